// Stands in for media3's TrackOutput: receives a track's format.
package extract;

public interface TrackOutput {
    void format(Object format);
}
