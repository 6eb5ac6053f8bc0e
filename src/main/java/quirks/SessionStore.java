package quirks;

import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Range;
import android.util.Size;

import androidx.camera.camera2.compat.quirk.AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk;
import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.compat.quirk.AfRegionFlipHorizontallyQuirk;
import androidx.camera.camera2.compat.quirk.AspectRatioLegacyApi21Quirk;
import androidx.camera.camera2.compat.quirk.CamcorderProfileResolutionQuirk;
import androidx.camera.camera2.compat.quirk.CameraNoResponseWhenEnablingFlashQuirk;
import androidx.camera.camera2.compat.quirk.CaptureSessionStuckQuirk;
import androidx.camera.camera2.compat.quirk.CloseCaptureSessionOnVideoQuirk;
import androidx.camera.camera2.compat.quirk.ConfigureSurfaceToSecondarySessionFailQuirk;
import androidx.camera.camera2.compat.quirk.FinalizeSessionOnCloseQuirk;
import androidx.camera.camera2.compat.quirk.FlashTooSlowQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailWithAutoFlashQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedForVideoSnapshotQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFailedWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureFlashNotFireQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWashedOutImageQuirk;
import androidx.camera.camera2.compat.quirk.ImageCaptureWithFlashUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.JpegCaptureDownsizingQuirk;
import androidx.camera.camera2.compat.quirk.JpegHalCorruptImageQuirk;
import androidx.camera.camera2.compat.quirk.PreviewDelayWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.PreviewOrientationIncorrectQuirk;
import androidx.camera.camera2.compat.quirk.PreviewStretchWhenVideoCaptureIsBoundQuirk;
import androidx.camera.camera2.compat.quirk.QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk;
import androidx.camera.camera2.compat.quirk.TemporalNoiseQuirk;
import androidx.camera.camera2.compat.quirk.TextureViewIsClosedQuirk;
import androidx.camera.camera2.compat.quirk.TorchFlashRequiredFor3aUpdateQuirk;
import androidx.camera.camera2.compat.quirk.UltraWideFlashCaptureUnderexposureQuirk;
import androidx.camera.camera2.compat.quirk.YuvImageOnePixelShiftQuirk;

import br.com.seldevex.openchatge.MainActivity;

import app.camera.quirks.x_2;
import app.camera.quirks.z_2;

import d0.s1_2;

import d3.o1_2;

import i.o0_2;

import camerapipe.CameraPipeLog;
import i7.md;
import i7.nd_2;
import i7.rd;

import app.camera.p1_2;
import core.SessionRegistry;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.util.r0_2;

import pd.h;

import t.y1_2;

import app.camera2.Camera2CameraMetadata;
import app.camera2.CameraIdSource;

/**
 * One function object whose invoke() runs one of several unrelated tasks, picked by kind. The type
 * arg must have depends on kind. A wrong pairing fails with ClassCastException at the cast inside
 * invoke(), not at construction. Any kind outside 0 to 16 falls to the default branch.
 */
public final class SessionStore implements vb.a_2 {

    public final int kind;
    public final Object arg;

    public SessionStore(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    /**
     * The quirk argument is not stored. Objects built here always run kind 6 on the given
     * metadata.
     */
    public SessionStore(
        capability.CameraCapabilities metadata,
        AeFpsRangeLegacyQuirk quirk
    ) {
        this.kind = 6;
        this.arg = metadata;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object arg = this.arg;
        switch (kind) {
            case 0: {
                z_2 v = (z_2) arg;
                return new x_2(v);
            }
            case 1: {
                return new s1_2((Context) arg);
            }
            case 2: {
                j9.f_2 activeTask;
                j9.a_2 owner = (j9.a_2) arg;
                j9.f_2 task = owner.c;
                // Only a task whose a() is true gets both c and d set. With no task, or a() false,
                // nothing changes. Every path returns Unit.
                if (task != null) {
                    if (task.a()) {
                        activeTask = task;
                    } else {
                        activeTask = null;
                    }
                    if (activeTask != null) {
                        activeTask.c.set(true);
                        activeTask.d.set(true);
                    }
                }
                return app.results.UnitResult.INSTANCE;
            }
            case 3: {
                t.j_2 source = ((o.f_2) arg).X;
                // Throws NullPointerException when X is null, before v.b_2 is built.
                source.getClass();
                return new v.b_2(source);
            }
            case 4: {
                capability.CameraCapabilities cc = ((r0_2) arg).a;
                CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                key.getClass();
                Object value = ((Camera2CameraMetadata) cc).c(key);
                // A missing stream configuration map is passed to o1_2.n with a message. Null is
                // returned only if that call returns.
                if (value != null) {
                    StreamConfigurationMap map = (StreamConfigurationMap) value;
                    return map;
                }
                o1_2.n("Required value was null.");
                return null;
            }
            case 5: {
                pd.o_2 owner = (pd.o_2) arg;
                // The task starts only while owner.n is true, and a null task is skipped.
                if (owner.n) {
                    h task = owner.e;
                    if (task != null) {
                        task.start();
                    }
                }
                return app.results.UnitResult.INSTANCE;
            }
            case 6: {
                capability.CameraCapabilities capabilities = (capability.CameraCapabilities) arg;
                CameraCharacteristics.Key<Range<Integer>[]> key = CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
                key.getClass();
                Range r;
                Range[] ranges = (Range[]) ((Camera2CameraMetadata) capabilities).c(key);
                // A null or empty array gives null. So does an array in which no normalized range
                // ends at 30.
                if (ranges != null && ranges.length != 0) {
                    Range range = null;
                    for (Range range2 : ranges) {
                        // bounds of 1000 and above are scaled by 1000; normalize them to fps
                        r = new Range<>(
                            (
                                ((Number) range2.getLower()).intValue() >= 1000
                                    ?
                                        Integer.valueOf(((Number) range2.getLower())
                                        .intValue() / 1000)
                                    :
                                        (Integer) range2.getLower()
                            ),
                            (
                                ((Number) range2.getUpper()).intValue() >= 1000
                                    ?
                                        Integer.valueOf(((Number) range2.getUpper())
                                        .intValue() / 1000)
                                    :
                                        (Integer) range2.getUpper()
                            )
                        );
                        boolean isThirtyFps = ((Integer) r.getUpper()) != null && ((Integer) r.getUpper()).intValue() == 30;
                        // Keeps only ranges whose upper bound is 30 fps, preferring the lowest
                        // lower bound. The test is strictly less, so on a tie the earlier range
                        // stays. Example: {[15000,30000], [7,30], [30,30], [24,24]} normalizes to
                        // [15,30], [7,30], [30,30], [24,24], and [7,30] is returned.
                        if (isThirtyFps && (range == null || ((Number) r.getLower()).
                            intValue() < ((Number) range.getLower()).
                            intValue())
                        ) {
                            range = r;
                        }
                    }
                    r = range;
                } else {
                    r = null;
                }
                return r;
            }
            case 7: {
                Size[] arrayOfSize = ((CamcorderProfileResolutionQuirk) arg).a.a(34);
                List list;
                // A null size array is replaced by ib.r_2.X, so this branch never returns null.
                // The log line is written only when CameraPipeLog.isDebugEnabled allows the CXCP tag.
                if (arrayOfSize != null) {
                    list = Arrays.asList(arrayOfSize);
                    list.getClass();
                } else {
                    list = collections.EmptyList.INSTANCE;
                }
                if (CameraPipeLog.isDebugEnabled("CXCP")) {
                    StringBuilder sb = new StringBuilder("supportedResolutions = ");
                    sb.append((Object) list);
                    Log.d("CXCP", sb.toString());
                }
                return list;
            }
            case 8: {
                camera.DeviceSession provider = (camera.DeviceSession) arg;
                SessionRegistry.instance.getClass();
                p1_2 quirkSettings;
                try {
                    // the current settings, or a failed future when the state holds an error
                    Object state = ((AtomicReference) SessionRegistry.instance.state.d0).get();
                    quirkSettings =
                        (p1_2) (state instanceof j0.m_2 ? new o0.h(1, null) : app.futures.impl.ImmediateResults.immediate(state))
                        .get();
                } catch (ExecutionException | InterruptedException e) {
                    // A failure or interruption while reading the settings becomes an
                    // AssertionError, so quirks are never built without settings.
                    throw new AssertionError(
                        "Unexpected error in QuirkSettings StateObservable", e
                    );
                }
                // A settings future that resolves to null throws NullPointerException here, before
                // any quirk is checked.
                quirkSettings.getClass();
                ArrayList list = new ArrayList();
                capability.CameraCapabilities capabilities = provider.config;
                if (capabilities != null) {
                    // Every check below follows one pattern. The device test only computes a
                    // default, and quirkSettings.a, given the quirk class and that default,
                    // decides whether the quirk is added. Insertion order here becomes the order
                    // of the final set.
                    if (quirkSettings.a(
                        AeFpsRangeLegacyQuirk.class,
                        w.q_2.c(capabilities)
                    )) {
                        list.add(new AeFpsRangeLegacyQuirk(capabilities));
                    }
                    // Read once and reused for every later manufacturer test in this branch.
                    String MANUFACTURER = Build.MANUFACTURER;
                    MANUFACTURER.getClass();
                    boolean isSamsung =
                        MANUFACTURER.equalsIgnoreCase("Samsung")
                        ||
                        Build.BRAND.equalsIgnoreCase("Samsung");
                    boolean flipAfRegion = false;
                    // Only Samsung devices below API 33 are tested. On those, only the front lens
                    // gets the AF region flip.
                    if (!(!isSamsung || Build.VERSION.SDK_INT >= 33)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing = (Integer) ((Camera2CameraMetadata) capabilities).c(LENS_FACING);
                        // In Camera2, LENS_FACING 0 is the front lens and 1 the back lens. A
                        // missing value counts as unaffected here and in every lens check below.
                        if (lensFacing != null && lensFacing == 0) {
                            flipAfRegion = true;
                        }
                    }
                    if (quirkSettings.a(AfRegionFlipHorizontallyQuirk.class, flipAfRegion)) {
                        list.add(new AfRegionFlipHorizontallyQuirk());
                    }
                    w.q_2.c(capabilities);
                    boolean aspectRatioLegacy = false;
                    if (quirkSettings.a(
                        AspectRatioLegacyApi21Quirk.class,
                        aspectRatioLegacy
                    )) {
                        list.add(new AspectRatioLegacyApi21Quirk());
                    }
                    if (quirkSettings.a(
                        CamcorderProfileResolutionQuirk.class,
                        w.q_2.c(capabilities)
                    )) {
                        list.add(
                            new CamcorderProfileResolutionQuirk(provider.device)
                        );
                    }
                    List MODELS = CameraNoResponseWhenEnablingFlashQuirk.a;
                    String model = Build.MODEL;
                    model.getClass();
                    // The model lists are matched with contains after case folding, so each list
                    // must hold entries in the case used at that point. This one is upper case and
                    // affects the back lens only.
                    model = model.toUpperCase(Locale.ROOT);
                    model.getClass();
                    boolean affected = false;
                    if (MODELS.contains(model)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing = (Integer) ((Camera2CameraMetadata) capabilities).c(
                            LENS_FACING
                        );
                        if (lensFacing != null && lensFacing == 1) {
                            affected = true;
                        }
                    }
                    if (quirkSettings.a(
                        CameraNoResponseWhenEnablingFlashQuirk.class,
                        affected
                    )) {
                        list.add(
                            new CameraNoResponseWhenEnablingFlashQuirk()
                        );
                    }
                    if (quirkSettings.a(
                        CaptureSessionStuckQuirk.class,
                        false
                    )) {
                        list.add(
                            new CaptureSessionStuckQuirk()
                        );
                    }
                    // The default is true on every device, so quirkSettings.a alone can keep this
                    // quirk out. The same holds for FinalizeSessionOnCloseQuirk below.
                    if (quirkSettings.a(
                        CloseCaptureSessionOnVideoQuirk.class,
                        true
                    )) {
                        list.add(
                            new CloseCaptureSessionOnVideoQuirk()
                        );
                    }
                    if (quirkSettings.a(
                        ConfigureSurfaceToSecondarySessionFailQuirk.class,
                        w.q_2.c(capabilities)
                    )) {
                        list.add(
                            new ConfigureSurfaceToSecondarySessionFailQuirk()
                        );
                    }
                    if (quirkSettings.a(
                        FinalizeSessionOnCloseQuirk.class,
                        true
                    )) {
                        list.add(
                            new FinalizeSessionOnCloseQuirk()
                        );
                    }
                    // the first model prefix that matches decides
                    Iterator prefixes = FlashTooSlowQuirk.a.iterator();
                    boolean flashTooSlow = false;
                    search: {
                        boolean matches;
                        do {
                            if (!prefixes.hasNext()) {
                                break search;
                            }
                            String prefix = (String) prefixes.next();
                            String upperModel =
                                Build.MODEL;
                            upperModel.getClass();
                            upperModel =
                                upperModel.toUpperCase(Locale.ROOT);
                            upperModel.getClass();
                            matches = text.CaseInsensitiveStrings.startsWith(
                                upperModel, prefix, false);
                        } while (!matches);
                        // Reached only after an entry matches. A model matching no entry leaves
                        // flashTooSlow false without reading the lens. Only the back lens of a
                        // matching model is affected.
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            (Integer) ((Camera2CameraMetadata) capabilities).c(LENS_FACING);
                        if (lensFacing != null && lensFacing == 1) {
                            flashTooSlow = true;
                        }
                    }
                    if (quirkSettings.a(
                        FlashTooSlowQuirk.class,
                        flashTooSlow
                    )) {
                        list.add(new FlashTooSlowQuirk());
                    }
                    List MODELS2 = ImageCaptureFailWithAutoFlashQuirk.a;
                    model = Build.MODEL;
                    model.getClass();
                    // Lower-case model. Only the front lens is affected.
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    affected = false;
                    if (MODELS2.contains(model)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            (Integer) ((Camera2CameraMetadata) capabilities).c(LENS_FACING);
                        if (lensFacing != null && lensFacing == 0) {
                            affected = true;
                        }
                    }
                    if (quirkSettings.a(
                        ImageCaptureFailWithAutoFlashQuirk.class,
                        affected
                    )) {
                        list.add(
                            new ImageCaptureFailWithAutoFlashQuirk()
                        );
                    }
                    MODELS2 = ImageCaptureFlashNotFireQuirk.b;
                    model = Build.MODEL;
                    model.getClass();
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    affected = MODELS2.contains(model);
                    boolean flashNotFire = false;
                    if (affected) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            (Integer) ((Camera2CameraMetadata) capabilities).c(LENS_FACING);
                        if (lensFacing != null && lensFacing == 0) {
                            flashNotFire = true;
                        }
                    }
                    MODELS2 = ImageCaptureFlashNotFireQuirk.a;
                    model = Build.MODEL;
                    model.getClass();
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    // A model in list a is affected on every lens. A model found only in list b is
                    // affected on the front lens alone.
                    flashNotFire = flashNotFire
                           ||
                           (MODELS2.contains(model));
                    if (quirkSettings.a(
                        ImageCaptureFlashNotFireQuirk.class,
                        flashNotFire
                    )) {
                        list.add(
                            new ImageCaptureFlashNotFireQuirk()
                        );
                    }
                    MODELS2 = ImageCaptureWashedOutImageQuirk.a;
                    model = Build.MODEL;
                    model.getClass();
                    // Upper-case model. Only the back lens is affected.
                    model = model.toUpperCase(Locale.ROOT);
                    model.getClass();
                    affected = false;
                    if (MODELS2.contains(model)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            (Integer) ((Camera2CameraMetadata) capabilities).c(LENS_FACING);
                        if (lensFacing != null && lensFacing == 1) {
                            affected = true;
                        }
                    }
                    if (quirkSettings.a(
                        ImageCaptureWashedOutImageQuirk.class,
                        affected
                    )) {
                        list.add(
                            new ImageCaptureWashedOutImageQuirk()
                        );
                    }
                    MODELS2 = ImageCaptureWithFlashUnderexposureQuirk.a;
                    model = Build.MODEL;
                    model.getClass();
                    // Lower-case model. Only the back lens is affected.
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    affected = false;
                    if (MODELS2.contains(model)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            (Integer) ((Camera2CameraMetadata) capabilities).c(LENS_FACING);
                        if (lensFacing != null && lensFacing == 1) {
                            affected = true;
                        }
                    }
                    if (quirkSettings.a(
                        ImageCaptureWithFlashUnderexposureQuirk.class,
                        affected
                    )) {
                        list.add(
                            new ImageCaptureWithFlashUnderexposureQuirk()
                        );
                    }
                    MODELS2 = JpegHalCorruptImageQuirk.a;
                    // Matched against Build.DEVICE rather than Build.MODEL, with no lens check.
                    model = Build.DEVICE;
                    model.getClass();
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    if (quirkSettings.a(
                        JpegHalCorruptImageQuirk.class,
                        MODELS2.
                        contains(model)
                    )) {
                        list.add(
                            new JpegHalCorruptImageQuirk()
                        );
                    }
                    // This quirk is added as the shared instance JpegCaptureDownsizingQuirk.a, not
                    // a new object. It applies to the front lens of a lower-case listed model.
                    JpegCaptureDownsizingQuirk jpegCaptureDownsizingQuirk = JpegCaptureDownsizingQuirk.a;
                    Set MODELS3 = JpegCaptureDownsizingQuirk.b;
                    model = Build.MODEL;
                    model.getClass();
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    affected = MODELS3.contains(model);
                    boolean downsizing = false;
                    if (affected) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            (Integer) ((Camera2CameraMetadata) capabilities).c(LENS_FACING);
                        if (lensFacing != null && lensFacing == 0) {
                            downsizing = true;
                        }
                    }
                    if (quirkSettings.a(
                        JpegCaptureDownsizingQuirk.class,
                        downsizing
                    )) {
                        list.add(
                            jpegCaptureDownsizingQuirk
                        );
                    }
                    if (quirkSettings.a(
                        PreviewOrientationIncorrectQuirk.class,
                        w.q_2.c(capabilities)
                    )) {
                        list.add(new PreviewOrientationIncorrectQuirk());
                    }
                    if (quirkSettings.a(
                        TextureViewIsClosedQuirk.class,
                        false
                    )) {
                        list.add(new TextureViewIsClosedQuirk());
                    }
                    // the first model that matches decides
                    MODELS = TorchFlashRequiredFor3aUpdateQuirk.a;
                    Iterator torchModels = MODELS.iterator();
                    boolean torchRequired = false;
                    torchSearch: {
                        boolean matches;
                        do {
                            if (!torchModels.hasNext()) {
                                break torchSearch;
                            }
                            String torchModel = (String) torchModels.next();
                            String upperModel =
                                Build.MODEL;
                            upperModel.getClass();
                            upperModel =
                                upperModel.
                                    toUpperCase(Locale.ROOT);
                            upperModel.getClass();
                            // Exact upper-case equality, not a prefix test. Only the front lens of
                            // the first equal entry is affected.
                            matches = (upperModel).equals(torchModel);
                        } while (!matches);
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            (Integer) ((Camera2CameraMetadata) capabilities).c(
                                LENS_FACING
                            );
                        if (lensFacing != null && lensFacing == 0) {
                            torchRequired = true;
                        }
                    }
                    if (quirkSettings.a(
                        TorchFlashRequiredFor3aUpdateQuirk.class,
                        torchRequired
                    )) {
                        list.add(
                            new TorchFlashRequiredFor3aUpdateQuirk()
                        );
                    }
                    // Manufacturer or brand may match, ignoring case. The model tests below also
                    // use equalsIgnoreCase, so the case of those model strings does not matter.
                    boolean isMotorola =
                        MANUFACTURER.equalsIgnoreCase("Motorola")
                        ||
                        Build.BRAND.equalsIgnoreCase("Motorola");
                    boolean isXiaomi =
                        MANUFACTURER.equalsIgnoreCase("Xiaomi")
                        ||
                        Build.BRAND.equalsIgnoreCase("Xiaomi");
                    boolean isHuawei =
                        MANUFACTURER.equalsIgnoreCase("Huawei")
                        ||
                        Build.BRAND.equalsIgnoreCase("Huawei");
                    boolean isOppo =
                        MANUFACTURER.equalsIgnoreCase("Oppo")
                        ||
                        Build.BRAND.equalsIgnoreCase("Oppo");
                    boolean yuvPixelShift =
                        (isMotorola && "MotoG3".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isSamsung && "SM-G532F".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isSamsung && "SM-J700F".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isSamsung && "SM-A920F".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isSamsung && "SM-J415F".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isXiaomi && "Mi A1".equalsIgnoreCase(Build.MODEL));
                    if (quirkSettings.a(
                        YuvImageOnePixelShiftQuirk.class,
                        yuvPixelShift
                    )) {
                        list.add(
                            new YuvImageOnePixelShiftQuirk()
                        );
                    }
                    boolean previewStretch =
                        (isHuawei && "HUAWEI ALE-L04".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isSamsung && "sm-j320f".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isSamsung && "sm-j700f".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isSamsung && "sm-j111f".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isOppo && "A37F".equalsIgnoreCase(Build.MODEL))
                        ||
                        (isSamsung && "sm-j510fn".equalsIgnoreCase(Build.MODEL));
                    if (quirkSettings.a(
                        PreviewStretchWhenVideoCaptureIsBoundQuirk.class,
                        previewStretch
                    )) {
                        list.add(
                            new PreviewStretchWhenVideoCaptureIsBoundQuirk()
                        );
                    }
                    // Every Huawei device gets this default, whatever its model.
                    if (quirkSettings.a(
                        PreviewDelayWhenVideoCaptureIsBoundQuirk.class,
                        isHuawei
                    )) {
                        list.add(
                            new PreviewDelayWhenVideoCaptureIsBoundQuirk()
                        );
                    }
                    boolean quickCaptureFails = false;
                    // Non-Samsung devices default to false without calling w.q_2.c.
                    if (isSamsung) {
                        quickCaptureFails = w.q_2.c(
                            capabilities
                        );
                    }
                    if (quirkSettings.a(
                        QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk.class,
                        quickCaptureFails
                    )) {
                        list.add(
                            new QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk()
                        );
                    }
                    model = Build.MODEL;
                    String device = Build.DEVICE;
                    // The gta8 and gta8wifi entries are checked against Build.DEVICE, the rest
                    // against Build.MODEL. The Pixel 4 XL entry applies only on API 29. The
                    // SM-A536 test gets the model as reported, not case-folded.
                    boolean captureFailsWithVideo =
                        rd.a() || rd.b() || rd.d() || rd.c()
                        ||
                        ("pixel 4 xl".equalsIgnoreCase(model) && Build.VERSION.SDK_INT == 29)
                        ||
                        (isMotorola && "moto e13".equalsIgnoreCase(model))
                        ||
                        (isSamsung && ("gta8".equalsIgnoreCase(device) || "gta8wifi".equalsIgnoreCase(device)))
                        ||
                        (isSamsung && text.CaseInsensitiveStrings.startsWith(model, "SM-A536", false))
                        ||
                        nd_2.b();
                    if (quirkSettings.a(
                        ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class,
                        captureFailsWithVideo
                    )) {
                        list.add(
                            new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk()
                        );
                    }
                    String currentModel = Build.MODEL;
                    boolean temporalNoise;
                    if ("Pixel 8".equalsIgnoreCase(currentModel)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            (Integer) ((Camera2CameraMetadata) capabilities).c(LENS_FACING);
                        // Only the front lens of a Pixel 8 is affected.
                        temporalNoise = lensFacing != null && lensFacing == 0;
                    } else {
                        temporalNoise = false;
                    }

                    if (quirkSettings.a(TemporalNoiseQuirk.class, temporalNoise)) {
                        list.add(new TemporalNoiseQuirk());
                    }
                    Set MODELS4 = ImageCaptureFailedForVideoSnapshotQuirk.a;
                    // The list holds lower-case models. The nd_2.b() and Huawei FIG-LX1 tests do
                    // not depend on it.
                    String snapshotModel = currentModel.toLowerCase(Locale.ROOT);
                    snapshotModel.getClass();
                    boolean snapshotFails =
                        MODELS4.contains(snapshotModel)
                        ||
                        nd_2.b()
                        ||
                        (isHuawei && "FIG-LX1".equalsIgnoreCase(currentModel));

                    if (quirkSettings.a(
                        ImageCaptureFailedForVideoSnapshotQuirk.class,
                        snapshotFails
                    )) {
                        list.add(
                            new ImageCaptureFailedForVideoSnapshotQuirk()
                        );
                    }

                    if ((quirkSettings).a(
                        AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.class,
                        md.a()
                    )) {
                        list.add(
                            new AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk()
                        );
                    }

                    // the first model prefix that matches decides
                    List MODELS5 = UltraWideFlashCaptureUnderexposureQuirk.a;
                    boolean ultraWideUnderexposure = false;
                    if (!MODELS5.isEmpty()) {
                        Iterator ultraWideModels = MODELS5.iterator();
                        while (ultraWideModels.hasNext()) {
                            String prefix = (String) ultraWideModels.next();
                            String lowerModel = Build.MODEL;
                            lowerModel.getClass();
                            lowerModel = lowerModel.toLowerCase(Locale.ROOT);
                            lowerModel.getClass();
                            // The loop stops at the first matching entry even when the lens is not
                            // the back one, so later entries are never tried for that model.
                            if (text.CaseInsensitiveStrings.startsWith(
                                lowerModel, prefix, false
                            )) {
                                CameraCharacteristics.Key<Integer> LENS_FACING =
                                    CameraCharacteristics.LENS_FACING;
                                LENS_FACING.getClass();
                                Integer lensFacing =
                                    (Integer) ((Camera2CameraMetadata) capabilities).c(
                                        LENS_FACING);
                                if (lensFacing != null && lensFacing == 1) {
                                    ultraWideUnderexposure = true;
                                }
                                break;
                            }
                        }
                    }

                    if (quirkSettings.a(
                        UltraWideFlashCaptureUnderexposureQuirk.class,
                        ultraWideUnderexposure
                    )) {
                        list.add(
                            new UltraWideFlashCaptureUnderexposureQuirk()
                        );
                    }

                    // The set keeps the insertion order of the list and is logged through CameraPipeLog.debug
                    // before it is returned.
                    camera.impl.Quirks quirks = new camera.impl.Quirks(list);
                    CameraPipeLog.debug(
                        "CameraQuirks",
                        "camera2 CameraQuirks = ".concat(camera.impl.Quirks.d(quirks))
                    );
                    return quirks;
                }

                // Reached only when provider.a is null. No quirk is checked, and the returned set
                // wraps the still-empty list.
                if (CameraPipeLog.isErrorEnabled()) {
                    StringBuilder message = new StringBuilder(
                        "Failed to enable quirks: camera metadata injection failed"
                    );
                    Log.e("CXCP", message.toString());
                }
                return new camera.impl.Quirks(list);
            }
            case 9: {
                return (t.n_2) ((r.c_2) arg).a.get();
            }
            case 10: {
                return ((camera.DeviceSession) ((r.n_2) arg).Y)
                        .getSession()
                        .a(
                    UltraWideFlashCaptureUnderexposureQuirk.class
                );
            }
            case 11: {
                return (y1_2) ((t.n_2) arg).a.get();
            }
            case 12: {
                int zero = MainActivity.MARKER;
                return new app.push.VaultStorage((MainActivity) arg
                );
            }
            case 13: {
                return (y0.c_2) ((CameraIdSource) arg).componentProvider.get();
            }
            case 14: {
                o0_2 helper = (o0_2) arg;

                Activity activeActivity =
                    (Activity) helper.Y;

                // Uses the activity when one is present, otherwise X. The result is the package
                // name followed by .flutter.share_provider.
                Context context = ((activeActivity != null)
                        ? activeActivity
                        : (Context) helper.X);

                return context.getPackageName() + ".flutter.share_provider";
            }
            case 15: {
                // Runs the wrapped function object and casts its result. A result that is not a
                // Handler fails here with ClassCastException.
                return (Handler) ((vb.a_2) arg).invoke();
            }
            case 16: {
                return (Executor) ((y.e_2) arg).invoke();
            }
            default: {
                // "camera" is the system camera service name. A null service throws
                // NullPointerException on the next line instead of returning null.
                Object object = ((za.s_2) arg).X.getSystemService("camera");
                object.getClass();
                return (CameraManager) object;
            }
        }
    }
}
