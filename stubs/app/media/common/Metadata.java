// Stands in for media3's Metadata: timed metadata entries.
package app.media.common;

import java.util.List;

public final class Metadata {
    public final List<?> entries;

    public Metadata(List<?> entries) {
        this.entries = entries;
    }
}
