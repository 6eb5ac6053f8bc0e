// Stands in for media3's TrackGroup: a group of alternative tracks, with its id.
package app.media.common;

public final class TrackGroup {
    public final String id;
    public final int length;

    // As media3's TrackGroup(Format...), the id is empty.
    public TrackGroup(int length) {
        this("", length);
    }

    public TrackGroup(String id, int length) {
        this.id = id;
        this.length = length;
    }
}
