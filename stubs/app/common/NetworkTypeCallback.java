// Stands in for media3's NetworkTypeObserver display-info callback: 5G NSA/advanced overrides give code 10, else 5.
package app.common;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class NetworkTypeCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener {
    private final ConnectivityMonitor monitor;

    public NetworkTypeCallback(ConnectivityMonitor monitor) {
        this.monitor = monitor;
    }

    @Override public void onDisplayInfoChanged(TelephonyDisplayInfo info) {
        int o = info.getOverrideNetworkType();
        monitor.setNetworkType(o == 3 || o == 4 || o == 5 ? 10 : 5);
    }
}
