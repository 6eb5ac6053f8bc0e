// Stands in for media3's SectionPayloadReader: receives the PSI sections of one PID.
package tsreader;

import extractor.OutputSink;
import app.media.util.ByteReader;
import mediacommon.TimeOffsetAdjuster;

public interface SectionConsumer {
    void onTracksFound(TimeOffsetAdjuster adjuster, OutputSink output, TrackIds idGenerator);

    void parseProgramTable(ByteReader data);
}
