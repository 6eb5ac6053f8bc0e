// Stands in for media3's ExtractorInput: the stream an extractor reads and peeks.
package extractor;

import java.io.IOException;

public interface ExtractorSource {
    long getPosition();

    long getLength();

    void peekFully(byte[] target, int offset, int length) throws IOException;
}
