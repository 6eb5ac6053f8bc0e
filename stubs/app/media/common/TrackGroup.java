// Stands in for media3's TrackGroup (renamed): a group of alternative tracks.
package app.media.common;

public final class TrackGroup {
    public final int length;

    public TrackGroup(int length) {
        this.length = length;
    }
}
