package camera.init;

import static org.junit.Assert.*;

import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;
import app.camera.QuirkSettings;
import core.SessionRegistry;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraBootstrapTest {
    @Test public void quirksFollowQuirkSettings() {
        assertNull(CameraBootstrap.instance.get(SmallDisplaySizeQuirk.class));
        SessionRegistry.State state = SessionRegistry.instance.state;
        Object before = state.current.get();
        try {
            state.setState(new QuirkSettings(true, Collections.singleton(SmallDisplaySizeQuirk.class), null));
            assertNotNull(CameraBootstrap.instance.get(SmallDisplaySizeQuirk.class));
            state.setState(new QuirkSettings(true, null, Collections.singleton(SmallDisplaySizeQuirk.class)));
            assertNull(CameraBootstrap.instance.get(SmallDisplaySizeQuirk.class));
        } finally {
            state.setState(before);
        }
    }
}
