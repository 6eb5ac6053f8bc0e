/*
 * Runs one of many small factory or action routines, picked by the integer kind fixed at
 * construction and fed the single arg object, which each branch casts to the type it expects. Most
 * branches build or fetch one value, such as a holder, a wrapper, a component from a provider, a
 * stream configuration map, a preferred frame-rate range, a list of output sizes, a string, a
 * handler, an executor or the camera service. Two branches act on a task owner instead and return
 * Unit. The largest branch assembles a camera's quirk set: it computes a per-device default for
 * each quirk from build fields, hardware level and lens facing, lets the current quirk settings
 * confirm or override each default, and wraps the chosen quirks in insertion order. Nothing is
 * cached between calls, so each invoke repeats its work.
 */
package initializers;

import android.app.Activity;
import android.content.Context;
import android.graphics.ImageFormat;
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

import app.camera.quirks.QuirkHolder;
import app.camera.quirks.QuirkSource;

import appcontext.ContextHelper;

import preconditions.Errors;

import sharing.ShareHelper;

import camerapipe.CameraPipeLog;

import app.camera.QuirkSettings;
import capability.HardwareLevel;
import core.QuirkSettingsHolder;
import quirks.AbnormalStreamDevices;
import quirks.CaptureFailsWithVideoDevices;
import quirks.ChipsetCheck;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

import app.util.StreamConfigurationMapSource;

import tasks.StartableTask;

import camerapipe.CameraIdSourceComponent;
import camerapipe.InnerComponent;
import camerapipe.NestedComponent;
import camerapipe.OuterComponent;

import app.camera2.Camera2CameraMetadata;
import app.camera2.CameraIdSource;

/**
 * Implements Function0 so an instance can be handed to code that wants a zero-argument producer.
 * The two final fields fix which routine runs and on what input, so one instance yields the same
 * kind of result on every call.
 */
public final class IndexedInitializer implements Function0<Object> {

    /**
     * Selects the switch branch in invoke. Values 0 through 16 have their own branch, and any
     * other value, negative ones included, falls to the default branch.
     */
    public final int kind;
    /**
     * Input for the selected branch, held as Object and cast inside invoke. An arg whose type does
     * not suit the kind throws ClassCastException when invoke runs, not at construction.
     */
    public final Object arg;

    /**
     * Stores both values without checking them, so a mismatched kind and arg pair surfaces only on
     * the first invoke.
     */
    public IndexedInitializer(int kind, Object arg) {
        this.kind = kind;
        this.arg = arg;
    }

    /**
     * Fixes kind at 6, so invoke returns the preferred target fps range read from these
     * capabilities, which become arg.
     */
    public IndexedInitializer(
        capability.CameraCapabilities metadata,
        AeFpsRangeLegacyQuirk quirk
    ) {
        this.kind = 6;
        this.arg = metadata;
    }

    /**
     * Returns the branch result as Object, and callers cast it to the type their kind produces.
     * Action branches return kotlin.Unit.INSTANCE rather than null.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                // Builds a fresh holder around the quirk source on every call.
                QuirkSource v = (QuirkSource) arg;
                return new QuirkHolder(v);
            }
            case 1: {
                return new ContextHelper((Context) arg);
            }
            case 2: {
                tasks.StoppableTask activeTask;
                tasks.StoppableTaskOwner owner = (tasks.StoppableTaskOwner) arg;
                // The current task is read once into a local, so the running check and both flag
                // writes act on the same task object, whatever owner.currentTask holds later.
                tasks.StoppableTask task = owner.currentTask;
                // Only a running task gets both stopped and cancelled set. With no task, or one not running,
                // nothing changes. Every path returns Unit.
                if (task != null) {
                    if (task.isRunning()) {
                        activeTask = task;
                    } else {
                        activeTask = null;
                    }
                    if (activeTask != null) {
                        // Both flags are only ever set to true here, so stopping the same running
                        // task again leaves them as they are.
                        activeTask.stopped.set(true);
                        activeTask.cancelled.set(true);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                // The source field is read when invoke runs, so the wrapper gets whatever source
                // the owner holds at that moment.
                camera.CameraSource source = ((camera.CameraSourceOwner) arg).source;
                // Throws NullPointerException when source is null, before the wrapper is built.
                source.getClass();
                return new camera.CameraSourceWrapper(source);
            }
            case 4: {
                capability.CameraCapabilities cc = ((StreamConfigurationMapSource) arg).metadata;
                CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                // A bare getClass() call on a value is a null check: it throws
                // NullPointerException when the value is null and discards the result. The same
                // pattern recurs across this class before values are used.
                key.getClass();
                // The lookup goes through a Camera2CameraMetadata cast, so the capabilities held
                // by arg must be that implementation or the cast fails.
                Object value = ((Camera2CameraMetadata) cc).get(key);
                // A missing stream configuration map is passed to Errors.error with a message. Null is
                // returned only if that call returns.
                if (value != null) {
                    return value;
                }
                Errors.error("Required value was null.");
                return null;
            }
            case 5: {
                tasks.StartableTaskOwner owner = (tasks.StartableTaskOwner) arg;
                // The task starts only while owner.active is true, and a null task is skipped.
                if (owner.active) {
                    // The task field is read only after the active check, so an inactive owner
                    // never has its task touched.
                    StartableTask task = owner.task;
                    if (task != null) {
                        task.start();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
            case 6: {
                capability.CameraCapabilities capabilities = (capability.CameraCapabilities) arg;
                CameraCharacteristics.Key<Range<Integer>[]> key = CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
                key.getClass();
                Range r;
                Range[] ranges = ((Camera2CameraMetadata) capabilities).get(key);
                // A null or empty array of target ranges skips the loop and yields null instead of
                // throwing.
                if (ranges != null && ranges.length != 0) {
                    Range range = null;
                    // Normalization and selection happen in one pass. Each range is first
                    // converted to fps, then kept only if its upper bound is exactly 30 and its
                    // lower bound is below that of the best range kept so far.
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
                        // Example: input ranges [15000, 30000], [30, 30] and [7, 30] normalize to
                        // [15, 30], [30, 30] and [7, 30]. All three have upper 30, and [7, 30]
                        // wins with the lowest lower bound. Integer division truncates, so [15000,
                        // 29970] becomes [15, 29] and is skipped. A bound of 999 stays 999, since
                        // only values of 1000 and above are divided.
                        boolean isThirtyFps = ((Integer) r.getUpper()) != null && ((Integer) r.getUpper()).intValue() == 30;
                        // The comparison is strict, so among ranges with the same lower bound the
                        // one that comes first in the array is kept.
                        if (isThirtyFps && (range == null || ((Number) r.getLower()).
                            intValue() < ((Number) range.getLower()).
                            intValue())
                        ) {
                            range = r;
                        }
                    }
                    // If no range has an upper bound of 30, range stays null and so does the
                    // result.
                    r = range;
                } else {
                    r = null;
                }
                return r;
            }
            case 7: {
                // Only sizes for ImageFormat.PRIVATE are read, taken from the stream configuration
                // map held by the quirk object passed as arg.
                Size[] arrayOfSize = ((CamcorderProfileResolutionQuirk) arg).streamConfigurationMap.getOutputSizes(ImageFormat.PRIVATE);
                List list;
                // A null size array is replaced by an empty list, so this branch never returns null.
                // The log line is written only when CameraPipeLog.isDebugEnabled allows the CXCP tag.
                if (arrayOfSize != null) {
                    // Arrays.asList gives a fixed-size list view over the returned array, so
                    // callers cannot add or remove elements.
                    list = Arrays.asList(arrayOfSize);
                    list.getClass();
                } else {
                    // kotlin.collections.CollectionsKt.emptyList() gives a read-only empty list,
                    // so the result is read-only on this path as well.
                    list = kotlin.collections.CollectionsKt.emptyList();
                }
                // The list is settled before the log check, so logging changes only the output and
                // never the returned value.
                if (CameraPipeLog.isDebugEnabled("CXCP")) {
                    StringBuilder sb = new StringBuilder("supportedResolutions = ");
                    sb.append((Object) list);
                    Log.d("CXCP", sb.toString());
                }
                return list;
            }
            case 8: {
                camera.CameraQuirks provider = (camera.CameraQuirks) arg;
                // Throws NullPointerException if the shared settings holder is absent, before any
                // settings are read.
                QuirkSettingsHolder.instance.getClass();
                QuirkSettings quirkSettings;
                try {
                    // the current settings, or a failed future when the state holds an error
                    Object state = QuirkSettingsHolder.instance.state.current.get();
                    quirkSettings =
                        (QuirkSettings) (state instanceof core.ErrorWrapper ? new futures.ImmediateFuture(1, null) : app.futures.impl.ImmediateResults.immediate(state))
                        .get();
                } catch (ExecutionException | InterruptedException e) {
                    // Both checked exceptions from get() become an AssertionError that keeps the
                    // original as its cause, so callers of this branch never handle a checked
                    // failure.
                    throw new AssertionError(
                        "Unexpected error in QuirkSettings StateObservable", e
                    );
                }
                // A null settings value stops the branch here with NullPointerException, before
                // any quirk is considered.
                quirkSettings.getClass();
                // Collects the chosen quirks in order. When metadata is missing, the returned set
                // wraps this same list while it is still empty.
                ArrayList list = new ArrayList();
                // Metadata comes from the provider. A null value skips every device check and
                // leads to the error-logging path at the end of this branch.
                capability.CameraCapabilities capabilities = provider.cameraMetadata;
                if (capabilities != null) {
                    // Every check below follows one pattern. The device test only computes a
                    // default, and quirkSettings.shouldEnableQuirk, given the quirk class and that default,
                    // decides whether the quirk is added. Insertion order here becomes the order
                    // of the final set.
                    if (quirkSettings.shouldEnableQuirk(
                        AeFpsRangeLegacyQuirk.class,
                        HardwareLevel.isLegacy(capabilities)
                    )) {
                        // Built with the capabilities object itself, unlike the no-argument quirks
                        // that follow.
                        list.add(new AeFpsRangeLegacyQuirk(capabilities));
                    }
                    // MANUFACTURER is read once here and reused by every maker test further down.
                    String MANUFACTURER = Build.MANUFACTURER;
                    MANUFACTURER.getClass();
                    // A device counts as this maker when either MANUFACTURER or BRAND matches,
                    // ignoring case. The same two-field test is repeated for the other maker flags
                    // below.
                    boolean isSamsung =
                        MANUFACTURER.equalsIgnoreCase("Samsung")
                        ||
                        Build.BRAND.equalsIgnoreCase("Samsung");
                    boolean flipAfRegion = false;
                    // The double negation reduces to the maker flag above being true and an API
                    // level below TIRAMISU. Only then is the lens facing read, and only a front
                    // lens sets the default to true.
                    if (!(!isSamsung || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing = ((Camera2CameraMetadata) capabilities).get(LENS_FACING);
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                            flipAfRegion = true;
                        }
                    }
                    if (quirkSettings.shouldEnableQuirk(AfRegionFlipHorizontallyQuirk.class, flipAfRegion)) {
                        list.add(new AfRegionFlipHorizontallyQuirk());
                    }
                    HardwareLevel.isLegacy(capabilities);
                    // The default is fixed at false, so only quirkSettings.shouldEnableQuirk can
                    // add this quirk. CaptureSessionStuckQuirk and TextureViewIsClosedQuirk below
                    // follow the same rule.
                    boolean aspectRatioLegacy = false;
                    if (quirkSettings.shouldEnableQuirk(
                        AspectRatioLegacyApi21Quirk.class,
                        aspectRatioLegacy
                    )) {
                        list.add(new AspectRatioLegacyApi21Quirk());
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        CamcorderProfileResolutionQuirk.class,
                        HardwareLevel.isLegacy(capabilities)
                    )) {
                        // This quirk receives the provider's stream configuration map wrapper.
                        // Kind 7 reads PRIVATE output sizes from a CamcorderProfileResolutionQuirk
                        // passed to it as arg.
                        list.add(
                            new CamcorderProfileResolutionQuirk(provider.streamConfigurationMapCompat)
                        );
                    }
                    // MODELS is reassigned later to hold the torch-flash model list.
                    List MODELS = CameraNoResponseWhenEnablingFlashQuirk.AFFECTED_MODELS;
                    String model = Build.MODEL;
                    model.getClass();
                    // Upper-casing with Locale.ROOT gives the same result under every device
                    // locale. List.contains is an exact, case-sensitive comparison, so only an
                    // upper-case entry in the list can match.
                    model = model.toUpperCase(Locale.ROOT);
                    model.getClass();
                    boolean affected = false;
                    // Membership alone is not enough. The default becomes true only when the model
                    // is listed and this camera faces back, and a missing LENS_FACING value leaves
                    // it false.
                    if (MODELS.contains(model)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing = ((Camera2CameraMetadata) capabilities).get(
                            LENS_FACING
                        );
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                            affected = true;
                        }
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        CameraNoResponseWhenEnablingFlashQuirk.class,
                        affected
                    )) {
                        list.add(
                            new CameraNoResponseWhenEnablingFlashQuirk()
                        );
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        CaptureSessionStuckQuirk.class,
                        false
                    )) {
                        list.add(
                            new CaptureSessionStuckQuirk()
                        );
                    }
                    // The default is true on every device, so quirkSettings.shouldEnableQuirk alone can keep this
                    // quirk out. The same holds for FinalizeSessionOnCloseQuirk below.
                    if (quirkSettings.shouldEnableQuirk(
                        CloseCaptureSessionOnVideoQuirk.class,
                        true
                    )) {
                        list.add(
                            new CloseCaptureSessionOnVideoQuirk()
                        );
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        ConfigureSurfaceToSecondarySessionFailQuirk.class,
                        HardwareLevel.isLegacy(capabilities)
                    )) {
                        list.add(
                            new ConfigureSurfaceToSecondarySessionFailQuirk()
                        );
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        FinalizeSessionOnCloseQuirk.class,
                        true
                    )) {
                        list.add(
                            new FinalizeSessionOnCloseQuirk()
                        );
                    }
                    // the first model prefix that matches decides
                    Iterator prefixes = FlashTooSlowQuirk.AFFECTED_MODEL_PREFIXES.iterator();
                    boolean flashTooSlow = false;
                    // The labeled block works as a search. Running out of prefixes breaks out with
                    // flashTooSlow still false, while the first matching prefix ends the do-while
                    // and falls through to the lens test.
                    search: {
                        boolean matches;
                        do {
                            if (!prefixes.hasNext()) {
                                break search;
                            }
                            String prefix = (String) prefixes.next();
                            // Build.MODEL is read and upper-cased again on each pass. startsWith
                            // with ignoreCase false is case-sensitive, so a prefix matches only
                            // when it is written in upper case.
                            String upperModel =
                                Build.MODEL;
                            upperModel.getClass();
                            upperModel =
                                upperModel.toUpperCase(Locale.ROOT);
                            upperModel.getClass();
                            matches = kotlin.text.StringsKt.startsWith(
                                upperModel, prefix, false);
                        } while (!matches);
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            ((Camera2CameraMetadata) capabilities).get(LENS_FACING);
                        // A matching model on a front or external lens keeps the default false,
                        // and no later prefix is tried.
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                            flashTooSlow = true;
                        }
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        FlashTooSlowQuirk.class,
                        flashTooSlow
                    )) {
                        list.add(new FlashTooSlowQuirk());
                    }
                    List MODELS2 = ImageCaptureFailWithAutoFlashQuirk.AFFECTED_MODELS;
                    model = Build.MODEL;
                    model.getClass();
                    // This list is compared against the lower-cased model, unlike the upper-case
                    // lists above. An entry written in the other case would never match.
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    affected = false;
                    if (MODELS2.contains(model)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            ((Camera2CameraMetadata) capabilities).get(LENS_FACING);
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                            affected = true;
                        }
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        ImageCaptureFailWithAutoFlashQuirk.class,
                        affected
                    )) {
                        list.add(
                            new ImageCaptureFailWithAutoFlashQuirk()
                        );
                    }
                    MODELS2 = ImageCaptureFlashNotFireQuirk.AFFECTED_FRONT_MODELS;
                    model = Build.MODEL;
                    model.getClass();
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    affected = MODELS2.contains(model);
                    boolean flashNotFire = false;
                    // Example: a model found only in the front list, on a back camera, leaves
                    // flashNotFire false here, and it becomes true only if the second list also
                    // holds that model.
                    if (affected) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            ((Camera2CameraMetadata) capabilities).get(LENS_FACING);
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                            flashNotFire = true;
                        }
                    }
                    // The model is lower-cased again for the second list, so both lookups compare
                    // the same form.
                    MODELS2 = ImageCaptureFlashNotFireQuirk.AFFECTED_MODELS;
                    model = Build.MODEL;
                    model.getClass();
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    // A model in AFFECTED_MODELS is affected on every lens. A model found only in
                    // AFFECTED_FRONT_MODELS is affected on the front lens alone.
                    flashNotFire = flashNotFire
                           ||
                           (MODELS2.contains(model));
                    if (quirkSettings.shouldEnableQuirk(
                        ImageCaptureFlashNotFireQuirk.class,
                        flashNotFire
                    )) {
                        list.add(
                            new ImageCaptureFlashNotFireQuirk()
                        );
                    }
                    MODELS2 = ImageCaptureWashedOutImageQuirk.AFFECTED_MODELS;
                    model = Build.MODEL;
                    model.getClass();
                    // Upper-case lookup again, with a back-lens requirement.
                    model = model.toUpperCase(Locale.ROOT);
                    model.getClass();
                    affected = false;
                    if (MODELS2.contains(model)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            ((Camera2CameraMetadata) capabilities).get(LENS_FACING);
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                            affected = true;
                        }
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        ImageCaptureWashedOutImageQuirk.class,
                        affected
                    )) {
                        list.add(
                            new ImageCaptureWashedOutImageQuirk()
                        );
                    }
                    MODELS2 = ImageCaptureWithFlashUnderexposureQuirk.AFFECTED_MODELS;
                    model = Build.MODEL;
                    model.getClass();
                    // Lower-case lookup, again limited to a back lens.
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    affected = false;
                    if (MODELS2.contains(model)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            ((Camera2CameraMetadata) capabilities).get(LENS_FACING);
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                            affected = true;
                        }
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        ImageCaptureWithFlashUnderexposureQuirk.class,
                        affected
                    )) {
                        list.add(
                            new ImageCaptureWithFlashUnderexposureQuirk()
                        );
                    }
                    MODELS2 = JpegHalCorruptImageQuirk.AFFECTED_DEVICES;
                    // Matched against Build.DEVICE rather than Build.MODEL, and with no lens test,
                    // so every camera of a listed device gets the default true.
                    model = Build.DEVICE;
                    model.getClass();
                    model = model.toLowerCase(Locale.ROOT);
                    model.getClass();
                    if (quirkSettings.shouldEnableQuirk(
                        JpegHalCorruptImageQuirk.class,
                        MODELS2.
                        contains(model)
                    )) {
                        list.add(
                            new JpegHalCorruptImageQuirk()
                        );
                    }
                    // This quirk is added as the shared instance JpegCaptureDownsizingQuirk.INSTANCE, not
                    // a new object. It applies to the front lens of a lower-case listed model.
                    JpegCaptureDownsizingQuirk jpegCaptureDownsizingQuirk = JpegCaptureDownsizingQuirk.INSTANCE;
                    // AFFECTED_MODELS is a Set here, so contains is a hash lookup rather than a
                    // list scan, still exact and case-sensitive.
                    Set MODELS3 = JpegCaptureDownsizingQuirk.AFFECTED_MODELS;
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
                            ((Camera2CameraMetadata) capabilities).get(LENS_FACING);
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                            downsizing = true;
                        }
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        JpegCaptureDownsizingQuirk.class,
                        downsizing
                    )) {
                        list.add(
                            jpegCaptureDownsizingQuirk
                        );
                    }
                    // The legacy hardware level is the default for this quirk, as for three quirks
                    // above.
                    if (quirkSettings.shouldEnableQuirk(
                        PreviewOrientationIncorrectQuirk.class,
                        HardwareLevel.isLegacy(capabilities)
                    )) {
                        list.add(new PreviewOrientationIncorrectQuirk());
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        TextureViewIsClosedQuirk.class,
                        false
                    )) {
                        list.add(new TextureViewIsClosedQuirk());
                    }
                    // the first model that matches decides
                    MODELS = TorchFlashRequiredFor3aUpdateQuirk.AFFECTED_MODELS;
                    Iterator torchModels = MODELS.iterator();
                    boolean torchRequired = false;
                    // Same labeled search as the flash prefix test, but each entry is compared
                    // with equals against the upper-cased model, so only a full model match
                    // counts, and the lens must face front.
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
                            matches = (upperModel).equals(torchModel);
                        } while (!matches);
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            ((Camera2CameraMetadata) capabilities).get(
                                LENS_FACING
                            );
                        if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                            torchRequired = true;
                        }
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        TorchFlashRequiredFor3aUpdateQuirk.class,
                        torchRequired
                    )) {
                        list.add(
                            new TorchFlashRequiredFor3aUpdateQuirk()
                        );
                    }
                    // These maker flags use the MANUFACTURER value read earlier and a fresh BRAND
                    // read, and match either one ignoring case.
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
                    // Each term needs both the maker flag and an exact model name, ignoring case.
                    // A listed model name reported under another maker or brand does not count.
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
                    if (quirkSettings.shouldEnableQuirk(
                        YuvImageOnePixelShiftQuirk.class,
                        yuvPixelShift
                    )) {
                        list.add(
                            new YuvImageOnePixelShiftQuirk()
                        );
                    }
                    // Same shape as the pixel-shift test. The differing case of the literals has
                    // no effect, because equalsIgnoreCase is used.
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
                    if (quirkSettings.shouldEnableQuirk(
                        PreviewStretchWhenVideoCaptureIsBoundQuirk.class,
                        previewStretch
                    )) {
                        list.add(
                            new PreviewStretchWhenVideoCaptureIsBoundQuirk()
                        );
                    }
                    // The default here is the maker flag alone, with no model or lens test, so it
                    // is true for every camera on such a device.
                    if (quirkSettings.shouldEnableQuirk(
                        PreviewDelayWhenVideoCaptureIsBoundQuirk.class,
                        isHuawei
                    )) {
                        list.add(
                            new PreviewDelayWhenVideoCaptureIsBoundQuirk()
                        );
                    }
                    boolean quickCaptureFails = false;
                    // Non-Samsung devices default to false without calling HardwareLevel.isLegacy.
                    if (isSamsung) {
                        // HardwareLevel.isLegacy is called only for this maker, so the default is
                        // the legacy flag there and false elsewhere.
                        quickCaptureFails = HardwareLevel.isLegacy(
                            capabilities
                        );
                    }
                    if (quirkSettings.shouldEnableQuirk(
                        QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk.class,
                        quickCaptureFails
                    )) {
                        list.add(
                            new QuickSuccessiveImageCaptureFailsRepeatingRequestQuirk()
                        );
                    }
                    // model now holds the raw Build.MODEL, not the lower-cased form left by
                    // earlier checks, and device holds Build.DEVICE for the device-name test
                    // below.
                    model = Build.MODEL;
                    String device = Build.DEVICE;
                    // Evaluation short-circuits left to right, so once a term is true the later
                    // list and chipset checks are not called. One model term applies only when
                    // SDK_INT equals Q exactly, not at later levels. The model-prefix term uses
                    // the raw Build.MODEL with ignoreCase false, so it is case-sensitive.
                    boolean captureFailsWithVideo =
                        CaptureFailsWithVideoDevices.isInFirstList() || CaptureFailsWithVideoDevices.isInSecondList()
                        || CaptureFailsWithVideoDevices.isInFourthList() || CaptureFailsWithVideoDevices.isInThirdList()
                        ||
                        ("pixel 4 xl".equalsIgnoreCase(model) && Build.VERSION.SDK_INT == Build.VERSION_CODES.Q)
                        ||
                        (isMotorola && "moto e13".equalsIgnoreCase(model))
                        ||
                        (isSamsung && ("gta8".equalsIgnoreCase(device) || "gta8wifi".equalsIgnoreCase(device)))
                        ||
                        (isSamsung && kotlin.text.StringsKt.startsWith(model, "SM-A536", false))
                        ||
                        ChipsetCheck.isAffectedChipset();
                    if (quirkSettings.shouldEnableQuirk(
                        ImageCaptureFailedWhenVideoCaptureIsBoundQuirk.class,
                        captureFailsWithVideo
                    )) {
                        list.add(
                            new ImageCaptureFailedWhenVideoCaptureIsBoundQuirk()
                        );
                    }
                    String currentModel = Build.MODEL;
                    boolean temporalNoise;
                    // Exact model comparison ignoring case, limited to the front lens. Any other
                    // model skips the metadata read and gets false.
                    if ("Pixel 8".equalsIgnoreCase(currentModel)) {
                        CameraCharacteristics.Key<Integer> LENS_FACING =
                            CameraCharacteristics.LENS_FACING;
                        LENS_FACING.getClass();
                        Integer lensFacing =
                            ((Camera2CameraMetadata) capabilities).get(LENS_FACING);
                        temporalNoise = lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_FRONT;
                    } else {
                        temporalNoise = false;
                    }

                    if (quirkSettings.shouldEnableQuirk(TemporalNoiseQuirk.class, temporalNoise)) {
                        list.add(new TemporalNoiseQuirk());
                    }
                    Set MODELS4 = ImageCaptureFailedForVideoSnapshotQuirk.AFFECTED_MODELS;
                    // The list holds lower-case models. The ChipsetCheck.isAffectedChipset() and Huawei FIG-LX1 tests do
                    // not depend on it.
                    String snapshotModel = currentModel.toLowerCase(Locale.ROOT);
                    snapshotModel.getClass();
                    // Because of short-circuit order, ChipsetCheck.isAffectedChipset() runs only
                    // when the model is not in the set, and the maker test only when both earlier
                    // terms are false.
                    boolean snapshotFails =
                        MODELS4.contains(snapshotModel)
                        ||
                        ChipsetCheck.isAffectedChipset()
                        ||
                        (isHuawei && "FIG-LX1".equalsIgnoreCase(currentModel));

                    if (quirkSettings.shouldEnableQuirk(
                        ImageCaptureFailedForVideoSnapshotQuirk.class,
                        snapshotFails
                    )) {
                        list.add(
                            new ImageCaptureFailedForVideoSnapshotQuirk()
                        );
                    }

                    // The default comes entirely from AbnormalStreamDevices.isAffectedDevice(),
                    // with no lens or hardware-level test.
                    if (quirkSettings.shouldEnableQuirk(
                        AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk.class,
                        AbnormalStreamDevices.isAffectedDevice()
                    )) {
                        list.add(
                            new AbnormalStreamWhenImageAnalysisBindWithTemplateRecordQuirk()
                        );
                    }

                    // the first model prefix that matches decides
                    List MODELS5 = UltraWideFlashCaptureUnderexposureQuirk.AFFECTED_MODEL_PREFIXES;
                    boolean ultraWideUnderexposure = false;
                    // An empty prefix list skips the loop and leaves the default false.
                    if (!MODELS5.isEmpty()) {
                        Iterator ultraWideModels = MODELS5.iterator();
                        while (ultraWideModels.hasNext()) {
                            String prefix = (String) ultraWideModels.next();
                            String lowerModel = Build.MODEL;
                            lowerModel.getClass();
                            lowerModel = lowerModel.toLowerCase(Locale.ROOT);
                            lowerModel.getClass();
                            // ignoreCase false makes this case-sensitive against the lower-cased
                            // model, so prefixes must be lower case to match.
                            if (kotlin.text.StringsKt.startsWith(
                                lowerModel, prefix, false
                            )) {
                                CameraCharacteristics.Key<Integer> LENS_FACING =
                                    CameraCharacteristics.LENS_FACING;
                                LENS_FACING.getClass();
                                Integer lensFacing =
                                    ((Camera2CameraMetadata) capabilities).get(
                                        LENS_FACING);
                                if (lensFacing != null && lensFacing == CameraCharacteristics.LENS_FACING_BACK) {
                                    ultraWideUnderexposure = true;
                                }
                                // The loop stops at the first matching prefix whether or not the
                                // lens faced back, so no later prefix is tried for this camera.
                                break;
                            }
                        }
                    }

                    if (quirkSettings.shouldEnableQuirk(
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
                        "camera2 CameraQuirks = ".concat(camera.impl.Quirks.toString(quirks))
                    );
                    return quirks;
                }

                // Reached only when provider.cameraMetadata is null. No quirk is checked, and the returned set
                // wraps the still-empty list.
                if (CameraPipeLog.isErrorEnabled()) {
                    // The error text is written under the CXCP tag only when
                    // CameraPipeLog.isErrorEnabled() allows it. The empty quirk set is returned
                    // either way.
                    StringBuilder message = new StringBuilder(
                        "Failed to enable quirks: camera metadata injection failed"
                    );
                    Log.e("CXCP", message.toString());
                }
                return new camera.impl.Quirks(list);
            }
            case 9: {
                // Delegates to the outer component's nestedProvider and casts the result, so a
                // provider that returns another type fails with ClassCastException.
                return (NestedComponent) ((OuterComponent) arg).nestedProvider.get();
            }
            case 10: {
                // Yields a Boolean, autoboxed because invoke returns Object: true when the held
                // CameraQuirks report UltraWideFlashCaptureUnderexposureQuirk among their quirks.
                return ((camera.CameraQuirks) ((holders.ValueHolder) arg).value)
                        .getQuirks()
                        .contains(
                    UltraWideFlashCaptureUnderexposureQuirk.class
                );
            }
            case 11: {
                // Same delegation as kind 9, one level down, through the nested component's
                // innerProvider.
                return (InnerComponent) ((NestedComponent) arg).innerProvider.get();
            }
            case 12: {
                // Builds a new VaultStorage for the given activity on every call.
                return new app.push.VaultStorage((MainActivity) arg
                );
            }
            case 13: {
                // Same provider delegation, taking the component from the id source's
                // componentProvider.
                return (CameraIdSourceComponent) ((CameraIdSource) arg).componentProvider.get();
            }
            case 14: {
                ShareHelper helper = (ShareHelper) arg;

                Activity activeActivity =
                    helper.activity;

                // Uses the activity when one is present, otherwise the context. The result is the package
                // name followed by .flutter.share_provider.
                Context context = ((activeActivity != null)
                        ? activeActivity
                        : helper.context);

                // If both the activity and the context are null, getPackageName throws
                // NullPointerException.
                return context.getPackageName() + ".flutter.share_provider";
            }
            case 15: {
                // Runs the wrapped function on every call and casts its result to Handler, so a
                // non-Handler result throws ClassCastException.
                return (Handler) ((Function0<?>) arg).invoke();
            }
            case 16: {
                // Runs the executor function on every call and casts its result to Executor.
                return (Executor) ((executor.ExecutorFunction) arg).invoke();
            }
            // Handles every kind outside 0 to 16, so any such value requires arg to be a
            // CameraServiceContext.
            default: {
                // The camera service is read from the context. A null service throws
                // NullPointerException on the next line instead of returning null.
                Object object = ((appcontext.CameraServiceContext) arg).context.getSystemService(Context.CAMERA_SERVICE);
                object.getClass();
                return (CameraManager) object;
            }
        }
    }
}
