// Stands in for audioplayers' MediaPlayer listener lambda: hands the event to the WrappedPlayer.
package player;

import android.media.MediaPlayer;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioPlayerController controller;

    public CompletionListener(AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onCompletion(MediaPlayer mp) { controller.onCompletion(); }
}
