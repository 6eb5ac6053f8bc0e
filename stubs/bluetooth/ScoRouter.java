// Stands in for the record plugin's Bluetooth SCO helper: watches SCO state and input devices, runs the callback once SCO is up.
package bluetooth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import holders.Holder;

import java.util.HashSet;

import kotlin.jvm.functions.Function0;

public class ScoRouter extends BroadcastReceiver {
    public final Context context;
    public final AudioManager audioManager;
    public final IntentFilter filter = new IntentFilter(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
    public final HashSet inputDevices = new HashSet();
    public boolean receiverRegistered;
    public boolean scoActive;
    public Holder callback;
    public DeviceCallback deviceCallback;

    public ScoRouter(Context context) {
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, AudioManager.SCO_AUDIO_STATE_ERROR);
        if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED && !scoActive) {
            scoActive = true;
            if (callback != null) ((Function0) callback.value).invoke();
        } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
            scoActive = false;
        }
    }
}
