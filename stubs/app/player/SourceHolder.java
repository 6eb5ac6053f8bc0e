// Stands in for media3's MediaSourceList holder: the timeline of one media source.
package app.player;

import app.media.MediaTimeline;

public class SourceHolder {
    public MediaTimeline timeline;
}
