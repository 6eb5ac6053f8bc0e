/*
 * DelegatingAdapter wraps one object and forwards the interface call it receives to it, with its
 * int choosing the role. Kind 4 feeds camera-list updates into CameraPresenceProvider, 18
 * completes a CameraListCallback, 0 applies a Transformer, 6 passes values to a Consumer and 1
 * wraps an ImageReaderProxy. The provider is started with an inline executor, so each update and
 * any rollback finish before onCamerasUpdated returns.
 */
package app.camera.tasks;

import static org.junit.Assert.*;

import app.camera.CameraRepository;
import app.concurrent.CameraListCallback;
import app.util.CameraListController;
import camera.core.ImageProxy;
import camera.impl.CameraPresenceProvider;
import camera.impl.ImageAvailableListener;
import common.CameraFactory;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import camera.impl.ImageReaderProxy;
import util.CameraIds;

@RunWith(RobolectricTestRunner.class)
public class DelegatingAdapterTest {
    /**
     * Builds a list of CameraIds that carry only an id, so lists can be compared with assertEquals
     * against the provider's stored list.
     */
    static List<Object> ids(String... ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) out.add(CameraIds.of(id, null, null));
        return out;
    }

    @Test public void cameraListChangeUpdatesModulesAndRollsBackOnFailure() {
        CameraPresenceProvider p = new CameraPresenceProvider(Runnable::run, Executors.newSingleThreadScheduledExecutor());
        CameraRepository repo = new CameraRepository();
        CameraFactory factory = new CameraFactory();
        p.startup(factory, repo, (c, r) -> false, new CameraListController());
        List<List<String>> heard = new ArrayList<>();
        p.listeners.add(heard::add);
        DelegatingAdapter adapter = new DelegatingAdapter(4, p);
        adapter.onCamerasUpdated(ids("0", "1"));
        // Listeners get plain id strings, not the CameraIds objects.
        assertEquals(List.of(List.of("0", "1")), heard);
        p.listeners.add(list -> { if (list.contains("2")) throw new IllegalStateException(); });
        adapter.onCamerasUpdated(ids("0", "2"));
        // A listener throwing on the new list undoes the update everywhere: the provider's ids,
        // the repository's ids and activeCameras return to "0","1", and the last list the
        // listeners hear is the old one.
        assertEquals(ids("0", "1"), p.cameraIds);
        assertEquals(Set.of("0", "1"), repo.cameraIds);
        assertEquals(List.of("0", "1"), heard.get(heard.size() - 1));
        assertEquals(Set.of("0", "1"), p.activeCameras);

        // An observer failing after the list was stored rolls the stored list back too, so the
        // same update is applied again.
        p.listeners.remove(p.listeners.size() - 1);
        int[] failures = {1};
        // The shared counter makes this observer throw on its first call only, so the repeated
        // update below meets no failure.
        p.observers.add((added, removed) -> { if (failures[0]-- > 0) throw new IllegalStateException(); });
        adapter.onCamerasUpdated(ids("0", "2"));
        assertEquals(ids("0", "1"), p.cameraIds);
        adapter.onCamerasUpdated(ids("0", "2"));
        assertEquals(ids("0", "2"), p.cameraIds);
        assertEquals(List.of("0", "2"), heard.get(heard.size() - 1));
    }

    @Test public void futureConsumerAndReaderRolesPassValuesOn() throws Exception {
        CameraListCallback callback = new CameraListCallback();
        new DelegatingAdapter(18, callback).onSuccess("v");
        assertEquals("v", callback.future.get());
        // Kind 0 runs the Transformer and returns a result that is read with get(); "hello" has
        // length 5.
        assertEquals(5, new DelegatingAdapter(0, (functions.Transformer) o -> ((String) o).length()).apply("hello").get());
        List<Object> got = new ArrayList<>();
        new DelegatingAdapter(6, (androidx.core.util.Consumer<Object>) got::add).onCamerasUpdated("x");
        assertEquals(List.of("x"), got);

        // Image proxy answering only getInfo, a width of 640 and a height of 480; every other call
        // returns null.
        ImageProxy image = (ImageProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ImageProxy.class},
                (o, m, a) -> m.getName().equals("getInfo") ? new imageinfo.ImageInfoWrapper(new metadata.ImageMetadata("t", null, null))
                        : m.getName().equals("getWidth") ? 640 : m.getName().equals("getHeight") ? 480 : null);
        ImageAvailableListener[] registered = new ImageAvailableListener[1];
        // Reader proxy that returns the image for every acquire method and captures the listener
        // the adapter registers, so the test can fire it by hand.
        ImageReaderProxy reader = (ImageReaderProxy) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{ImageReaderProxy.class},
                (o, m, a) -> {
                    if (m.getName().startsWith("acquire")) return image;
                    if (m.getName().equals("setOnImageAvailableListener")) registered[0] = (ImageAvailableListener) a[0];
                    return null;
                });
        DelegatingAdapter adapter = new DelegatingAdapter(1, reader);
        assertEquals(640, adapter.acquireLatestImage().getWidth());
        List<Object> sources = new ArrayList<>();
        adapter.setOnImageAvailableListener(sources::add, Runnable::run);
        registered[0].onImageAvailable(null);
        // The outer listener receives the adapter rather than the wrapped reader, and
        // Runnable::run delivers it at once.
        assertSame(adapter, sources.get(0));
    }
}
