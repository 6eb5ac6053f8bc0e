// Stands in for CameraX's DisplayInfoManager: the preview size, the display size capped at 1080p.
package pipe;

import android.util.Size;

public class DisplayInfo {
    public final Object lock = new Object();
    public final Size displaySize;
    public Size previewSize;

    public DisplayInfo(Size displaySize) {
        this.displaySize = displaySize;
    }

    public Size computePreviewSize() {
        Size max1080p = new Size(1920, 1080);
        return (long) displaySize.getWidth() * displaySize.getHeight() > 1920L * 1080L ? max1080p : displaySize;
    }

    public Size getPreviewSize() {
        synchronized (lock) {
            if (previewSize == null) previewSize = computePreviewSize();
            return previewSize;
        }
    }
}
