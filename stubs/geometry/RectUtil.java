// Stands in for CameraX's rect-to-size helper.
package geometry;

import android.graphics.Rect;
import android.util.Size;

public final class RectUtil {
    private RectUtil() {}

    public static Size toSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }
}
