// Stands in for media3's ExoPlayerImpl listener holder: the player whose metadata is reported.
package app.media.player;

import app.media.common.MediaMetadata;

public class PlayerCallbacks {
    public static class Player {
        public MediaMetadata mediaMetadata;
    }

    public final Player player;

    public PlayerCallbacks(Player player) {
        this.player = player;
    }
}
