// Stands in for media3's Player.Listener.
package app.media.common;

import app.media.cues.CueGroup;

import java.util.List;

public interface PlayerListener {
    default void onMediaMetadataChanged(MediaMetadata metadata) {}

    default void onAudioAttributesChanged(formats.PlaybackAttributes attributes) {}

    default void onCues(CueGroup cueGroup) {}

    default void onCues(List<?> cues) {}

    default void onMetadata(Metadata metadata) {}
}
