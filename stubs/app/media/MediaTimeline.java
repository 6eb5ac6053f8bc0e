// Stands in for media3's Timeline: empty or not, and period lookup by uid.
package app.media;

public abstract class MediaTimeline {
    public abstract boolean isEmpty();

    public abstract TimelinePeriod getPeriod(Object uid, TimelinePeriod period);
}
