// Stands in for media3's TrackOutput (renamed; its format part is extract.TrackSink).
package extract;

public interface TrackOutput extends TrackSink {
}
