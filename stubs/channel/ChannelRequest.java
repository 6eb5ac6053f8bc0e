// Stands in for the record plugin's RecordConfig: whether to route through Bluetooth SCO and the chosen input device.
package channel;

import android.media.AudioDeviceInfo;

public class ChannelRequest {
    public final boolean useBluetooth;
    public final AudioDeviceInfo device;

    public ChannelRequest(boolean useBluetooth, AudioDeviceInfo device) {
        this.useBluetooth = useBluetooth;
        this.device = device;
    }
}
