// Stands in for media3's AudioBecomingNoisyReceiver (renamed): a becoming-noisy broadcast tells the listener, while m_2.X is set.
package audio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.room.m_2;

import common.HandlerWrapper;

import dispatch.RouteListener;

public final class DeviceCallback extends BroadcastReceiver implements Runnable {
    public final m_2 manager;
    public final HandlerWrapper eventHandler;
    public final RouteListener listener;

    public DeviceCallback(m_2 manager, HandlerWrapper eventHandler, RouteListener listener) {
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
        if (manager.X) listener.onAudioBecomingNoisy();
    }
}
