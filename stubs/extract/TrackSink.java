// Stands in for media3's TrackOutput (renamed): receives a track's format.
package extract;

public interface TrackSink {
    void format(Object format);
}
