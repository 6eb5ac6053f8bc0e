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

import androidx.lifecycle.j0_2;

import com.google.firebase.messaging.FirebaseMessaging;

import audio.AudioHelper;
import audio.DeviceCallback;

import common.HandlerFactory;
import common.HandlerWrapper;

import dispatch.HandlerExecutor;
import dispatch.RouteListener;

import events.Subscriber;

import extractor.OutputSink;
import extract.SeekPoints;
import extract.TrackOutput;

import inject.EventDispatcher;

import listeners.EventHandler;

import platform.AppInstance;

import settings.CollectionSettings;

import spatial.SpatializerListener;
import spatial.StateCallback;

import tracks.TrackHandler;
import tracks.WrappedTrackSink;

import java.util.Objects;

/**
 * Each constructor fills the fields with different types, so a method works only on an instance
 * built by the constructor whose types it casts to.
 */
public final class m_2 implements OutputSink {
    public final Object Y;
    public final Object c0;
    public Object Z;
    public boolean X;

    // Compares each counter with the last snapshot: 1 = became positive, 2 = dropped to zero, 0 = unchanged.
    public int[] a() {
        synchronized (this) {
            // Returns null unless something was marked since the last call. Example: counters {3,
            // 0} with last snapshot {false, true} give {1, 2}. The result is a clone, so callers
            // cannot change c0.
            if (!this.X) {
                return null;
            }
            int index = 0;
            for (long value : (long[]) this.Y) {
                int nextIndex = index + 1;
                boolean active = value > 0;
                if (active != ((boolean[]) this.Z)[index]) {
                    ((int[]) this.c0)[index] = active ? 1 : 2;
                } else {
                    ((int[]) this.c0)[index] = 0;
                }
                ((boolean[]) this.Z)[index] = active;
                index = nextIndex;
            }
            // Cleared so the next call returns null until X is set again.
            this.X = false;
            return (int[]) ((int[]) this.c0).clone();
        }
    }

    public boolean b() {
        synchronized (this) {
            synchronized (this) {
                // The stored setting is read once and cached. The handler is subscribed only when
                // no explicit value exists.
                if (!this.X) {
                    Boolean valueOf = c();
                    this.Z = valueOf;
                    if (valueOf == null) {
                        EventHandler eventHandler = new EventHandler(9);
                        ((EventDispatcher) (Subscriber) this.Y).subscribe(eventHandler);
                    }
                    this.X = true;
                }
            }
            Boolean bool = (Boolean) this.Z;
            // An explicit value wins. Otherwise the app-wide data collection flag decides, read
            // under that object's lock.
            if (bool != null) {
                return bool.booleanValue();
            }
            AppInstance appInstance = ((FirebaseMessaging) this.c0).a;
            appInstance.ensureAlive();
            CollectionSettings collectionSettings = (CollectionSettings) appInstance.dataCollection.get();
            synchronized (collectionSettings) {
                return collectionSettings.enabled;
            }
        }
    }

    /**
     * Looks first at the "auto_init" preference, then at the manifest meta-data key. Returns null
     * when neither is set or the package is not found. 128 is PackageManager.GET_META_DATA, needed
     * so metaData is filled.
     */
    public Boolean c() {
        AppInstance appInstance = ((FirebaseMessaging) this.c0).a;
        appInstance.ensureAlive();
        Context context = appInstance.context;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0);
        if (sharedPreferences.contains("auto_init")) {
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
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

    public void d() {
        // Posts at most once per time X is set; clearing X makes repeat calls do nothing.
        if (!this.X) {
            return;
        }
        ((HandlerWrapper) this.c0).post(new j0_2(12, this));
        this.X = false;
    }

    @Override
    public void onSeekPoints(SeekPoints seekPoints) {
        ((OutputSink) this.Y).onSeekPoints(seekPoints);
    }

    @Override
    public void finishTracks() {
        SparseArray sparseArray = (SparseArray) this.c0;
        ((OutputSink) this.Y).finishTracks();
        // Cached type-3 sinks are marked ended only when track() was also asked for some other
        // type, which sets X.
        if (this.X) {
            for (int i = 0; i < sparseArray.size(); i++) {
                ((WrappedTrackSink) sparseArray.valueAt(i)).ended = true;
            }
        }
    }

    @Override
    public TrackOutput track(int id, int type) {
        SparseArray sparseArray = (SparseArray) this.c0;
        OutputSink output = (OutputSink) this.Y;
        // Only type-3 tracks are wrapped and cached by id, so a repeated id returns the same
        // wrapper. Every other type passes straight through.
        if (type != 3) {
            this.X = true;
            return output.track(id, type);
        }
        WrappedTrackSink existing = (WrappedTrackSink) sparseArray.get(id);
        if (existing != null) {
            return existing;
        }
        WrappedTrackSink created = new WrappedTrackSink(output.track(id, type), (TrackHandler) this.Z);
        sparseArray.put(id, created);
        return created;
    }

    public m_2(Context context, Looper looper, Looper looper2, RouteListener routeListener, HandlerFactory handlerFactory) {
        this.Y = context.getApplicationContext();
        this.c0 = handlerFactory.createHandler(looper, null);
        this.Z = new DeviceCallback(this, handlerFactory.createHandler(looper2, null), routeListener);
    }

    public m_2(Context context, StateCallback stateCallback, Boolean bool) {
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
            this.Y = null;
            this.X = false;
            this.Z = null;
            this.c0 = null;
            return;
        }
        Spatializer spatializer = audioManager.getSpatializer();
        this.Y = spatializer;
        // X is true when the immersive audio level is nonzero.
        if (spatializer.getImmersiveAudioLevel() != 0) {
            immersive = true;
        }
        this.X = immersive;
        SpatializerListener spatializerListener = new SpatializerListener(stateCallback);
        this.c0 = spatializerListener;
        // Must run on a thread with a Looper, or requireNonNull throws. State changes are then
        // delivered on that looper.
        this.Z = new Handler((Looper) Objects.requireNonNull(Looper.myLooper()));
        spatializer.addOnSpatializerStateChangedListener(new HandlerExecutor(1, (Handler) this.Z), spatializerListener);
    }

    public m_2(OutputSink outputSink, TrackHandler trackHandler) {
        this.Y = outputSink;
        this.Z = trackHandler;
        this.c0 = new SparseArray();
    }

    /**
     * Three parallel arrays of the given size, used by a(): counters, the last snapshot and the
     * result.
     */
    public m_2(int size) {
        this.Y = new long[size];
        this.Z = new boolean[size];
        this.c0 = new int[size];
    }

    public m_2(FirebaseMessaging firebaseMessaging, Subscriber subscriber) {
        this.c0 = firebaseMessaging;
        this.Y = subscriber;
    }
}
