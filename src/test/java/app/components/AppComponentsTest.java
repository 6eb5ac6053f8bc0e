/*
 * AppComponents plays several unrelated roles, each chosen by which constructor is used and, in
 * most forms, by an int. Every test builds one form and checks that role against Robolectric's
 * shadowed package, power and audio services. The roles covered are renderer creation, wake-lock
 * control, registrar discovery from service meta-data, transport backend lookup, Bluetooth SCO
 * routing and font-result delivery.
 */
package app.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ServiceInfo;
import android.graphics.Typeface;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;

import app.camera.tasks.DelegatingAdapter;
import app.concurrent.CameraListCallback;
import bluetooth.ScoRouter;
import channel.ChannelRequest;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import fonts.FontExecutor;
import fonts.FontResult;
import holders.Holder;
import playback.RendererEventListener;
import playback.Renderer;
import registrars.RegistrarEntry;
import util.HandlerBundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppComponentsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * Registers a service entry for the class, with the given meta-data, in the shadow package
     * manager, which is where discovery looks the entries up.
     */
    private void addService(Class<?> cls, Bundle metaData) {
        ServiceInfo info = new ServiceInfo();
        info.packageName = app.getPackageName();
        info.name = cls.getName();
        info.metaData = metaData;
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
    }

    @Test
    public void renderersComeInTheWrittenOrder() {
        RendererEventListener listener = new RendererEventListener() {};
        Renderer[] renderers = new AppComponents(app, 26).createRenderers(main, listener, listener, listener, listener);
        List<Class<?>> kinds = new ArrayList<>();
        for (Renderer renderer : renderers) kinds.add(renderer.getClass());
        // Seven renderers come back in a fixed order, with MetadataRenderer appearing twice.
        assertEquals(Arrays.asList(video.VideoRenderer.class, app.tasks.AudioRenderer.class, subtitles.TextRenderer.class,
                metadata.MetadataRenderer.class, metadata.MetadataRenderer.class, motion.MotionRenderer.class, imaging.ImageRenderer.class), kinds);
    }

    @Test
    public void wakeLockIsHeldOnlyWhileBothFlagsAreSet() {
        shadowOf(app).grantPermissions("android.permission.WAKE_LOCK");
        AppComponents manager = new AppComponents(app, 3, false);
        // The lock is held only while both flags are true; turning the second one off releases the
        // same lock that ShadowPowerManager reports as the latest one created.
        AppComponents.updateWakeLock(manager, true, true);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        AppComponents.updateWakeLock(manager, true, false);
        assertFalse(lock.isHeld());
    }

    @Test
    public void registrarsComeFromTheServiceMetadata() {
        Bundle meta = new Bundle();
        meta.putString("com.google.firebase.components:a.B", "com.google.firebase.components.ComponentRegistrar");
        meta.putString("com.google.firebase.components:c.D", "other");
        meta.putString("other:e.F", "com.google.firebase.components.ComponentRegistrar");
        addService(Holder.class, meta);
        // Only the first key counts: a.B has the registrar prefix and the ComponentRegistrar
        // value, c.D has the prefix but another value, and e.F has the value under another prefix.
        // The class name is the part after the colon.
        List<?> found = new AppComponents(5, app, new Holder(0, Holder.class)).discoverServices();
        assertEquals(1, found.size());
        assertEquals("a.B", ((RegistrarEntry) found.get(0)).className);
    }

    @Test
    public void transportBackendIsFoundByName() {
        Bundle meta = new Bundle();
        // The value is a comma-separated list of names, so gdt is found as its third entry even
        // with the blank entry before it.
        meta.putString("backend:" + CctBackendFactory.class.getName(), "cct, ,gdt");
        meta.putString("backend:no.such.Factory", "missing");
        addService(TransportBackendDiscovery.class, meta);
        AppComponents registry = new AppComponents(7, app, null);
        assertTrue(registry.getBackendFactory("gdt") instanceof CctBackendFactory);
        // The second entry names a class that does not exist, and a lookup by its name yields null
        // rather than an exception.
        assertNull(registry.getBackendFactory("missing"));
    }

    @Test
    public void bluetoothScoRoutingStartsAndStops() {
        AudioManager audio = app.getSystemService(AudioManager.class);
        AudioDeviceInfo sco = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build();
        // The builder leaves the port's role unset; 1 is AudioPort.ROLE_SOURCE (an input).
        ReflectionHelpers.setField(ReflectionHelpers.getField(sco, "mPort"), "mRole", 1);
        // The SCO device is both an input and an available communication device, and SCO is
        // reported as usable off call, so routing can pick it.
        shadowOf(audio).setInputDevices(Arrays.asList(sco));
        shadowOf(audio).setAvailableCommunicationDevices(Arrays.asList(sco));
        shadowOf(audio).setIsBluetoothScoAvailableOffCall(true);
        List<String> ran = new ArrayList<>();
        AppComponents routing = new AppComponents(9, app, null);
        routing.startBluetoothScoRouting(new ChannelRequest(true, null), () -> ran.add("start"));
        assertEquals(Arrays.asList("start"), ran);
        assertTrue(((ScoRouter) routing.secondary).scoActive);
        assertEquals(sco, audio.getCommunicationDevice());
        // Stopping clears the communication device and unregisters every broadcast receiver the
        // routing registered.
        routing.stopBluetoothRouting();
        assertNull(audio.getCommunicationDevice());
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void fontResultReachesTheCallbackOnItsExecutor() throws Exception {
        CameraListCallback loaded = new CameraListCallback();
        CameraListCallback failed = new CameraListCallback();
        // FontExecutor posts to the main looper, so neither callback future completes until the
        // looper is idled below.
        new AppComponents(new HandlerBundle(new FontExecutor(main), new DelegatingAdapter(18, loaded))).dispatchFontResult(new FontResult(Typeface.DEFAULT, 0));
        new AppComponents(new HandlerBundle(new FontExecutor(main), new DelegatingAdapter(18, failed))).dispatchFontResult(new FontResult(null, -3));
        assertFalse(loaded.future.isDone());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Typeface.DEFAULT, loaded.future.get());
        // A null typeface with a non-zero status fails the future, which surfaces as
        // ExecutionException from get.
        assertThrows(ExecutionException.class, () -> failed.future.get());
    }
}
