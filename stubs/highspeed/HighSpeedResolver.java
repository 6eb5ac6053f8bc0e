// Stands in for CameraX's HighSpeedResolver: the camera's high-speed sizes and the sizes common to several configs.
package highspeed;

import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

public class HighSpeedResolver {
    public static final Range<Integer> DEFAULT_FPS = new Range<>(120, 120);

    public final Lazy<List<Size>> supportedSizes;

    public HighSpeedResolver(List<Size> sizes) {
        this.supportedSizes = LazyKt.lazy(() -> new ArrayList<>(sizes));
    }

    public static List<Object> commonSizes(List<?> sizeLists) {
        List<Object> common = new ArrayList<>();
        if (sizeLists.isEmpty()) return common;
        common.addAll((List<?>) sizeLists.get(0));
        for (Object sizes : sizeLists) common.retainAll((List<?>) sizes);
        return common;
    }
}
