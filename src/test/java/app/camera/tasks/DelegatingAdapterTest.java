package app.camera.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Surface;
import app.camera.CameraRepository;
import app.concurrent.CameraListCallback;
import app.util.CameraListController;
import camera.core.ImageProxy;
import camera.impl.CameraListListener;
import camera.impl.CameraPresenceProvider;
import camera.impl.ImageAvailableListener;
import camera.impl.ImageSource;
import common.CameraFactory;
import futures.ListFuture;
import imageinfo.ImageInfoWrapper;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import metadata.ImageMetadata;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import reader.BackingImageReader;
import util.CameraIds;

@RunWith(RobolectricTestRunner.class)
public class DelegatingAdapterTest {
    private final CameraPresenceProvider provider = new CameraPresenceProvider(Runnable::run, Executors.newSingleThreadScheduledExecutor());
    private final CameraRepository repository = new CameraRepository();
    private final CameraFactory factory = new CameraFactory();
    private final List<List<String>> heard = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before public void setUp() {
        provider.startup(factory, repository, (cams, removed) -> false, new CameraListController());
        new DelegatingAdapter(4, provider).onCamerasUpdated(Arrays.asList(CameraIds.of("0", null, null)));
        provider.listeners.add(heard::add);
        provider.observers.add((added, removed) -> events.add(added + "/" + removed));
    }

    private static List<Object> ids(String... ids) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) out.add(CameraIds.of(id, null, null));
        return out;
    }

    @Test public void cameraListChangeUpdatesFactoryRepositoryAndListeners() {
        new DelegatingAdapter(4, provider).onCamerasUpdated(ids("1", "2"));
        assertEquals(Arrays.asList("1", "2"), factory.getCameraIds());
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), repository.cameraIds);
        assertEquals(Arrays.asList(Arrays.asList("1", "2")), heard);
        assertEquals(ids("1", "2"), provider.cameraIds);
        assertEquals(new HashSet<>(Arrays.asList("1", "2")), provider.activeCameras);
        assertEquals(1, events.size());
    }

    @Test public void failingListenerRollsBack() {
        provider.listeners.add(list -> { if (list.contains("1")) throw new IllegalStateException("boom"); });
        new DelegatingAdapter(4, provider).onCamerasUpdated(ids("0", "1"));
        assertEquals(ids("0"), provider.cameraIds);
        assertEquals(new HashSet<>(Arrays.asList("0")), repository.cameraIds);
        assertEquals(Arrays.asList("0"), heard.get(heard.size() - 1));
        assertEquals(new HashSet<>(Arrays.asList("0")), provider.activeCameras);
        assertTrue(events.isEmpty());
    }

    @Test public void rejectedRemovalChangesNothing() {
        provider.removalValidator = (cams, removed) -> true;
        new DelegatingAdapter(4, provider).onCamerasUpdated(ids("1"));
        assertEquals(Arrays.asList("0"), factory.getCameraIds());
        assertTrue(heard.isEmpty());
    }

    @Test public void futureRolesPassValuesOn() throws Exception {
        CameraListCallback callback = new CameraListCallback();
        new DelegatingAdapter(18, callback).onSuccess("v");
        assertEquals("v", callback.future.get());
        assertEquals(5, new DelegatingAdapter(0, (functions.Transformer) o -> ((String) o).length()).apply("hello").get());
    }

    @Test(expected = IllegalStateException.class)
    public void completerAttachesOnlyOnce() {
        DelegatingAdapter adapter = new DelegatingAdapter(0, new ListFuture());
        adapter.attachCompleter(new CameraListCallback());
        adapter.attachCompleter(new CameraListCallback());
    }

    @Test public void consumerRolePassesValueOn() {
        List<Object> got = new ArrayList<>();
        new DelegatingAdapter(6, (common.ValueConsumer) got::add).onCamerasUpdated("x");
        assertEquals(Arrays.asList("x"), got);
    }

    @Test public void imageReaderRolePassesImagesAndCallbacksOn() {
        FakeReader reader = new FakeReader();
        DelegatingAdapter adapter = new DelegatingAdapter(1, reader);
        assertEquals(640, adapter.acquireLatestImage().getWidth());
        reader.image = null;
        assertNull(adapter.acquireNextImage());
        List<ImageSource> sources = new ArrayList<>();
        adapter.setOnImageAvailableListener(sources::add, Runnable::run);
        reader.listener.onImageAvailable(null);
        assertSame(adapter, sources.get(0));
    }

    private static final class FakeReader implements BackingImageReader {
        ImageProxy image = new ImageProxy() {
            @Override public int getWidth() { return 640; }
            @Override public int getHeight() { return 480; }
            @Override public ImageInfoWrapper getInfo() { return new ImageInfoWrapper(new ImageMetadata("tag", null, null)); }
            @Override public void close() {}
        };
        ImageAvailableListener listener;

        @Override public ImageProxy acquireLatestImage() { return image; }
        @Override public ImageProxy acquireNextImage() { return image; }
        @Override public void close() {}
        @Override public int getHeight() { return 480; }
        @Override public int getWidth() { return 640; }
        @Override public int getImageFormat() { return 35; }
        @Override public int getMaxImages() { return 2; }
        @Override public Surface getSurface() { return null; }
        @Override public void setOnImageAvailableListener(ImageAvailableListener l, Executor e) { listener = l; }
        @Override public void clearOnImageAvailableListener() { listener = null; }
    }
}
