// Stands in for media3's LoadEventInfo.
package app.media.source;

public final class LoadEventInfo {
    public final long loadTaskId;

    public LoadEventInfo(long loadTaskId) {
        this.loadTaskId = loadTaskId;
    }
}
