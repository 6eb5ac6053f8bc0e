// Stands in for a CameraX consumer lambda class (kind 5: reloads the core device quirks from new quirk settings).
package callback;

import app.camera.QuirkSettings;

import camera.init.CameraBootstrap;

import androidx.core.util.Consumer;

import quirks.DeviceQuirks;

public final class SessionUpdater implements Consumer<Object> {
    private final int kind;

    public SessionUpdater(int kind) {
        this.kind = kind;
    }

    @Override public void accept(Object value) {
        if (kind != 5) throw new IllegalStateException("SessionUpdater kind " + kind);
        CameraBootstrap.instance = DeviceQuirks.load((QuirkSettings) value);
    }
}
