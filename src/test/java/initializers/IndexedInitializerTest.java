/*
 * Builds Camera2CameraMetadata from Robolectric's shadow CameraCharacteristics with a chosen lens
 * facing, hardware level and optional AE target fps ranges. It then checks the range
 * AeFpsRangeLegacyQuirk picks, and which quirks CameraQuirks reports for a given Build model and
 * QuirkSettings. The settings sit in the shared QuirkSettingsHolder, so they are reset after each
 * test.
 */
package initializers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk;
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk;
import androidx.camera.camera2.compat.quirk.TemporalNoiseQuirk;
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import app.camera.QuirkSettings;
import app.camera2.Camera2CameraMetadata;
import camera.CameraQuirks;
import camera.impl.Quirks;
import core.QuirkSettingsHolder;
import device.StreamConfigurationMapCompat;
import java.util.Collections;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** IndexedInitializer's camera kinds: the legacy fps range (6) and the camera quirks (8, 10) of camera.CameraQuirks. */
@RunWith(RobolectricTestRunner.class)
public class IndexedInitializerTest {
  /**
   * lensFacing 0 is front and 1 is back; level 2 is LEGACY and 1 is FULL in CameraCharacteristics.
   * When no fps ranges are passed, the key is left unset.
   */
  private static Camera2CameraMetadata camera(int lensFacing, int level, Range<?>... fps) {
    CameraCharacteristics cc = ShadowCameraCharacteristics.newCameraCharacteristics();
    ShadowCameraCharacteristics shadow = Shadow.extract(cc);
    shadow.set(CameraCharacteristics.LENS_FACING, lensFacing);
    shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, level);
    // The varargs array is a raw Range array at runtime, so this unchecked cast cannot fail.
    if (fps.length > 0) shadow.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, (Range<Integer>[]) fps);
    return new Camera2CameraMetadata(cc);
  }

  @After
  public void defaultSettings() {
    QuirkSettingsHolder.instance.state.setState(new QuirkSettings(true, null, null));
  }

  @Test
  public void legacyFpsRangeIsTheLowestEndingAtThirty() {
    // Of these ranges, only (7,30) and (30,30) end at 30, and 7 is the lower start, so (7,30) is
    // chosen; (15000,30000) is skipped because it ends at 30000.
    Camera2CameraMetadata metadata = camera(1, 2, new Range<>(15000, 30000), new Range<>(7, 30), new Range<>(30, 30), new Range<>(24, 24));
    assertEquals(new Range<>(7, 30), new AeFpsRangeLegacyQuirk(metadata).range.getValue());
    // If no range ends at 30, or no ranges are set at all, the value is null.
    assertNull(new AeFpsRangeLegacyQuirk(camera(1, 2, new Range<>(15, 24))).range.getValue());
    assertNull(new AeFpsRangeLegacyQuirk(camera(1, 2)).range.getValue());
  }

  @Test
  public void quirksFollowTheDeviceLensAndSettings() {
    // A front LEGACY camera on this model gets the legacy fps, temporal noise and finalize-session
    // quirks, but not the flash one.
    ShadowBuild.setModel("Pixel 8");
    CameraQuirks front = new CameraQuirks(camera(0, 2), new StreamConfigurationMapCompat(null));
    Quirks quirks = front.getQuirks();
    assertTrue(quirks.contains(AeFpsRangeLegacyQuirk.class));
    assertTrue(quirks.contains(TemporalNoiseQuirk.class));
    assertTrue(quirks.contains(FinalizeSessionOnCloseQuirk.class));
    assertFalse(quirks.contains(FlashTooSlowQuirk.class));
    assertEquals(Boolean.FALSE, new IndexedInitializer(10, new holders.ValueHolder(front)).invoke());

    ShadowBuild.setModel("PIXEL 4a");
    // AFFECTED_MODEL_PREFIXES is a shared static list; adding "PIXEL 4" makes "PIXEL 4a" match by
    // prefix, and the test clears the list at its end.
    FlashTooSlowQuirk.AFFECTED_MODEL_PREFIXES.add("PIXEL 4");
    QuirkSettingsHolder.instance.state.setState(new QuirkSettings(true, Collections.singleton(UltraWideFlashCaptureUnderexposureQuirk.class),
        Collections.singleton(FinalizeSessionOnCloseQuirk.class)));
    // A back FULL camera drops the legacy fps and temporal noise quirks; the settings add the
    // ultra-wide quirk and remove the finalize-session quirk.
    Quirks back = new CameraQuirks(camera(1, 1), new StreamConfigurationMapCompat(null)).getQuirks();
    assertTrue(back.contains(FlashTooSlowQuirk.class));
    assertFalse(back.contains(AeFpsRangeLegacyQuirk.class));
    assertFalse(back.contains(TemporalNoiseQuirk.class));
    assertFalse(back.contains(FinalizeSessionOnCloseQuirk.class));
    assertTrue(back.contains(UltraWideFlashCaptureUnderexposureQuirk.class));
    // With null metadata and a null map, no quirks are reported, which prints as "Quirks[]".
    assertTrue(new CameraQuirks(null, null).getQuirks().toString().equals("Quirks[]"));
    FlashTooSlowQuirk.AFFECTED_MODEL_PREFIXES.clear();
  }
}
