// Stands in for CameraX's ZSL ring-buffer image collector (renamed): keeps recent settled-3A frames.
package app.util;

import androidx.lifecycle.j1_2;

public class FocusedImageCollector {
    public final j1_2 buffer;

    public FocusedImageCollector(j1_2 buffer) {
        this.buffer = buffer;
    }
}
