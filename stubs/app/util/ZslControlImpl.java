// Stands in for CameraX's ZslControlImpl: holds the ZSL ring buffer that keeps recent settled-3A frames.
package app.util;

import holders.MultiRoleHolder;

public class ZslControlImpl {
    public final MultiRoleHolder buffer;

    public ZslControlImpl(MultiRoleHolder buffer) {
        this.buffer = buffer;
    }
}
