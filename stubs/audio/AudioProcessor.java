// Stands in for media3's AudioProcessor; an empty processor chain is built from an array of them.
package audio;

public interface AudioProcessor {
}
