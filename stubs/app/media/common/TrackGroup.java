// Stands in for media3's TrackGroup (renamed): a group of alternative tracks.
package app.media.common;

public final class TrackGroup {
    public final int length;
    public final String id;

    public TrackGroup(String id, int length) {
        this.id = id;
        this.length = length;
    }
}
