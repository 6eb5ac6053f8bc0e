// Stands in for CameraX's QuirkSettings: enabled by default or not, plus quirks forced on or off.
package app.camera;

import java.util.Collections;
import java.util.Set;

public final class QuirkSettings {
    public final boolean enabledByDefault;
    public final Set<Class<?>> forceEnabled;
    public final Set<Class<?>> forceDisabled;

    public QuirkSettings(boolean enabledByDefault, Set<Class<?>> forceEnabled, Set<Class<?>> forceDisabled) {
        this.enabledByDefault = enabledByDefault;
        this.forceEnabled = forceEnabled == null ? Collections.emptySet() : forceEnabled;
        this.forceDisabled = forceDisabled == null ? Collections.emptySet() : forceDisabled;
    }

    // Forced on wins, then forced off, else the device condition when enabled by default.
    public boolean shouldEnableQuirk(Class<?> quirk, boolean enabledOnDevice) {
        if (forceEnabled.contains(quirk)) return true;
        if (forceDisabled.contains(quirk)) return false;
        return enabledByDefault && enabledOnDevice;
    }
}
