// Stands in for media3's ExtractorOutput: tracks, end of tracks, seek map.
package extractor;

import extract.SeekPoints;
import extract.TrackOutput;

public interface OutputSink {
    TrackOutput track(int id, int type);

    void finishTracks();

    void onSeekPoints(SeekPoints seekPoints);
}
