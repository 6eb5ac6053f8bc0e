// Stands in for audioplayers' MediaPlayer error lambda: hands the error to the WrappedPlayer.
package player;

import android.media.MediaPlayer;

public final class ErrorListener implements MediaPlayer.OnErrorListener {
    public final AudioPlayerController controller;

    public ErrorListener(AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return controller.onError(what, extra);
    }
}
