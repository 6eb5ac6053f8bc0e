// Stands in for the record plugin's audio device callback: kind 0 keeps the router's input devices current.
package bluetooth;

import android.media.AudioDeviceCallback;
import android.media.AudioDeviceInfo;

import java.util.Arrays;

public class DeviceCallback extends AudioDeviceCallback {
    public final int kind;
    public final ScoRouter router;

    public DeviceCallback(int kind, ScoRouter router) {
        this.kind = kind;
        this.router = router;
    }

    @Override
    public void onAudioDevicesAdded(AudioDeviceInfo[] added) {
        for (AudioDeviceInfo device : added) {
            if (device.isSource()) router.inputDevices.add(device);
        }
    }

    @Override
    public void onAudioDevicesRemoved(AudioDeviceInfo[] removed) {
        router.inputDevices.removeAll(Arrays.asList(removed));
    }
}
