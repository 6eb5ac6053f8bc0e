// Stands in for media3's CueGroup.
package app.media.cues;

import java.util.List;

public final class CueGroup {
    public final List<?> cues;
    public final long presentationTimeUs;

    public CueGroup(List<?> cues, long presentationTimeUs) {
        this.cues = cues;
        this.presentationTimeUs = presentationTimeUs;
    }
}
