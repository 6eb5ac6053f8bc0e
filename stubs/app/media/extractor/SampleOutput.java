// Stands in for media3's TrackOutput: receives sample bytes, then each sample's metadata.
package app.media.extractor;

import app.media.util.ByteReader;

public interface SampleOutput {
    void sampleData(ByteReader data, int length);

    void sampleMetadata(long timeUs, int flags, int size, int offset);
}
