package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CaptureRequest;
import android.util.Range;
import android.util.Size;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import camerabase.CameraSetting;
import camerabase.DynamicRangeSpec;
import camerabase.StreamSpec;
import cameraimpl.CameraInfoSource;
import cameraimpl.CameraSettings;
import cameraimpl.UseCaseSettings;
import capture.CameraProperties;
import capture.CameraSession;
import highspeed.HighSpeedResolver;
import pipe.CameraCombinations;
import pipe.CombinationRegistry;
import pipe.DisplayInfo;
import streamspec.StreamSpecResult;

@RunWith(RobolectricTestRunner.class)
public class MediaHolderCameraTest {
    @Test
    public void zoomStaysInRangeAndAsksForTheOverrideTheCameraLists() {
        CameraCharacteristics metadata = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = Shadow.extract(metadata);
        shadow.set(CameraCharacteristics.CONTROL_AVAILABLE_SETTINGS_OVERRIDES, new int[] {0, 1});
        shadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, 4000, 3000));
        MediaHolder zoom = new MediaHolder(19, new CameraProperties(metadata), new Range<>(0.6f, 10f));
        CameraSession session = new CameraSession();

        assertEquals(0.6f, zoom.getMinZoom(), 0f);
        assertEquals(10f, zoom.getMaxZoom(), 0f);
        assertEquals(new Rect(0, 0, 4000, 3000), zoom.getActiveArraySize());
        assertTrue(zoom.applyZoom(2.5f, session) != null);
        assertEquals(2.5f, session.parameters.get(CaptureRequest.CONTROL_ZOOM_RATIO));
        assertEquals(1, session.parameters.get(CaptureRequest.CONTROL_SETTINGS_OVERRIDE));

        assertNull(zoom.applyZoom(10.5f, session));
        assertEquals(2.5f, session.parameters.get(CaptureRequest.CONTROL_ZOOM_RATIO));

        zoom.buildZoomRequest(session);
        assertTrue(session.parameters.isEmpty());
    }

    private static UseCaseSettings config(String captureType, int sessionType, Size... sizes) {
        UseCaseSettings config = new UseCaseSettings(35, captureType, Arrays.asList(sizes));
        config.options.put(UseCaseSettings.OPTION_SESSION_TYPE, sessionType);
        return config;
    }

    private static MediaHolder calculator() {
        CombinationRegistry registry = new CombinationRegistry();
        registry.cameraCombinations.put("0", new CameraCombinations(new DisplayInfo(new Size(2400, 1080)),
                new HighSpeedResolver(Arrays.asList(new Size(1920, 1080))), false));
        MediaHolder holder = new MediaHolder(new pipe.SurfaceConfigSource() {});
        holder.secondary = registry;
        return holder;
    }

    private static StreamSpecResult resolve(MediaHolder holder, ArrayList<Object> added, ArrayList<Object> attached) {
        return holder.resolveSuggestedStreamSpecs(0, new CameraInfoSource("0", new Rect(0, 0, 1920, 1080)), added, attached,
                new CameraSettings(), new Range<>(0, 0), false);
    }

    @Test
    public void streamSpecsCoverNewAndAttachedUseCases() {
        CameraSetting preview = new CameraSetting(config("PREVIEW", 0, new Size(4000, 3000), new Size(1280, 720), new Size(1920, 1080)));
        CameraSetting analysis = new CameraSetting(config("IMAGE_ANALYSIS", 0, new Size(640, 480)));
        analysis.attachedStreamSpec = new StreamSpec(new Size(640, 480), DynamicRangeSpec.SDR, null);

        StreamSpecResult result = resolve(calculator(), new ArrayList<>(Arrays.asList(preview)), new ArrayList<>(Arrays.asList(analysis)));

        assertEquals(Integer.MAX_VALUE, result.frameRateLimit);
        assertEquals(new Size(1920, 1080), ((StreamSpec) result.streamSpecs.get(preview)).resolution);
        assertEquals(new Size(640, 480), ((StreamSpec) result.streamSpecs.get(analysis)).resolution);
    }

    @Test
    public void highSpeedMixedWithOtherSessionsOrMissingSpecsGiveNull() {
        CameraSetting video = new CameraSetting(config("VIDEO_CAPTURE", 1, new Size(1920, 1080)));
        CameraSetting preview = new CameraSetting(config("PREVIEW", 0, new Size(1920, 1080)));
        assertNull(resolve(calculator(), new ArrayList<>(Arrays.asList(video, preview)), new ArrayList<>()));

        CameraSetting unattached = new CameraSetting(config("PREVIEW", 0, new Size(1920, 1080)));
        assertNull(resolve(calculator(), new ArrayList<>(), new ArrayList<>(Arrays.asList(unattached))));

        MediaHolder noRegistry = new MediaHolder(new pipe.SurfaceConfigSource() {});
        assertNull(resolve(noRegistry, new ArrayList<>(Arrays.asList(preview)), new ArrayList<>()));
        assertFalse(noRegistry.secondary != null);
    }
}
