// Stands in for media3's WakeLockManager: the components holding the wake lock.
package app.common;

import app.components.AppComponents;

public class WakeLockHolder {
    public final AppComponents components;

    public WakeLockHolder(AppComponents components) {
        this.components = components;
    }
}
