// Stands in for media3 HLS's chunk: the URL of the playlist it came from.
package playlist;

import android.net.Uri;

public class PlaylistChunk {
    public final Uri playlistUrl;

    public PlaylistChunk(Uri playlistUrl) {
        this.playlistUrl = playlistUrl;
    }
}
