// Stands in for media3's HlsPlaylistParserFactory: makes the parsers for multivariant and media playlists.
package hls;

import upstream.LoadableParser;

public interface PlaylistParserFactory {
    LoadableParser<?> createSourceWrapper();

    LoadableParser<?> createSourceFromPath(MainPlaylist mainPlaylist, MediaPlaylistInfo previousMediaPlaylist);
}
