// Stands in for CameraX's ZSL ring-buffer image collector (renamed): keeps recent settled-3A frames.
package app.util;

import holders.MultiRoleHolder;

public class FocusedImageCollector {
    public final MultiRoleHolder buffer;

    public FocusedImageCollector(MultiRoleHolder buffer) {
        this.buffer = buffer;
    }
}
