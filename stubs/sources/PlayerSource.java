// Stands in for audioplayers' UrlSource: a URL or file path a MediaPlayer plays.
package sources;

import android.media.MediaPlayer;

import java.io.IOException;

public final class PlayerSource {
    public final String url;

    public PlayerSource(String url) {
        this.url = url;
    }

    public void applyTo(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot set data source " + url, e);
        }
    }
}
