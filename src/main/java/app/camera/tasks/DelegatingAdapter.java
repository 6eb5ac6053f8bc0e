/*
 * Forwards calls from one class to an untyped delegate, with the int role choosing how that
 * delegate is read. The calls cover image readers, web providers and web settings,
 * stream-configuration queries, future completion hooks, audio sink errors and camera presence
 * events. Most methods cast delegate to the type they need, so calling a method that does not
 * match the stored object fails with ClassCastException. The heaviest path is onCamerasUpdated: it
 * validates a new camera list, pushes it through the factory, then the repository and listeners in
 * order, and on any module failure undoes the updates in reverse.
 */
package app.camera.tasks;

import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.util.Size;
import android.view.Surface;

import androidx.camera.camera2.compat.quirk.CloseCameraDeviceOnCameraGraphCloseQuirk;
import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;
import androidx.lifecycle.MutableLiveData;

import audio.AudioEventTask;
import audio.MediaCodecAudioRenderer;

import boundary.BoundaryCasts;

import app.util.CameraListController;

import camera.CameraIdentifier;
import camera.core.ImageProxy;
import camera.core.ListenerWrapper;
import camera.core.WrappedImage;

import camera.impl.CameraListListener;
import camera.impl.CameraPresenceProvider;
import app.camera.CameraRepository;
import camera.impl.ImageAvailableListener;
import camera.impl.ImageReaderProxy;
import camera.impl.Quirks;
import camera.impl.Tags;

import collections.ReversedIterator;
import collections.ReversedView;

import common.CameraFactory;
import common.Log;

import app.concurrent.CameraListCallback;
import app.concurrent.FutureResolver;

import app.futures.ListenableResult;

import androidx.core.util.Consumer;

import events.EventListener;

import functions.Transformer;

import futures.AsyncTransform;
import futures.FutureChain;
import app.futures.impl.ImmediateResults;
import futures.ListFuture;
import futures.ResultCallback;

import imageinfo.ImageInfoWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import media.AudioEventDispatcher;

import metadata.ImageMetadata;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import quirks.DeviceQuirks;

import util.CameraIds;
import util.Checks;
import util.Logger;

import validation.RemovalValidator;

import web.ProviderFactory;
import web.ProviderFactoryAdapter;
import web.ProviderState;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

// The role selects which delegate contract this instance serves.
public class DelegatingAdapter implements ImageReaderProxy, EventListener, FutureResolver, AsyncTransform, ResultCallback, ProviderFactory {

    /**
     * Fixed at construction. Only onSuccess, attachCompleter, onSourceError and onCamerasUpdated
     * switch on it; every other method behaves the same for all roles.
     */
    public final int role;
    /**
     * Public and non-final, so it can be assigned after construction. It stays null with the (int,
     * boolean) constructor, and any forwarding call throws NullPointerException until it is set.
     */
    public Object delegate;

    /**
     * Roles 28 and 29 store the looked-up device quirk of that class as the delegate. Every other
     * role gets a new MutableLiveData.
     */
    public DelegatingAdapter(final int kind) {
        this.role = kind;
        switch (kind) {
            case 28: {
                Quirks quirks = DeviceQuirks.quirks;
                // The lookup result is stored as returned; a cast of null succeeds, so delegate is
                // null if the quirk lookup yields null.
                this.delegate = (CloseCameraDeviceOnCameraGraphCloseQuirk) DeviceQuirks.get()
                        .get(CloseCameraDeviceOnCameraGraphCloseQuirk.class);
                return;
            }
            case 29: {
                Quirks quirks = DeviceQuirks.quirks;
                this.delegate = (SmallDisplaySizeQuirk) DeviceQuirks.get().get(SmallDisplaySizeQuirk.class);
                return;
            }
            default:
                this.delegate = new MutableLiveData();
                new HashMap<>();
                return;
        }
    }

    /**
     * Sets only the role; the flag is never read and delegate is left null.
     */
    public DelegatingAdapter(final int kind, final boolean flag) {
        this.role = kind;
    }

    /**
     * Stores the object without any type check; a wrong type shows up only when a method later
     * casts it.
     */
    public DelegatingAdapter(final int kind, final Object object) {
        this.role = kind;
        this.delegate = object;
    }

    /**
     * Fixes role 26 and keeps the other adapter as delegate; onSuccess later reaches through it to
     * a ProviderState. The first argument is null-checked but not stored.
     */
    public DelegatingAdapter(ProviderFactoryAdapter object, DelegatingAdapter delegatingadapter) {
        this.role = 26;

        this.delegate = delegatingadapter;

        Objects.requireNonNull(object);
    }

    /**
     * Builds a wrapper carrying the image's own width and height, and metadata made from the
     * image's tags under Tags.DEFAULT; a null image gives null rather than an empty wrapper.
     */
    public static WrappedImage toImageProxy(ImageProxy imageProxy) {
        if (imageProxy == null) {
            return null;
        }

        Tags tags = Tags.DEFAULT;

        return new WrappedImage(imageProxy, new Size(imageProxy.getWidth(), imageProxy.getHeight()),
                new ImageInfoWrapper(new ImageMetadata(imageProxy.getInfo().getTags(), null, tags)));
    }

    /**
     * Ignores role, so any instance used as a failing future's callback must hold a
     * CameraListCallback or the cast throws.
     */
    @Override
    public void onFailure(final Throwable t) {
        ((CameraListCallback) this.delegate).onError(t);
    }

    @Override
    public void onSuccess(Object object) {
        // Role 18 hands the value to a CameraListCallback. Every other role, including 26, treats
        // success as a valueless ready signal.
        switch (this.role) {
            case 18:
                CameraListCallback cameralistcallback = (CameraListCallback) this.delegate;

                // An exception thrown from onResult is turned into onError on the same callback,
                // so it never escapes into whoever invoked onSuccess.
                try {
                    cameralistcallback.onResult(object);
                } catch(Throwable t) {
                    cameralistcallback.onError(t);
                }
                break;
            default: {
                // Casting to Void only passes for null, so a non-null success value throws
                // ClassCastException here.
                Void void_ = (Void) object;

                // Two hops: this delegate is another adapter, and that adapter's delegate is the
                // ProviderState whose listener is told the provider is ready.
                DelegatingAdapter delegatingadapter = (DelegatingAdapter) this.delegate;

                ((ProviderState) delegatingadapter.delegate).listener.onReady();

                break;
            }
        }
    }

    @Override
    public void close() {
        ((ImageReaderProxy) this.delegate).close();
    }

    /**
     * Logs first, then forwards the error to the renderer's event dispatcher as an AudioEventTask
     * of kind 8 posted on the dispatcher's handler.
     */
    public void onAudioSinkError(Exception exception) {
        Log.w("MediaCodecAudioRenderer", "Audio sink error", exception);

        MediaCodecAudioRenderer renderer = (MediaCodecAudioRenderer) this.delegate;

        AudioEventDispatcher dispatcher = renderer.eventDispatcher;

        Handler handler = dispatcher.handler;

        // Without a handler nothing is posted and the warning log is the only trace of the error.
        if (handler != null) {
            handler.post(new AudioEventTask(dispatcher, exception, 8));
        }
    }

    @Override
    public void clearOnImageAvailableListener() {
        ((ImageReaderProxy) this.delegate).clearOnImageAvailableListener();
    }

    /**
     * Wraps the caller's listener together with this adapter (wrapper kind 3) before registering
     * it, so the underlying reader calls the wrapper, not the caller's listener directly.
     */
    @Override
    public void setOnImageAvailableListener(ImageAvailableListener listener, Executor executor) {
        ((ImageReaderProxy) this.delegate).setOnImageAvailableListener(new ListenerWrapper(3, this, listener), executor);
    }

    /**
     * Runs the Transformer synchronously on the calling thread and wraps its output in an
     * already-completed result. An exception from apply propagates out of this call instead of
     * failing the result.
     */
    @Override
    public ListenableResult apply(Object o) {
        return ImmediateResults.immediate(((Transformer) this.delegate).apply(o));
    }

    @Override
    public int getImageFormat() {
        return ((ImageReaderProxy) this.delegate).getImageFormat();
    }

    @Override
    public ImageProxy acquireLatestImage() {
        // Each acquired image passes through toImageProxy, so callers get a WrappedImage, or null
        // when the reader returns none.
        return DelegatingAdapter.toImageProxy(((ImageReaderProxy) this.delegate).acquireLatestImage());
    }

    @Override
    public ImageProxy acquireNextImage() {
        return DelegatingAdapter.toImageProxy(((ImageReaderProxy) this.delegate).acquireNextImage());
    }

    @Override
    public int getHeight() {
        return ((ImageReaderProxy) this.delegate).getHeight();
    }

    @Override
    public int getWidth() {
        return ((ImageReaderProxy) this.delegate).getWidth();
    }

    @Override
    public Surface getSurface() {
        return ((ImageReaderProxy) this.delegate).getSurface();
    }

    @Override
    public int getMaxImages() {
        return ((ImageReaderProxy) this.delegate).getMaxImages();
    }

    /**
     * Registers the callback on the delegate future and returns a label string. Role 16 reads
     * delegate as a FutureChain; every other role reads it as a ListFuture.
     */
    @Override
    public Object attachCompleter(CameraListCallback callback) {
        switch (this.role) {
            default: {
                ListFuture listFuture = (ListFuture) this.delegate;

                // A second attach fails this state check because completer is already set, so each
                // future accepts only one completer.
                Checks.checkState("The result can only set once!", listFuture.completer == null);

                listFuture.completer = callback;

                // This label names the adapter itself, while the role 16 label names the chain.
                return "ListFuture[" + this + "]";
            }
            case 16:
                FutureChain futureChain = (FutureChain) this.delegate;

                Checks.checkState("The result can only set once!", futureChain.completer == null);

                futureChain.completer = callback;

                return "FutureChain[" + futureChain + "]";
        }
    }

    /**
     * Delegate must be a WebSettingsBoundaryInterface for this and setWebauthnMode; the value is
     * passed through unchanged.
     */
    public void setPaymentEnabled(boolean z) {
        ((WebSettingsBoundaryInterface) this.delegate).setPaymentRequestEnabled(z);
    }

    /**
     * The integer mode is forwarded with no range check here.
     */
    public void setWebauthnMode(int i) {
        ((WebSettingsBoundaryInterface) this.delegate).setWebauthnSupport(i);
    }

    /**
     * Role 4 answers a presence-source error by asking the controller to refresh, but only while
     * the provider is started. Every other role only logs.
     */
    public void onSourceError(final Throwable t) {
        switch (this.role) {
            default:
                Logger.error("ObserverToConsumerAdapter", "Unexpected error in Observable", t);
                break;

            case 4:
                // A null error throws NullPointerException here before any provider state is read.
                t.getClass();

                CameraPresenceProvider provider = (CameraPresenceProvider) this.delegate;

                // While started is false the error is dropped with no log line at all.
                if (provider.started.get()) {
                    Logger.error("CameraPresencePrvdr", "Error from source camera presence observable. Triggering refresh.", t);

                    CameraListController controller = provider.controller;
                    // Without a controller the error is still logged but no refresh happens.
                    if (controller != null) {
                        controller.refresh();
                    }
                }

        }
    }

    // Applies a new camera list from the presence source; rolls back the updated modules on failure.
    public void onCamerasUpdated(final Object obj) {
        // Roles other than 4 hand the value unchanged to a Consumer delegate.
        switch(this.role) {
            default: {
                Consumer consumer = (Consumer) this.delegate;
                consumer.accept(obj);
                return;
            }
            case 4:
                // Role 4 expects a list of CameraIdentifier; a null list is turned into an empty
                // id list below.
                List list = (List) obj;

                // The whole update is skipped silently unless the provider is started and its
                // factory, repository and removal validator are all non-null.
                if (((CameraPresenceProvider) this.delegate).started.get()) {
                    CameraPresenceProvider provider = (CameraPresenceProvider) this.delegate;
                    CameraFactory factory = provider.cameraFactory;
                    if (factory != null) {
                        CameraRepository repository = provider.cameraRepository;
                        if (repository != null) {
                            RemovalValidator validator = provider.removalValidator;
                            if (validator != null) {
                                List list1;
                                if (list != null) {
                                    // Reduces identifiers to their id strings, the form the
                                    // factory and the modules take.
                                    list1 = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                                    Iterator<CameraIdentifier> identifiers = list.iterator();
                                    while (identifiers.hasNext()) {
                                        list1.add(identifiers.next().getId());
                                    }
                                } else {
                                    list1 = CollectionsKt.emptyList();
                                }
                                // Check whether the cameras about to disappear may be removed.
                                try {
                                    // Compares the stored identifiers with what the factory would
                                    // resolve from the incoming ids, to find cameras that would
                                    // disappear.
                                    Object currentIds = ((CameraPresenceProvider) this.delegate).cameraIds;
                                    Iterable availableIds;
                                    // A closed factory resolves nothing, so every stored camera
                                    // counts as removed and the validator decides whether that is
                                    // allowed.
                                    if (((AtomicBoolean) factory.closed).get()) {
                                        availableIds = CollectionsKt.emptyList();
                                    } else {
                                        Iterable ids = factory.resolveCameraIds(list1);
                                        availableIds = CollectionsKt.toList(ids);
                                    }
                                    List incomingSet = new ArrayList(CollectionsKt.collectionSizeOrDefault(availableIds, 10));
                                    for (Object id : availableIds) {
                                        String str = (String) id;
                                        str.getClass();
                                        // Resolved strings are rebuilt as identifiers with the two
                                        // other arguments null, so they can be set-compared with
                                        // the stored identifiers.
                                        incomingSet.add(CameraIds.of(str, null, null));
                                    }

                                    // Example: stored {A, B} and resolved {B, C} give
                                    // removedCameras {A}; cameras being added play no part in this
                                    // check.
                                    Set removedCameras = SetsKt.minus(CollectionsKt.toSet((Iterable) currentIds),
                                            CollectionsKt.toSet((Iterable) incomingSet));
                                    // Only a non-empty removal is validated. A veto aborts before
                                    // the factory is touched, so repository, listeners and stored
                                    // ids all stay as they were.
                                    if (!removedCameras.isEmpty() && validator.isInvalid(repository.getCameras(), removedCameras)) {
                                        Logger.warn("CameraPresencePrvdr", "Camera removal update invalid. Aborting.");
                                        return;
                                    }
                                } catch (Exception e) {
                                    // A failure while checking does not stop the update;
                                    // validation is skipped and the full update goes ahead.
                                    Logger.warn("CameraPresencePrvdr", "Failed to interrogate camera factory. Falling back to full update.", e);
                                }
                                try {
                                    // If the factory update throws, no module has changed yet, so
                                    // the method returns with nothing to roll back.
                                    factory.updateCameras(list1);
                                } catch (Exception e) {
                                    Logger.warn("CameraPresencePrvdr", "CameraFactory failed to update. The camera list may be stale until the next update.", e);
                                    return;
                                }
                                // The factory's own id list after the update, not the incoming
                                // list, becomes the new list, so ids the factory does not report
                                // are never applied.
                                Iterable factoryIds = factory.getCameraIds();
                                List newSet = new ArrayList(CollectionsKt.collectionSizeOrDefault(factoryIds, 10));
                                for (Object id : factoryIds) {
                                    String str = (String) id;
                                    str.getClass();
                                    newSet.add(CameraIds.of(str, null, null));
                                }
                                // An equal list means no retry cancel, no module call and no
                                // notification.
                                if (!newSet.equals(((CameraPresenceProvider) this.delegate).cameraIds)) {
                                    CameraPresenceProvider target = (CameraPresenceProvider) this.delegate;
                                    Iterable previousIds = CollectionsKt.toList((Iterable) target.cameraIds);
                                    if (!newSet.equals(previousIds)) {
                                        // Under the provider lock, any pending retry is cancelled
                                        // without interrupting it and cleared, since a fresh list
                                        // has just arrived.
                                        synchronized (target.lock) {
                                            if (target.pendingRetry != null) {
                                                Logger.debug("CameraPresencePrvdr", "Camera list updated. Cancelling any pending retries.");
                                                ScheduledFuture future = target.pendingRetry;
                                                future.getClass();
                                                future.cancel(false);
                                                target.pendingRetry = null;
                                            }
                                        }
                                        Set previousIdSet = CollectionsKt.toSet(previousIds);
                                        Set newIdSet = CollectionsKt.toSet(newSet);
                                        // Example: previous [A, B] and new [B, C] give addedIds
                                        // {C} and removedIds {A}; B is neither deactivated nor
                                        // activated.
                                        Set addedIds = SetsKt.minus(newIdSet, previousIdSet);
                                        Set removedIds = SetsKt.minus(previousIdSet, newIdSet);
                                        // Records each module that accepted the new list, in call
                                        // order, so a failure undoes exactly those and no others.
                                        List updated = new ArrayList();
                                        List freshIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(newSet, 10));
                                        for (Object identifier : newSet) {
                                            freshIds.add(((CameraIdentifier) identifier).getId());
                                        }
                                        try {
                                            // Deactivate removed cameras first.
                                            Iterator iterator = removedIds.iterator();
                                            while (iterator.hasNext()) {
                                                Object identifier = iterator.next();
                                                String camId = ((CameraIdentifier) identifier).getId();
                                                target.deactivateCamera(camId);
                                            }
                                            CameraRepository currentRepository = target.cameraRepository;
                                            if (currentRepository != null) {
                                                Logger.debug("CameraPresencePrvdr", "Updating CameraRepository...");
                                                // The repository is updated before any listener, so
                                                // it is the first entry in updated and the last one
                                                // restored.
                                                currentRepository.onCamerasChanged(freshIds);
                                                updated.add(currentRepository);
                                                Logger.debug("CameraPresencePrvdr", "CameraRepository updated successfully.");
                                            }
                                            // Listeners are called in list order; if one throws,
                                            // the later ones never received the new list and are
                                            // not in updated.
                                            List listeners = target.listeners;
                                            if (!listeners.isEmpty()) {
                                                Logger.debug("CameraPresencePrvdr", "Updating " + listeners.size() + " dependent listeners...");
                                                Iterator iterator01 = listeners.iterator();
                                                while (iterator01.hasNext()) {
                                                    Object next = iterator01.next();
                                                    CameraListListener listener = (CameraListListener) next;
                                                    listener.onCamerasChanged(freshIds);
                                                    updated.add(listener);
                                                }
                                            }
                                            // The stored list is replaced only after the
                                            // repository and every listener accepted the new ids.
                                            target.cameraIds = newSet;
                                            // Activate added cameras once every module has the new list.
                                            Iterator iterator1 = addedIds.iterator();
                                            while (iterator1.hasNext()) {
                                                Object identifier = iterator1.next();
                                                String camId = ((CameraIdentifier) identifier).getId();
                                                target.activateCamera(camId);
                                            }
                                            // Observers hear about the change last, with the added
                                            // and removed sets computed above.
                                            target.notifyCamerasChanged(addedIds, removedIds);
                                        } catch (Exception e) {
                                            Logger.error("CameraPresencePrvdr", "A core module failed to update. Rolling back changes.", e);
                                            // The stored list goes back too, so the same update is
                                            // not taken for unchanged and is applied again.
                                            target.cameraIds = (List) previousIds;
                                            // Rollback hands modules the old id strings, e.g. [A,
                                            // B] again in the example above.
                                            List previousList = new ArrayList(CollectionsKt.collectionSizeOrDefault(previousIds, 10));
                                            for (Object identifier : previousIds) {
                                                previousList.add(((CameraIdentifier) identifier).getId());
                                            }
                                            // Restore the previous list in reverse order of the updates.
                                            Iterator reversed = new ReversedView(updated).iterator();
                                            while (true) {
                                                // Walks the underlying list iterator backwards, so
                                                // the last module updated is restored first and the
                                                // repository last.
                                                ReversedIterator position = (ReversedIterator) reversed;
                                                if (!position.delegate.hasPrevious()) {
                                                    break;
                                                }
                                                CameraListListener listener = (CameraListListener) position.delegate.previous();
                                                try {
                                                    listener.onCamerasChanged(previousList);
                                                } catch (Exception rollbackError) {
                                                    Logger.error("CameraPresencePrvdr", "Failed to rollback listener: " + listener, rollbackError);
                                                }
                                            }
                                            // Cameras deactivated as removed are activated again,
                                            // and every added camera is deactivated, including any
                                            // the failure hit before it was activated.
                                            Iterator removedIterator = removedIds.iterator();
                                            while (removedIterator.hasNext()) {
                                                target.activateCamera(((CameraIdentifier) removedIterator.next()).getId());
                                            }
                                            Iterator addedIterator = addedIds.iterator();
                                            while (addedIterator.hasNext()) {
                                                target.deactivateCamera(((CameraIdentifier) addedIterator.next()).getId());
                                            }
                                            // The exception is consumed here; callers of
                                            // onCamerasUpdated see a normal return.
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * Returns the map's output formats boxed into Integer objects, in the same order, or null when
     * there is no map or the query throws NullPointerException or IllegalArgumentException.
     */
    public Integer[] getOutputFormats() {

        int[] ai;

        try {
            StreamConfigurationMap streamConfigurationMap = (StreamConfigurationMap) this.delegate;

            if (streamConfigurationMap != null) {
                ai = streamConfigurationMap.getOutputFormats();
            } else {
                ai = null;
            }

        } catch (NullPointerException | IllegalArgumentException e) {
            Logger.warn("StreamConfigurationMapCompatBaseImpl", "Failed to get output formats from StreamConfigurationMap", e);
            ai = null;
        }

        if (ai != null) {
            Integer[] result = new Integer[ai.length];

            for (int i = 0; (i < result.length); i = (i + 1)) {
                result[i] = ai[i];
            }

            return result;
        }

        return null;

    }

    /**
     * Reports 0 instead of failing when there is no map.
     */
    public long getOutputMinFrameDuration(int format, Size size) {
        // A null size throws NullPointerException here, even when the map itself is null.
        size.getClass();

        StreamConfigurationMap streamConfigurationMap =
                (StreamConfigurationMap) this.delegate;

        if (streamConfigurationMap != null) {
            return streamConfigurationMap.getOutputMinFrameDuration(
                    format, size);

        } else {

            return 0L;

        }
    }

    /**
     * Null when there is no map; otherwise whatever the platform map returns for the format.
     */
    public Size[] getOutputSizes(int format) {
        StreamConfigurationMap streamConfigurationMap =
                (StreamConfigurationMap) this.delegate;

        if (streamConfigurationMap != null) {
            return streamConfigurationMap.getOutputSizes(format);
        } else {

            return null;

        }
    }

    /**
     * Web provider calls go to a WebViewProviderFactoryBoundaryInterface delegate; the statics and
     * converter objects are passed through BoundaryCasts.cast to their compat interface types.
     */
    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) delegate).getSupportedFeatures();
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryCasts.cast(StaticsBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) delegate).getStatics());
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) BoundaryCasts.cast(WebkitToCompatConverterBoundaryInterface.class,
                ((WebViewProviderFactoryBoundaryInterface) delegate).getWebkitToCompatConverter());
    }
}
