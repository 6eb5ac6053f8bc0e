// Stands in for media3 HLS's chunk source: a lazy reference to the playlist source.
package playlist;

import kotlin.Lazy;

public class PlaylistLoader {
    public final Lazy<?> trackerRef;

    public PlaylistLoader(Lazy<?> trackerRef) {
        this.trackerRef = trackerRef;
    }
}
