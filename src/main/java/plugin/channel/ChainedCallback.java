/*
 * Acts as a one-argument callback whose mode picks one of five jobs over three stored slots:
 * deferring a channel call into a store, recording an identifier in preference sets with a
 * capacity limit, relaying a deferred's outcome to continuations, launching a database migration
 * after a coded failure, and registering a camera with a provider. Each constructor fills the
 * slots, and invoke casts them back to the types its mode expects, so a mismatched slot fails with
 * a ClassCastException.
 */
package plugin.channel;

import android.content.Context;

import capture.MigrateDatabaseBlock;

import app.camera.core.CameraX;
import core.CodedException;

import callbacks.Continuation;

import async.CancellableContinuation;

import kotlin.Unit;

import common.StoreReader;

import io.flutter.plugin.common.MethodChannel;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;

import platform.ContextHelper;

import prefs.PreferenceStore;

import request.ChannelRequest;

import app.camera.core.ProcessCameraProvider;

import capture.UseCaseCameraRequestControl;
import capture.MigrationSource;
import capture.DatabaseHolder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * Callback that works on its stored arguments and the input; the mode picks the work.
 */
public final class ChainedCallback implements Function1 {

    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Builds the mode 1 callback: first holds the identifier, second the region name, third the
     * string-set key; the preference store argument is not kept.
     */
    public ChainedCallback(PreferenceStore preferences, String id, String region, Preferences.Key<Set<String>> target) {
        this.mode = 1;
        this.first = id;
        this.second = region;
        this.third = target;
    }

    /**
     * @param input the input
     * @return result value
     */
    @Override
    public Object invoke(Object input) {
        var third = this.third;
        switch (this.mode) {
            // Saves the request with a mode 2 DeferredAction, which later calls the handler's
            // execute with the same request and result; the input string is not used.
            case 0:
                var callback = (MethodHandler) this.first;
                var requestCallback = (ChannelRequest) this.second;
                var resultCallback = (MethodChannel.Result) third;
                var name = (String) input;
                callback.store.save(requestCallback, new DeferredAction(callback, requestCallback, resultCallback, 2));
                return Unit.INSTANCE;
            case 1:
                var id = (String) this.first;
                var region = (String) this.second;
                var target = (Preferences.Key) this.third;
                var metadata = (MutablePreferences) input;
                // When the identifier is already the last one recorded, the counter and last key
                // stay as they are, and the identifier is added to the target set only if its
                // existing entry's name differs from the region.
                if (((String) StoreReader.read(metadata, PreferenceStore.lastKeyEntry, "")).equals(id)) {
                    var previous = PreferenceStore.findEntry(metadata, id);
                    if (previous != null && !previous.getName().equals(region)) {
                        PreferenceStore.clearEntry(metadata, id);
                        var currentlyStoredIds = (Collection) StoreReader.read(metadata, target, new HashSet<>());
                        var newIds = new HashSet<>(currentlyStoredIds);
                        newIds.add(id);
                        metadata.set(target, newIds);
                    }
                } else {
                    // A new identifier is added to the target set, the counter goes up by one and
                    // the identifier becomes the last key, with one eviction first if needed.
                    long length = (Long) StoreReader.read(metadata, PreferenceStore.counterEntry, 0L);
                    // Clean up items if the capacity has been exhausted
                    if (length + 1 == 30L) {
                        // Eviction happens when the counter reads 29: one identifier is removed
                        // and length becomes 28, then the new identifier brings the stored counter
                        // back to 29, so this path keeps it below 30.
                        long storedResponses = (Long) StoreReader.read(metadata, PreferenceStore.counterEntry, 0L);
                        // Store the entry holding the smallest identifier
                        var smallestEntry = "";
                        Set<String> leastRecentlyUsedIds = new HashSet<>();
                        var leastRecentlyUsedId = (String) null;
                        for (var entry : ((Map<?, ?>) metadata.asMap()).entrySet()) {
                            if (entry.getValue() instanceof Set) {
                                var identifiers = (Set<String>) entry.getValue();
                                // Find the smallest lexicographically value
                                for (var value : identifiers) {
                                    // Every string-set preference is scanned, not only the target;
                                    // the strict comparison keeps the first value seen on ties, so
                                    // with {b, c} under key A and {a} under key B the loop settles
                                    // on a under B.
                                    if (leastRecentlyUsedId == null || leastRecentlyUsedId.compareTo(value) > 0) {
                                        smallestEntry = ((Preferences.Key) entry.getKey()).getName();
                                        leastRecentlyUsedIds = identifiers;
                                        leastRecentlyUsedId = value;
                                    }
                                }
                            }
                        }
                        // The removal works on a copy that is written back under the winning key's
                        // name; in the example key B becomes an empty set.
                        var newIdentifiers = new HashSet<>(leastRecentlyUsedIds);
                        // Remove the smallest value
                        newIdentifiers.remove(leastRecentlyUsedId);
                        metadata.set(PreferencesKeys.stringSetKey(smallestEntry), newIdentifiers);
                        // Update the counter
                        length = storedResponses - 1;
                        metadata.set(PreferenceStore.counterEntry, length);
                    }
                    var storedResponses = (Collection) StoreReader.read(metadata, target, new HashSet<>());
                    var freshResponse = new HashSet<>(storedResponses);
                    freshResponse.add(id);
                    metadata.set(target, freshResponse);
                    // Update the counter and the identifier of the last used item
                    metadata.set(PreferenceStore.counterEntry, length + 1);
                    metadata.set(PreferenceStore.lastKeyEntry, id);
                }
                return null;
            // Input is the throwable the completion reports, null when there is none; a
            // CancellationException cancels the continuation and any other throwable resumes it
            // with that exception.
            case 2:
                var deferred = (Deferred) this.first;
                var cancellableContinuation = (CancellableContinuation) this.second;
                var continuation = (Continuation) third;
                var throwable = (Throwable) input;
                var result = Unit.INSTANCE;
                // Resume continuation with the same result as delegate deferred or cancel
                if (throwable != null) {
                    if (throwable instanceof CancellationException) {
                        cancellableContinuation.cancel((CancellationException) throwable);
                    } else {
                        cancellableContinuation.resumeWithException(throwable);
                    }
                } else {
                    // getCompleted is reached only when no throwable was given; the value goes to
                    // the continuation before the cancellable continuation resumes with Unit.
                    continuation.invoke(deferred.getCompleted());
                    cancellableContinuation.resume(result);
                }
                return result;
            // Only a CodedException with code 3 leads on to the migration; any other input ends in
            // a NullPointerException, and second is not read here.
            case 3:
                var database = (DatabaseHolder) this.first;
                var requestControl = (UseCaseCameraRequestControl) third;
                var exception = (Throwable) input;
                if (!(exception instanceof CodedException) || ((CodedException) exception).code != 3) {
                    throw new NullPointerException();
                }
                // Launches the migration block on the database's own coroutine scope, so this call
                // returns Unit without waiting for it.
                BuildersKt.launch(database.database.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MigrateDatabaseBlock(database, requestControl, null, null));
                return Unit.INSTANCE;
            // Every mode other than 0 to 3 lands here; the Void cast succeeds only for null, so
            // the branch returns null after the put.
            default:
                var provider = (ProcessCameraProvider) this.first;
                var cameraX = (CameraX) this.second;
                var context = (Context) third;
                var v = (Void) input;
                provider.put(cameraX, ContextHelper.from(context));
                return v;
        }
    }

    /**
     * Stores the slots as given; the caller must match them to the chosen mode's casts, for
     * example mode 2 expects a deferred, a cancellable continuation and a continuation.
     */
    public ChainedCallback(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Builds the mode 3 callback; the migration source is not kept, and third holds the request
     * control handed to the migration block.
     */
    public ChainedCallback(DatabaseHolder database, Deferred deferred, MigrationSource source, UseCaseCameraRequestControl session) {
        this.mode = 3;
        this.first = database;
        this.second = deferred;
        this.third = session;
    }
}
