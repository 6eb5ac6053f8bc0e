// Stands in for audioplayers' MediaPlayer listener lambda: hands the event to the WrappedPlayer.
package player;

import android.media.MediaPlayer;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final AudioPlayerController controller;

    public SeekCompleteListener(AudioPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) { controller.onSeekComplete(); }
}
