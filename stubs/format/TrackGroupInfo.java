// Stands in for media3's TrackGroup (one group of tracks of a period).
package format;

public final class TrackGroupInfo {
    public final String id;

    public TrackGroupInfo(String id) {
        this.id = id;
    }
}
