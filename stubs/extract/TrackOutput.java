// Stands in for media3's TrackOutput (renamed; also named extract.TrackSink): receives a track's format.
package extract;

public interface TrackOutput {
    void format(Object format);
}
