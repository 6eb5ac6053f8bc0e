// Stands in for media3's ReorderingSeiMessageQueue.SeiConsumer.
package app.media.container;

import app.media.util.ByteReader;

public interface SeiConsumer {
    void consume(long presentationTimeUs, ByteReader buffer);
}
