/*
 * Holds three untyped slots and a flag that different constructors fill for unrelated jobs. These
 * are table-change snapshots, a cached messaging auto-init setting, an audio-noisy receiver on a
 * handler, a spatializer state listener, and a track sink that wraps type-3 tracks. flag means
 * something different in each job: a pending mark, a finished read, a post-once guard, immersive
 * audio, or having seen a track that is not type 3.
 */
package androidx.room;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.Spatializer;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.firebase.messaging.FirebaseMessaging;

import audio.AudioHelper;
import audio.AudioBecomingNoisyReceiver;

import common.Clock;
import common.HandlerWrapper;

import dispatch.HandlerExecutor;
import audio.AudioBecomingNoisyListener;

import events.Subscriber;

import extractor.OutputSink;
import extract.SeekPoints;
import extract.TrackOutput;

import inject.EventDispatcher;

import listeners.EventHandler;

import platform.AppInstance;

import runnables.OneOperandTask;

import settings.CollectionSettings;

import spatial.SpatializerListener;
import spatial.StateCallback;

import tracks.SubtitleParserFactory;
import tracks.WrappedTrackSink;

import java.util.Objects;

/**
 * Each constructor fills the fields with different types, so a method works only on an instance
 * built by the constructor whose types it casts to.
 */
public final class FlaggedHolder implements OutputSink {
    /**
     * Only secondary and flag are ever reassigned after construction; primary and tertiary keep
     * the objects their constructor set, though arrays among them change in place.
     */
    public final Object primary;
    public final Object tertiary;
    public Object secondary;
    public boolean flag;

    // Compares each counter with the last snapshot: 1 = became positive, 2 = dropped to zero, 0 = unchanged.
    public int[] tablesToSync() {
        synchronized (this) {
            // Returns null unless something was marked since the last call. Example: counters {3,
            // 0} with last snapshot {false, true} give {1, 2}. The result is a clone, so callers
            // cannot change tertiary.
            if (!this.flag) {
                return null;
            }
            int index = 0;
            // The snapshot and result arrays must be at least as long as primary; the size
            // constructor makes all three the same length.
            for (long value : (long[]) this.primary) {
                int nextIndex = index + 1;
                boolean active = value > 0;
                if (active != ((boolean[]) this.secondary)[index]) {
                    ((int[]) this.tertiary)[index] = active ? 1 : 2;
                } else {
                    ((int[]) this.tertiary)[index] = 0;
                }
                ((boolean[]) this.secondary)[index] = active;
                index = nextIndex;
            }
            // Cleared so the next call returns null until flag is set again.
            this.flag = false;
            return ((int[]) this.tertiary).clone();
        }
    }

    public boolean isAutoInitEnabled() {
        synchronized (this) {
            synchronized (this) {
                // The stored setting is read once and cached. The handler is subscribed only when
                // no explicit value exists.
                if (!this.flag) {
                    // A null result is cached as well, so flag alone records that the read has
                    // happened.
                    Boolean valueOf = readAutoInitEnabled();
                    this.secondary = valueOf;
                    if (valueOf == null) {
                        EventHandler eventHandler = new EventHandler(9);
                        ((EventDispatcher) this.primary).subscribe(eventHandler);
                    }
                    this.flag = true;
                }
            }
            Boolean bool = (Boolean) this.secondary;
            // An explicit value wins. Otherwise the app-wide data collection flag decides, read
            // under that object's lock.
            if (bool != null) {
                return bool.booleanValue();
            }
            AppInstance appInstance = ((FirebaseMessaging) this.tertiary).firebaseApp;
            appInstance.ensureAlive();
            CollectionSettings collectionSettings = (CollectionSettings) appInstance.dataCollection.get();
            synchronized (collectionSettings) {
                return collectionSettings.enabled;
            }
        }
    }

    /**
     * Looks first at the "auto_init" preference, then at the manifest meta-data key. Returns null
     * when neither is set or the package is not found. GET_META_DATA is needed
     * so metaData is filled.
     */
    public Boolean readAutoInitEnabled() {
        AppInstance appInstance = ((FirebaseMessaging) this.tertiary).firebaseApp;
        appInstance.ensureAlive();
        Context context = appInstance.context;
        // MODE_PRIVATE keeps the preference file private to this app; a stored preference takes
        // precedence over the manifest value.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("auto_init")) {
            // The false default never applies, because contains has already shown that the key
            // exists.
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            // A null PackageManager, or meta-data without the key, falls through to null.
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    BaseBundle bundle = applicationInfo.metaData;
                    if (bundle != null && bundle.containsKey("firebase_messaging_auto_init_enabled")) {
                        return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                    }
                } else {
                    return null;
                }
            }
            return null;
        } catch (PackageManager.NameNotFoundException unused) {
            return null;
        }
    }

    public void unregisterReceiver() {
        // Posts at most once per time flag is set; clearing flag makes repeat calls do nothing.
        if (!this.flag) {
            return;
        }
        ((HandlerWrapper) this.tertiary).post(new OneOperandTask(12, this));
        this.flag = false;
    }

    /**
     * Seek points go straight to the wrapped sink unchanged.
     */
    @Override
    public void onSeekPoints(SeekPoints seekPoints) {
        ((OutputSink) this.primary).onSeekPoints(seekPoints);
    }

    @Override
    public void finishTracks() {
        SparseArray sparseArray = (SparseArray) this.tertiary;
        ((OutputSink) this.primary).finishTracks();
        // Cached type-3 sinks are marked ended only when track() was also asked for some other
        // type, which sets flag.
        if (this.flag) {
            for (int i = 0; i < sparseArray.size(); i++) {
                ((WrappedTrackSink) sparseArray.valueAt(i)).ended = true;
            }
        }
    }

    @Override
    public TrackOutput track(int id, int type) {
        SparseArray sparseArray = (SparseArray) this.tertiary;
        OutputSink output = (OutputSink) this.primary;
        // Only type-3 tracks are wrapped and cached by id, so a repeated id returns the same
        // wrapper. Every other type passes straight through.
        if (type != 3) {
            this.flag = true;
            return output.track(id, type);
        }
        // Example: calling track(5, 3) twice returns the same wrapper, built once around
        // output.track(5, 3); track(6, 1) returns the output's own track and sets flag.
        WrappedTrackSink existing = (WrappedTrackSink) sparseArray.get(id);
        if (existing != null) {
            return existing;
        }
        WrappedTrackSink created = new WrappedTrackSink(output.track(id, type), (SubtitleParserFactory) this.secondary);
        sparseArray.put(id, created);
        return created;
    }

    /**
     * primary keeps the application context, not the context passed in. tertiary is a handler on
     * looper, and the noisy receiver in secondary gets a handler on looper2; flag starts false.
     */
    public FlaggedHolder(Context context, Looper looper, Looper looper2, AudioBecomingNoisyListener noisyListener, Clock clock) {
        this.primary = context.getApplicationContext();
        this.tertiary = clock.createHandler(looper, null);
        this.secondary = new AudioBecomingNoisyReceiver(this, clock.createHandler(looper2, null), noisyListener);
    }

    public FlaggedHolder(Context context, StateCallback stateCallback, Boolean bool) {
        AudioManager audioManager;
        boolean immersive = false;
        if (context == null) {
            audioManager = null;
        } else {
            audioManager = AudioHelper.getAudioManager(context);
        }
        // With no audio manager, or when bool is true, every field stays null or false and no
        // listener is registered.
        if (audioManager == null || (bool != null && bool.booleanValue())) {
            this.primary = null;
            this.flag = false;
            this.secondary = null;
            this.tertiary = null;
            return;
        }
        Spatializer spatializer = audioManager.getSpatializer();
        this.primary = spatializer;
        // flag is true when the immersive audio level is nonzero.
        if (spatializer.getImmersiveAudioLevel() != Spatializer.SPATIALIZER_IMMERSIVE_LEVEL_NONE) {
            immersive = true;
        }
        this.flag = immersive;
        SpatializerListener spatializerListener = new SpatializerListener(stateCallback);
        this.tertiary = spatializerListener;
        // Must run on a thread with a Looper, or requireNonNull throws. State changes are then
        // delivered on that looper.
        this.secondary = new Handler(Objects.requireNonNull(Looper.myLooper()));
        spatializer.addOnSpatializerStateChangedListener(new HandlerExecutor(1, (Handler) this.secondary), spatializerListener);
    }

    /**
     * Starts with an empty id-to-wrapper cache and flag false; track() fills the cache and sets
     * flag.
     */
    public FlaggedHolder(OutputSink outputSink, SubtitleParserFactory parserFactory) {
        this.primary = outputSink;
        this.secondary = parserFactory;
        this.tertiary = new SparseArray();
    }

    /**
     * Three parallel arrays of the given size, used by tablesToSync(): counters, the last snapshot and the
     * result.
     */
    public FlaggedHolder(int size) {
        // Counters start at 0 and snapshots at false, so entries left untouched report 0 on the
        // first tablesToSync after flag is set.
        this.primary = new long[size];
        this.secondary = new boolean[size];
        this.tertiary = new int[size];
    }

    /**
     * secondary starts null and flag false, so the first isAutoInitEnabled call reads the stored
     * setting.
     */
    public FlaggedHolder(FirebaseMessaging firebaseMessaging, Subscriber subscriber) {
        this.tertiary = firebaseMessaging;
        this.primary = subscriber;
    }
}
