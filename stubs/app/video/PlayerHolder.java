// Stands in for a media3 component holding the player.
package app.video;

import app.player.PlayerCore;

public class PlayerHolder {
    public final PlayerCore core;

    public PlayerHolder(PlayerCore core) {
        this.core = core;
    }
}
