// Stands in for CameraX's DeviceQuirks: the quirks of this device model (none is listed for the emulated device), reloaded when the quirk settings change.
package quirks;

import android.os.Build;

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

import app.camera.QuirkSettings;

import camera.impl.Quirks;

import core.QuirkSettingsHolder;

import events.EventListener;

import executor.ExecutorProvider;

import java.util.ArrayList;
import java.util.List;

public final class DeviceQuirks {
    public static volatile Quirks quirks;

    static {
        QuirkSettingsHolder.instance.state.addObserver(ExecutorProvider.executor(), new EventListener() {
            @Override public void onCamerasUpdated(Object settings) {
                quirks = load((QuirkSettings) settings);
            }

            @Override public void onSourceError(Throwable t) {}
        });
    }

    private DeviceQuirks() {}

    public static Quirks get() {
        return quirks;
    }

    /**
     * Only two quirks are weighed here, while CameraX's loader weighs many, each by its own device
     * check.
     */
    public static Quirks load(QuirkSettings settings) {
        List<Object> list = new ArrayList<>();
        if (settings.shouldEnableQuirk(CloseCameraDeviceOnCameraGraphCloseQuirk.class, Build.VERSION.SDK_INT <= 23)) {
            list.add(new CloseCameraDeviceOnCameraGraphCloseQuirk());
        }
        if (settings.shouldEnableQuirk(SmallDisplaySizeQuirk.class, false)) {
            list.add(new SmallDisplaySizeQuirk());
        }
        return new Quirks(list);
    }
}
