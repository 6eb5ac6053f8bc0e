// Stands in for media3's HlsMultivariantPlaylist.
package hls;

public class MainPlaylist {
}
