// Stands in for audioplayers' MediaPlayer listener lambda: hands the event to the WrappedPlayer.
package player;

import android.media.MediaPlayer;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioPlayerController controller;

    public PreparedListener(AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onPrepared(MediaPlayer mp) { controller.onPrepared(); }
}
