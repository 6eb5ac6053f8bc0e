// Stands in for media3's HlsMediaPlaylist.
package hls;

public class MediaPlaylistInfo {
}
