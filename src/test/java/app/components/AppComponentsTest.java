package app.components;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.ServiceInfo;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.graphics.Typeface;
import android.os.PowerManager;

import org.robolectric.RuntimeEnvironment;

import app.camera.tasks.DelegatingAdapter;
import app.concurrent.CameraListCallback;
import bluetooth.ScoRouter;
import channel.ChannelRequest;
import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import fonts.FontExecutor;
import fonts.FontResult;
import holders.Holder;
import loading.ChannelFactory;
import playback.CryptoKeys;
import playback.Renderer;
import registrars.RegistrarEntry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;
import util.HandlerBundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppComponentsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // The service whose metadata lists the registrars.
    static final class DiscoveryService {}

    private void addService(Class<?> cls, Bundle metaData) {
        ServiceInfo info = new ServiceInfo();
        info.packageName = app.getPackageName();
        info.name = cls.getName();
        info.metaData = metaData;
        shadowOf(app.getPackageManager()).addOrUpdateService(info);
    }

    @Test
    public void renderersComeInTheWrittenOrder() {
        CryptoKeys listener = new CryptoKeys() {};
        Renderer[] renderers = new AppComponents(app, 26).createRenderers(new Handler(Looper.getMainLooper()), listener, listener, listener, listener);
        int[] types = new int[renderers.length];
        for (int i = 0; i < renderers.length; i++) types[i] = renderers[i].getTrackType();
        // video, audio, text, two metadata, camera motion, image
        assertArrayEquals(new int[] {2, 1, 3, 5, 5, 6, 4}, types);
    }

    @Test
    public void wakeLockIsHeldOnlyWhileBothFlagsAreSet() {
        shadowOf(app).grantPermissions("android.permission.WAKE_LOCK");
        AppComponents manager = new AppComponents(app, 3, false);
        AppComponents.updateWakeLock(manager, true, true);
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        assertEquals("ExoPlayer:WakeLockManager", shadowOf(lock).getTag());
        AppComponents.updateWakeLock(manager, true, false);
        assertFalse(lock.isHeld());
    }

    @Test
    public void noWakeLockWithoutPermission() {
        shadowOf(app).denyPermissions("android.permission.WAKE_LOCK");
        AppComponents manager = new AppComponents(app, 3, false);
        AppComponents.updateWakeLock(manager, true, true);
        assertNull(manager.secondary);
        assertNull(ShadowPowerManager.getLatestWakeLock());
    }

    @Test
    public void registrarsComeFromTheServiceMetadata() {
        Bundle meta = new Bundle();
        meta.putString("com.google.firebase.components:a.B", "com.google.firebase.components.ComponentRegistrar");
        meta.putString("com.google.firebase.components:c.D", "something else");
        meta.putString("other:e.F", "com.google.firebase.components.ComponentRegistrar");
        addService(DiscoveryService.class, meta);
        List<?> found = new AppComponents(5, app, new Holder(0, DiscoveryService.class)).discoverServices();
        assertEquals(1, found.size());
        assertEquals("a.B", ((RegistrarEntry) found.get(0)).className);
        // A registrar service that is not declared gives an empty list.
        assertTrue(new AppComponents(5, app, new Holder(0, Holder.class)).discoverServices().isEmpty());
    }

    @Test
    public void transportBackendIsFoundByName() {
        Bundle meta = new Bundle();
        meta.putString("backend:" + CctBackendFactory.class.getName(), "cct, ,gdt");
        meta.putString("backend:no.such.Factory", "missing");
        addService(TransportBackendDiscovery.class, meta);
        AppComponents registry = new AppComponents(7, app, null);
        assertTrue(registry.getBackendFactory("cct") instanceof CctBackendFactory);
        assertTrue(registry.getBackendFactory("gdt") instanceof CctBackendFactory);
        assertNull(registry.getBackendFactory("missing"));
        assertNull(registry.getBackendFactory("other"));
    }

    @Test
    public void bluetoothScoRoutingStartsAndStops() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager shadowAudio = shadowOf(audio);
        AudioDeviceInfo sco = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BLUETOOTH_SCO).build();
        // The builder leaves the port's role unset; 1 is AudioPort.ROLE_SOURCE (an input).
        ReflectionHelpers.setField(ReflectionHelpers.getField(sco, "mPort"), "mRole", 1);
        shadowAudio.setInputDevices(Arrays.asList(sco));
        shadowAudio.setAvailableCommunicationDevices(Arrays.asList(sco));
        shadowAudio.setIsBluetoothScoAvailableOffCall(true);
        List<String> ran = new ArrayList<>();
        AppComponents routing = new AppComponents(9, app, null);
        routing.startBluetoothScoRouting(new ChannelRequest(true, null), () -> ran.add("start"));
        assertEquals(Arrays.asList("start"), ran);
        ScoRouter router = (ScoRouter) routing.secondary;
        assertTrue(router.scoActive);
        assertEquals(sco, audio.getCommunicationDevice());

        routing.stopBluetoothRouting();
        assertNull(routing.secondary);
        assertNull(audio.getCommunicationDevice());
        assertFalse(router.receiverRegistered);
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }

    @Test
    public void fontResultReachesTheCallbackOnItsExecutor() throws Exception {
        Handler main = new Handler(Looper.getMainLooper());
        CameraListCallback loaded = new CameraListCallback();
        CameraListCallback failed = new CameraListCallback();
        new AppComponents(new HandlerBundle(new FontExecutor(main), new DelegatingAdapter(18, loaded))).dispatchFontResult(new FontResult(Typeface.DEFAULT, 0));
        new AppComponents(new HandlerBundle(new FontExecutor(main), new DelegatingAdapter(18, failed))).dispatchFontResult(new FontResult(null, -3));
        assertFalse(loaded.future.isDone());
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(Typeface.DEFAULT, loaded.future.get());
        assertThrows(ExecutionException.class, () -> failed.future.get());
    }

    @Test
    public void extensionLoaderStopsAfterAMissingClass() {
        AtomicInteger tries = new AtomicInteger();
        ChannelFactory missing = () -> {
            tries.incrementAndGet();
            throw new ClassNotFoundException("ext");
        };
        AppComponents loader = new AppComponents(missing);
        assertNull(loader.createExtractor());
        assertNull(loader.createExtractor());
        assertEquals(1, tries.get());
        AppComponents failing = new AppComponents((ChannelFactory) () -> { throw new NoSuchMethodException(); });
        assertThrows(RuntimeException.class, failing::createExtractor);
    }
}
