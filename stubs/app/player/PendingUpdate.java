// Stands in for media3's PlaybackInfoUpdate: acknowledged operations, discontinuity and new playback info.
package app.player;

public class PendingUpdate {
    public int acknowledgedOperations;
    public boolean hasDiscontinuity;
    public int discontinuityReason;
    public Object info;

    public PendingUpdate(Object info) {
        this.info = info;
    }
}
