// Stands in for media3's AudioBecomingNoisyReceiver: a becoming-noisy broadcast tells the listener, while FlaggedHolder.flag is set.
package audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.room.FlaggedHolder;

import common.HandlerWrapper;

public final class AudioBecomingNoisyReceiver extends BroadcastReceiver implements Runnable {
    public final FlaggedHolder manager;
    public final HandlerWrapper eventHandler;
    public final AudioBecomingNoisyListener listener;

    public AudioBecomingNoisyReceiver(FlaggedHolder manager, HandlerWrapper eventHandler, AudioBecomingNoisyListener listener) {
        this.manager = manager;
        this.eventHandler = eventHandler;
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
            eventHandler.post(this);
        }
    }

    @Override
    public void run() {
        if (manager.flag) listener.onAudioBecomingNoisy();
    }
}
