package app.camera;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LensFacingFilterTest {
    private static CameraInfoImpl info(int facing) {
        return new CameraInfoImpl() {
            @Override public int getLensFacing() { return facing; }
            @Override public RequestHandler getRequestHandler() { return null; }
        };
    }

    @Test public void keepsMatchingInOrder() {
        CameraInfoImpl a = info(1), b = info(0), c = info(1);
        List<?> out = new LensFacingFilter(1).filter(Arrays.asList(a, b, c));
        assertEquals(Arrays.asList(a, c), out);
    }

    @Test(expected = IllegalArgumentException.class)
    public void rejectsInfoWithoutInternalImplementation() {
        new LensFacingFilter(1).filter(Arrays.asList(info(1), "not a camera info"));
    }
}
