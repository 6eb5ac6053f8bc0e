// Stands in for media3's DecoderCounters.
package app.media.player;

public class DecoderCounters {
    public int droppedCount;
    public int skippedCount;
}
