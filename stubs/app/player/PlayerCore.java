// Stands in for media3's ExoPlayerImpl seen from its components: the player state.
package app.player;

public class PlayerCore {
    public final PlayerState state;

    public PlayerCore(PlayerState state) {
        this.state = state;
    }
}
