// Stands in for media3 HLS's media source: its playlist tracker and the bundle per playlist URL.
package playlist;

import android.net.Uri;

import java.util.HashMap;

import tracking.PlaylistBundle;

public class PlaylistSource {
    public static class Tracker {
        public final HashMap<Uri, PlaylistBundle> bundles = new HashMap<>();
    }

    public final Tracker tracker = new Tracker();
}
