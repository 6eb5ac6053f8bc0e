// Stands in for media3's SeiReader/UserDataReader consume step: hands on one SEI or user data buffer.
package media;

import app.media.util.ByteReader;

public interface SampleConsumer {
    void consume(long timestamp, ByteReader data);
}
