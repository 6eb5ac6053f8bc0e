package androidx.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavedStateHandlesProviderTest {
    private static final String KEY = "androidx.lifecycle.internal.SavedStateHandlesProvider";

    @Test
    public void savesHandlesThroughTheRegistryAndRestoresThem() {
        l1_2 owner = new l1_2();
        c5.e_2 registry = new c5.e_2(null);
        SavedStateHandlesProvider provider = new SavedStateHandlesProvider(registry, owner);
        registry.b(KEY, provider);
        s0_2 filled = new s0_2();
        filled.set("draft", "hello");
        v0_2.e(owner).d.put("chat", filled);
        v0_2.e(owner).d.put("empty", new s0_2());

        Bundle saved = registry.c();
        Bundle handles = saved.getBundle(KEY);
        assertFalse(handles.containsKey("empty"));

        c5.e_2 restoredRegistry = new c5.e_2(saved);
        SavedStateHandlesProvider restored = new SavedStateHandlesProvider(restoredRegistry, new l1_2());
        restored.restoreState();
        assertTrue(restored.restored);
        assertEquals("hello", new s0_2(restored.bundle.getBundle("chat")).get("draft"));
        // The registry hands its state out once; a second restore keeps what was read.
        assertNull(restoredRegistry.a(KEY));
        restored.restoreState();
        assertTrue(restored.bundle.containsKey("chat"));
        // Saving again carries the unconsumed restored bundle and clears the restored mark.
        assertTrue(restored.a().containsKey("chat"));
        assertFalse(restored.restored);
    }
}
