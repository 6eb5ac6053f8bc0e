// Stands in for media3's Timeline.Period: the period's offset in its window.
package app.media;

public class TimelinePeriod {
    public Object uid;
    public long offset;
}
