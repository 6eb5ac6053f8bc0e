// Stands in for media3's SequenceableLoader (something that keeps loading).
package media;

public interface Loadable {
}
