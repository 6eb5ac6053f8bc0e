// Stands in for media3's BinarySearchSeeker.TimestampSeeker: finds the byte offset of a timestamp.
package extractor;

import java.io.IOException;

public interface TimestampSearcher {
    SeekSearchResult findSyncPoint(ExtractorSource input, long targetTimestamp) throws IOException;

    void clearExtraData();
}
