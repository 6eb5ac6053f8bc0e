// Stands in for media3 HLS's DefaultHlsPlaylistTracker.MediaPlaylistBundle.
package tracking;

import android.net.Uri;

public abstract class PlaylistBundle {
    public boolean loadPending;

    public abstract void loadPlaylist(Uri uri);

    public abstract void load(boolean allowDeltaUpdates);
}
