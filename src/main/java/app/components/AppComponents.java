/*
 * Acts as a multi-role holder: the int `kind` picks a role, and the two untyped slots `primary`
 * and `secondary` hold the objects that role needs. Each constructor sets `kind` and fills the
 * slots for one role, and each method casts the slots to the types it expects, so calling a method
 * on an instance built for another role fails with a ClassCastException or NullPointerException.
 * The roles include RSA wrapping of AES keys in the Android keystore, building playback renderers,
 * reading service meta-data, managing a wake lock and Bluetooth SCO routing, reflective loading of
 * extractors and backend factories, and cached maps. Several methods fill `secondary` on their
 * first call and reuse it afterwards.
 */
package app.components;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Configuration;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.work.impl.WorkDatabase_Impl;

import app.camera.tasks.DelegatingAdapter;
import app.media.MediaHolder;
import app.tasks.AudioCapabilities;
import app.tasks.AudioRenderer;
import app.tasks.AudioSink;
import app.tasks.CapabilitiesReceiver;
import app.tasks.SinkBuilder;
import app.tasks.AudioTrackBufferSizeProvider;

import appcontext.ContextHolder;

import audio.AudioCompat;

import bluetooth.DeviceCallback;
import bluetooth.ScoRouter;

import bootstrap.Bootstrap;

import tasks.RemoteOperation;

import channel.ChannelRequest;

import checks.Failures;

import clocks.UptimeSource;
import clocks.WallTimeSource;

import cloud.MessageRequest;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;

import tasks.TaskSource;

import datasource.ContextDataSource;
import datasource.DataSource;
import datasource.DefaultSourceFactory;
import datasource.SourceFactory;

import app.encoders.DescriptorKey;

import extract.DiscardingOutput;
import extract.Extractor;
import extract.TrackOutput;

import fonts.FontExecutor;
import fonts.FontFailureRunnable;
import fonts.FontResult;

import holders.Holder;
import holders.MultiRoleHolder;

import audio.AudioProcessor;

import imaging.ImageRenderer;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.MGF1ParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;
import javax.crypto.spec.SecretKeySpec;
import javax.security.auth.x500.X500Principal;

import lifecycle.LifecycleBinding;

import loading.ConstructorSupplier;

import util.Logger;

import messaging.MessagingCallbackBinder;
import messaging.MessagingClient;
import messaging.MessagingServiceClient;
import messaging.MessagingServiceProxy;
import messaging.ParcelSupport;

import metadata.MetadataRenderer;

import motion.MotionRenderer;

import options.CallOptions;
import options.ConnectionSpec;

import playback.AttributeMap;
import playback.RendererEventListener;
import playback.Renderer;


import pruning.PruningContext;

import query.BindableQuery;

import registrars.RegistrarEntry;

import app.tasks.CapabilitiesReceiverBuilder;

import runnables.DispatchRunnable;

import diagnostics.AppLogger;
import source.TrackQueue;

import storage.StorageOptions;

import app.transport.persistence.EventStore;
import store.SchemaManager;
import store.StoreConfig;

import strings.StringUtil;

import subtitles.TextRenderer;

import util.Checks;
import util.HandlerBundle;
import util.Startup;

import inject.ValueProvider;

import video.VideoOutput;
import video.VideoRenderer;
import video.VideoRendererBuilder;

import widget.AppEditText;

import wrappers.PackageWrapper;
import wrappers.Wrappers;

import kotlin.jvm.functions.Function0;

public final class AppComponents implements com.it_nomads.fluttersecurestorage.ciphers.KeyCipher, BindableQuery, ValueProvider, RemoteOperation, SourceFactory {
    /**
     * Role selector. get() returns a LifecycleBinding for 8 and an EventStore for any other value.
     * The int-only constructor treats 27 and 29 specially, and the (Context, int) constructor
     * treats 26 specially.
     */
    public int kind;
    /**
     * First slot, whose type depends on the role. Examples: the key alias String for key wrapping,
     * a Context for the wake lock and for renderers, and an int[] of track types for
     * getOutputForTrack.
     */
    public Object primary;
    /**
     * Second slot. In updateWakeLock, getBackendFactory, getUnmodifiableMap, putAnnotation and
     * startBluetoothScoRouting, null means "not built yet", and the method stores what it builds
     * here.
     */
    public Object secondary;

    /**
     * Key-wrapping role. The alias is the package name plus a fixed suffix plus "." and
     * options.aliasSuffix when that is non-null. For example, package "com.example.app" with
     * suffix "a" gives "com.example.app.FlutterSecureStoragePluginKeyOAEP.a", and a null suffix
     * adds nothing. The Context goes in secondary because setAppLocale reads it there.
     */
    public AppComponents(Context context, StorageOptions options) throws IOException, InvalidAlgorithmParameterException,
            KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException,
            CertificateException {
        this.kind = 4;
        this.secondary = context;
        StringBuilder builder = new StringBuilder().append(context.getPackageName())
                .append(".FlutterSecureStoragePluginKeyOAEP");
        String suffix = options.aliasSuffix;
        String alias = builder.append(suffix != null ? ".".concat(suffix) : "").toString();
        this.primary = alias;
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        // The AndroidKeyStore must be loaded before it is queried. It takes a null parameter
        // because it has no file or password.
        keyStore.load(null);
        Key key = keyStore.getKey(alias, null);
        Certificate certificate = keyStore.getCertificate(alias);
        // A new pair is generated when either the private key or the certificate is missing. unwrap
        // needs the private key and wrap needs the certificate's public key.
        if (key == null || certificate == null) {
            Locale locale = Locale.getDefault();
            try {
                // the key pair is generated under the English locale, then the previous locale is restored
                setAppLocale(Locale.ENGLISH);
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The certificate runs from now until 25 years from now.
                end.add(Calendar.YEAR, 25);
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(buildKeyGenSpec(start, end));
                // The provider stores the new pair in the keystore under the alias, so the
                // returned KeyPair is not kept. wrap, unwrap and deleteKey look it up by alias
                // instead.
                generator.generateKeyPair();
            } finally {
                // Runs in finally, so the caller's default locale comes back even when key
                // generation throws.
                setAppLocale(locale);
            }
        }
    }

    public AppComponents(int handler, Object obj, Object obj1) {
        this.kind = handler;
        this.primary = obj;
        this.secondary = obj1;
    }

    /**
     * Leaves secondary null, which suits the roles whose methods fill secondary on first use.
     */
    public AppComponents(int handler, Object obj) {
        this.kind = handler;
        this.secondary = null;
        this.primary = obj;
    }

    /**
     * Kind 27 pairs a map with an empty AttributeMap, the layout replaceIfCompatible expects. Kind
     * 29 pairs a lock with an insertion-ordered map. Any other kind gets only an empty HashMap in
     * primary, which getUnmodifiableMap can snapshot.
     */
    public AppComponents(int handler) {
        this.kind = handler;
        switch (handler) {
            case 27:
                this.primary = new HashMap();
                this.secondary = AttributeMap.EMPTY;
                break;
            case 29:
                this.primary = new ReentrantLock();
                this.secondary = new LinkedHashMap();
                break;
            default:
                this.primary = new HashMap();
                break;
        }
    }

    public AppComponents(MediaCodec.CryptoInfo cryptoInfo) {
        this.kind = 25;
        this.primary = cryptoInfo;
        // Pattern(0, 0) means zero encrypted and zero skipped blocks, an empty pattern kept beside
        // the crypto info.
        this.secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public AppComponents(VideoOutput videoOutput) {
        this.kind = 15;
        this.secondary = videoOutput;
    }

    public AppComponents(ConstructorSupplier constructorSupplier) {
        this.kind = 22;
        this.primary = constructorSupplier;
        // Set to true once the extension class cannot be found, so that createExtractor stops
        // trying.
        this.secondary = new AtomicBoolean(false);
    }

    public AppComponents(AppEditText editText) {
        this.kind = 0;
        this.primary = editText;
        EditTextWatcher watcher = new EditTextWatcher(editText);
        this.secondary = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked locking: the unlocked test skips the monitor once the factory exists, and
        // the second test inside the lock stops two threads from each creating one.
        if (EditableFactory.instance == null) {
            Object obj = EditableFactory.lock;
            synchronized (obj) {
                if (EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    try {
                        // Passes initialize=false, so the class is looked up without running its
                        // static initializers.
                        EditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactory.class.getClassLoader());
                    }
                    catch (Throwable unused) {
                        // the watcher class stays unset when it cannot be loaded
                    }
                    EditableFactory.instance = factory;
                }
            }
        }
        // Every edit text built this way shares the one process-wide factory.
        editText.setEditableFactory(EditableFactory.instance);
    }

    public AppComponents(HandlerBundle bundle) {
        this.kind = 2;
        this.primary = bundle.handler;
        this.secondary = bundle.callback;
    }

    /**
     * Kind 26 stores the context plus a PackageWrapper, which createRenderers reads as its codec
     * selector. Every other kind is rewritten to 20.
     */
    public AppComponents(Context context, int kind) {
        this.kind = kind;
        switch (kind) {
            case 26:
                this.primary = context;
                this.secondary = new PackageWrapper(context, (byte) 0);
                return;
            default:
                // same as AppComponents(Context, DefaultSourceFactory)
                this.kind = 20;
                this.primary = context.getApplicationContext();
                this.secondary = new DefaultSourceFactory();
                return;
        }
    }

    /**
     * The boolean is not read, and secondary stays null.
     */
    public AppComponents(Context context, int kind, boolean flag) {
        this.kind = kind;
        this.primary = context;
    }

    public AppComponents(Context context, DefaultSourceFactory sourceFactory) {
        this.kind = 20;
        // The application context is stored instead of the given one, so the held reference is not
        // tied to a shorter-lived component.
        this.primary = context.getApplicationContext();
        // getClass() here throws NullPointerException for a null factory before it is stored.
        sourceFactory.getClass();
        this.secondary = sourceFactory;
    }

    public AppComponents(PruningContext pruningContext) {
        this.kind = 13;
        this.secondary = new HandlerBundle();
        this.primary = pruningContext;
        Startup.run();
    }

    public AppComponents(MultiRoleHolder holder) {
        this.kind = 19;
        this.secondary = new HandlerBundle();
        this.primary = holder;
        Bootstrap.run();
    }

    public AppComponents(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 1;
        this.primary = workDatabase_Impl;
        // Membership in this set is by reference identity (==), not equals().
        final Set identityHashSet = Collections.newSetFromMap(new IdentityHashMap());
        identityHashSet.getClass();
        this.secondary = identityHashSet;
    }

    /**
     * The boolean is ignored, and both slots stay null.
     */
    public AppComponents(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * primary is the descriptor name, and secondary is the HashMap filled by putAnnotation. The
     * map is copied before being made unmodifiable, so annotations added after this call do not
     * change the key. A null secondary gives an empty map.
     */
    public DescriptorKey buildCacheKey() {
        return new DescriptorKey((String) this.primary,
                this.secondary == null ? Collections.EMPTY_MAP : Collections.unmodifiableMap(new HashMap<>((HashMap) this.secondary)));
    }

    public static AppComponents create() {
        // The shorthand always builds the kind-13 pruning role.
        return new AppComponents(new PruningContext());
    }

    /**
     * Hands event to each listener of registry (an Iterable of Consumers), in iteration order. A
     * null registry has no listeners.
     */
    public static void dispatch(Object registry, Object event) {
        if (registry == null) {
            return;
        }
        // A listener that throws ends the loop, so later listeners miss the event. A registry that
        // is not an Iterable of Consumers fails with ClassCastException.
        for (Object listener : (Iterable) registry) {
            ((java.util.function.Consumer) listener).accept(event);
        }
    }

    /**
     * Locks on the instance, so two concurrent callers cannot both create a wake lock. The lock is
     * created only on an enabling call. Outcomes: (true, true) acquires; (true, false) creates the
     * lock if needed and then releases it; (false, any) releases an existing lock or does nothing
     * when there is none.
     */
    public static void updateWakeLock(AppComponents components, boolean enabled, boolean stayAwake) {
        synchronized (components) {
            // Without the WAKE_LOCK permission, or without a PowerManager, the method logs and
            // returns. secondary stays null, so the next enabling call tries again.
            if (enabled && components.secondary == null) {
                if (((Context) components.primary).checkSelfPermission("android.permission.WAKE_LOCK") != PackageManager.PERMISSION_GRANTED) {
                    Logger.warn("WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback");
                    return;
                }
                // "power" is the name of the PowerManager system service.
                PowerManager powerManager = (PowerManager) ((Context) components.primary).getSystemService("power");
                if (powerManager == null) {
                    Logger.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.");
                    return;
                }
                // A partial wake lock keeps the CPU running while the screen may turn off.
                PowerManager.WakeLock newLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ExoPlayer:WakeLockManager");
                components.secondary = newLock;
                // A non-reference-counted lock is freed by one release() however many times
                // acquire() ran, so repeated enabling calls do not stack.
                newLock.setReferenceCounted(false);
            }
            PowerManager.WakeLock lock = (PowerManager.WakeLock) components.secondary;
            if (lock == null) {
                return;
            }
            if (enabled && stayAwake) {
                lock.acquire();
            } else {
                lock.release();
            }
        }
    }

    /**
     * primary maps keys to lists of attribute names, and secondary holds the current AttributeMap.
     * The new attributes replace the old only after every null-key entry has been checked. A
     * non-null key calls Failures.fail() and returns, leaving secondary unchanged.
     */
    public static void replaceIfCompatible(AppComponents components, AttributeMap attributes) {
        // Iterates over a copy of the map's entries, not the live map.
        for (Iterator iterator = new HashMap<>((HashMap) components.primary).entrySet().iterator(); iterator.hasNext();) {
            Map.Entry entry = (Map.Entry) iterator.next();
            if (entry.getKey() == null) {
                List list = (List) entry.getValue();
                // Compares only the attributes named in the list. For example, with list ["a"],
                // old {a:1, b:2} and new {a:1, b:3} both filter to {a:1}, so the check passes.
                if (!filterByKeys(attributes, list).equals(filterByKeys((AttributeMap) components.secondary, list))) {
                    throw null;
                }
                continue;
            }
            Failures.fail();
            return;
        }
        components.secondary = attributes;
    }

    /**
     * Keys are read from the original map while removals go to the copy, so the loop never changes
     * the map it iterates. Duplicate names in the list collapse in the HashSet. Names in the list
     * that have no value simply do not appear in the result.
     */
    public static AttributeMap filterByKeys(AttributeMap attributes, List keys) {
        Map values = attributes.values;
        HashMap map = new HashMap<>(values);
        HashSet set = new HashSet<>(keys);
        for (String key : (Set<String>) values.keySet()) {
            if (!set.contains(key)) {
                map.remove(key);
            }
        }
        return new AttributeMap(map);
    }

    public void clear() {
        this.primary = null;
        this.secondary = null;
    }

    /**
     * Expects the kind-26 layout: a Context in primary and a PackageWrapper in secondary. The same
     * wrapper serves the video and audio renderers. The renderers are returned in a fixed order,
     * starting with video and then audio.
     */
    public Renderer[] createRenderers(final Handler handler, final RendererEventListener videoListener, final RendererEventListener audioListener, final RendererEventListener textOutput, final RendererEventListener metadataOutput) {
        final ArrayList list = new ArrayList();
        Context context = (Context)this.primary;
        final VideoRendererBuilder videoBuilder = new VideoRendererBuilder(context);
        final PackageWrapper codecSelector = (PackageWrapper)this.secondary;
        videoBuilder.wrapper = codecSelector;
        videoBuilder.joiningTimeMs = 5000L;
        videoBuilder.handler = handler;
        videoBuilder.listener = videoListener;
        videoBuilder.droppedFrameLimit = 50;
        boolean noSinkConfig = true;
        // Each builder can be built only once. These builders are new, so the check passes, and
        // setting `built` afterwards marks them used.
        Checks.checkState(!videoBuilder.built);
        final Handler builderHandler = videoBuilder.handler;
        boolean handlerMatchesListener = false;
        if ((builderHandler == null && videoBuilder.listener == null) || (builderHandler != null && videoBuilder.listener != null)) {
            handlerMatchesListener = true;
        }
        // Handler and listener must be both set or both null. Since handler.getLooper() is called
        // below, handler must be non-null, which means videoListener must be non-null too.
        Checks.checkState(handlerMatchesListener);
        videoBuilder.built = true;
        list.add(new VideoRenderer(videoBuilder));
        final SinkBuilder sinkBuilder = new SinkBuilder(context);
        Checks.checkState(!sinkBuilder.built);
        sinkBuilder.built = true;
        // Without a configured chain, the sink gets an empty AudioProcessor array.
        if (sinkBuilder.chain == null) {
            sinkBuilder.chain = new MultiRoleHolder(new AudioProcessor[0]);
        }
        final CapabilitiesReceiver receiver = (CapabilitiesReceiver)sinkBuilder.receiver;
        final MediaHolder mediaHolder = (MediaHolder)sinkBuilder.mediaHolder;
        // With no receiver yet, the sink's missing media holder and buffer size provider get
        // defaults. Those same objects are then handed to a new CapabilitiesReceiver, so the sink
        // and the receiver share them.
        if (receiver == null){
            if (mediaHolder == null) {
                sinkBuilder.mediaHolder = new MediaHolder(context, 4);
            }
            
            if (sinkBuilder.bufferSizeProvider == null) {
                sinkBuilder.bufferSizeProvider = AudioTrackBufferSizeProvider.DEFAULT;
            }
            
            CapabilitiesReceiverBuilder receiverBuilder = new CapabilitiesReceiverBuilder(context);
            AudioCapabilities capabilities;
            if (context != null) {
                capabilities = null;
            } else {
                capabilities = (AudioCapabilities)sinkBuilder.capabilities;
            }
            
            // The builder's stored capabilities are copied into the receiver builder only when
            // that builder has no context.
            if (receiverBuilder.context == null) {
                receiverBuilder.capabilities = capabilities;
            }
            
            receiverBuilder.mediaHolder = sinkBuilder.mediaHolder;
            receiverBuilder.bufferSizeProvider = sinkBuilder.bufferSizeProvider;
            if (receiverBuilder.mediaHolder == null) {
                receiverBuilder.mediaHolder = new MediaHolder((Context)receiverBuilder.context, 4);
            }
            
            sinkBuilder.receiver = new CapabilitiesReceiver(receiverBuilder);
        } else {
            // A builder that already has a receiver must have no media holder and no buffer size provider
            // of its own.
            Checks.checkState(mediaHolder == null);
            if (sinkBuilder.bufferSizeProvider != null) noSinkConfig = false;
            Checks.checkState(noSinkConfig);
        }
        
        // Built only after the receiver question is settled, because the sink reads everything
        // from sinkBuilder.
        final AudioSink audioSink = new AudioSink(sinkBuilder);
        list.add(new AudioRenderer(context, codecSelector, handler, audioListener, audioSink));
        // Text and metadata renderers run on the handler's looper, so a null handler throws here.
        list.add(new TextRenderer(textOutput, handler.getLooper()));
        list.add(new MetadataRenderer(metadataOutput, handler.getLooper()));
        list.add(new MetadataRenderer(metadataOutput, handler.getLooper()));
        list.add(new MotionRenderer());
        list.add(new ImageRenderer(new PackageWrapper(context, 2)));
        return (Renderer[])list.toArray(new Renderer[0]);
    }

    /**
     * Expects a Context in primary and, in secondary, a Holder whose value is a service Class. The
     * service's meta-data keys are scanned. A key is kept when its value equals the fixed
     * registrar interface name and it starts with the fixed 31-character prefix; the rest of the
     * key after the prefix is taken as a registrar name. For example, "<prefix>com.a.B" yields
     * "com.a.B". Every failure path logs and yields an empty list, never null.
     */
    public ArrayList discoverServices() {
        final ArrayList list = new ArrayList();
        final Holder holder = (Holder)this.secondary;
        final Context context = (Context)this.primary;
        final Class registrarClass = (Class)holder.value;
        BaseBundle bundle;
        try {
            final PackageManager packageManager = context.getPackageManager();
            if (packageManager == null) {
                Log.w("ComponentDiscovery", "Context has no PackageManager.");
                bundle = null;
            } else {
                // Without GET_META_DATA metaData would be null.
                final ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context, registrarClass), PackageManager.GET_META_DATA);
                if (serviceInfo == null) {
                    Log.w("ComponentDiscovery", registrarClass + " has no service info.");
                    bundle = null;
                } else {
                    bundle = serviceInfo.metaData;
                }
            }
        }
        catch (final PackageManager.NameNotFoundException ex) {
            Log.w("ComponentDiscovery", "Application info not found.");
            bundle = null;
        }
        final List emptyList;
        if (bundle == null) {
            Log.w("ComponentDiscovery", "Could not retrieve metadata, returning empty list of registrars.");
            emptyList = Collections.EMPTY_LIST;
        } else {
            final ArrayList list2 = new ArrayList();
            emptyList = list2;
            for (final String s : bundle.keySet()) {
                if ("com.google.firebase.components.ComponentRegistrar".equals(bundle.get(s)) && s.startsWith("com.google.firebase.components:")) {
                    // 31 is the length of the prefix tested on the line above.
                    list2.add(s.substring(31));
                }
            }
        }
        final Iterator<String> iterator2 = (Iterator<String>)emptyList.iterator();
        while (iterator2.hasNext()) {
            list.add(new RegistrarEntry(0, iterator2.next()));
        }
        return list;
    }

    /**
     * On the first call, builds a map from backend name to factory class name out of the service
     * meta-data and caches it in secondary. An empty result is cached too, so the meta-data is
     * never read again. Example: key "backend:com.a.F" with value "x, y,,z" maps x, y and z to
     * "com.a.F"; the empty part is skipped. A name that appears under two keys keeps whichever
     * comes last in the bundle's key order.
     */
    public CctBackendFactory getBackendFactory(String name) {
        if (this.secondary == null) {
            Context context = (Context) this.primary;
            BaseBundle bundle;
            try {
                PackageManager packageManager = context.getPackageManager();
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.");
                    bundle = null;
                } else {
                    ServiceInfo serviceInfo = packageManager.getServiceInfo(new ComponentName(context,
                            TransportBackendDiscovery.class), PackageManager.GET_META_DATA);
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData;
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                        bundle = null;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.w("BackendRegistry", "Application info not found.");
                bundle = null;
            }
            Map map;
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                map = Collections.EMPTY_MAP;
            } else {
                HashMap backends = new HashMap<>();
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if (value instanceof String && key.startsWith("backend:")) {
                        // Limit -1 keeps empty trailing parts, and the isEmpty test below discards
                        // them, along with blank ones.
                        for (String part : ((String) value).split(",", -1)) {
                            String backendName = part.trim();
                            if (!backendName.isEmpty()) {
                                // 8 is the length of "backend:".
                                backends.put(backendName, key.substring(8));
                            }
                        }
                    }
                }
                map = backends;
            }
            this.secondary = map;
        }
        String className = (String) ((Map) this.secondary).get(name);
        // A name with no registered backend gives null, not an exception.
        if (className == null) {
            return null;
        }
        try {
            // Uses the public no-argument constructor. A class that is not a CctBackendFactory
            // makes asSubclass throw ClassCastException, which the catches below do not handle.
            // Each caught failure logs and falls through to return null.
            return (CctBackendFactory) Class.forName(className).asSubclass(CctBackendFactory.class)
                    .getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e);
        } catch (IllegalAccessException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (InstantiationException e) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e);
        } catch (NoSuchMethodException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        } catch (InvocationTargetException e) {
            Log.w("BackendRegistry", "Could not instantiate ".concat(className), e);
        }
        return null;
    }

    @Override
    public void bindTo(final SupportSQLiteProgram program) {
        // secondary must hold the Object[] of bind arguments, which fill the program's
        // placeholders in order.
        SimpleSQLiteQuery.bind(program, (Object[])this.secondary);
    }

    /**
     * Expects a MessagingClient in primary and a MessageRequest in secondary. Writes the app's
     * version code into the request, which changes the shared request object, and then makes one
     * binder call. The call sends the interface token, a callback binder that completes the given
     * task, the request and the call options.
     */
    @Override
    public void accept(Object o, Object o2) {
        try {
            MessagingClient client = (MessagingClient) this.primary;
            TaskSource taskResult = (TaskSource) o2;
            com.google.android.gms.common.internal.BaseGmsClient serviceClient = (MessagingServiceClient) o;
            MessagingCallbackBinder callback = new MessagingCallbackBinder(client, taskResult);
            Context context = client.context;
            int versionCode = 0;
            try {
                PackageWrapper wrapper = Wrappers.forContext(context);
                String packageName = context.getPackageName();
                // Reads the version from the package manager. If the package cannot be found, the
                // value stays 0.
                versionCode = wrapper.context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // the version code stays 0
            }
            MessageRequest request = (MessageRequest) this.secondary;
            request.versionCode = versionCode;
            MessagingServiceProxy proxy = (MessagingServiceProxy) serviceClient.getService();
            ConnectionSpec spec = new ConnectionSpec(-1, -1, 0, true);
            Parcelable.Creator<CallOptions> creator = CallOptions.CREATOR;
            CallOptions options = new CallOptions(spec, false);
            options.enabled = false;
            boolean enabled = options.enabled;
            // Copies the options' spec into new options built with true, carrying over
            // enabled=false.
            CallOptions callOptions = new CallOptions(options.spec, true);
            callOptions.enabled = enabled;
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.cloudmessaging.internal.ICloudMessagingService");
            int token = ParcelSupport.token;
            data.writeStrongBinder(callback);
            // The 1 written before each parcelable marks it as present (non-null), as the
            // receiving side expects. The parcelable's own fields follow.
            data.writeInt(1);
            request.writeToParcel(data, 0);
            data.writeInt(1);
            callOptions.writeToParcel(data, 0);
            Parcel reply = Parcel.obtain();
            try {
                // Transaction code 1 with flags 0 is a blocking call that waits for the reply.
                // readException rethrows any exception the remote side reported.
                proxy.remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                // The two parcels are recycled in finally, so they go back to the pool even when
                // the call fails.
                data.recycle();
                reply.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, reaches the caller without being wrapped.
            throw rethrow(thrown);
        }
    }

    @Override
    public void deleteKey() throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        final KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        // After deletion, keys wrapped under this alias can no longer be unwrapped. The next
        // key-wrapping construction with the same alias generates a new pair.
        instance.deleteEntry((String)this.primary);
    }

    @Override
    public String getKeyAlias() {
        return (String)this.primary;
    }

    /**
     * Expects a FontExecutor in primary and a DelegatingAdapter in secondary. Status 0 posts the
     * typeface to the adapter. Any other status posts a failure runnable carrying that status
     * code. Both run on the executor, not on the calling thread.
     */
    public void dispatchFontResult(FontResult result) {
        final FontExecutor executor = (FontExecutor)this.primary;
        final DelegatingAdapter delegatingAdapter = (DelegatingAdapter)this.secondary;
        final int b = result.status;
        if (b == 0) {
            executor.execute(new DispatchRunnable(3, delegatingAdapter, result.typeface));
        } else {
            executor.execute(new FontFailureRunnable(delegatingAdapter, b));
        }
    }

    @Override
    public Cipher getCipher(final Context context) {
        return null;
    }

    @Override
    public Key unwrap(final byte[] array) throws Exception {
        final KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        final String s = (String)this.primary;
        final Key key = instance.getKey(s, null);
        // A missing entry is an error, but an entry that is not a PrivateKey only logs and returns
        // null.
        if (key == null) {
            throw new Exception(StringUtil.concat("No key found under alias: ", s));
        }
        if (!(key instanceof PrivateKey)) {
            AppLogger.log("Not an instance of a PrivateKey");
            return null;
        }
        final Cipher instance2 = Cipher.getInstance("RSA/ECB/OAEPPadding", "AndroidKeyStoreBCWorkaround");
        // The OAEP parameters must be the same as in wrap, or unwrapping fails.
        instance2.init(Cipher.UNWRAP_MODE, key, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        // The recovered bytes are returned as an AES secret key.
        return instance2.unwrap(array, "AES", Cipher.SECRET_KEY);
    }

    @Override
    public DataSource createSource() {
        // Each call makes a new upstream source from the stored factory and pairs it with the
        // stored Context.
        return new ContextDataSource((Context)this.primary, ((SourceFactory)this.secondary).createSource());
    }

    @Override
    public byte[] wrap(final SecretKeySpec secretKeySpec) throws Exception {
        final KeyStore instance = KeyStore.getInstance("AndroidKeyStore");
        instance.load(null);
        final String s = (String)this.primary;
        final Certificate certificate = instance.getCertificate(s);
        // Fails when the alias has no certificate, for example after deleteKey or before any key
        // was generated.
        if (certificate == null) {
            throw new Exception(StringUtil.concat("No certificate found under alias: ", s));
        }
        final PublicKey publicKey = certificate.getPublicKey();
        if (publicKey == null) {
            throw new Exception(StringUtil.concat("No key found under alias: ", s));
        }
        final Cipher instance2 = Cipher.getInstance("RSA/ECB/OAEPPadding", "AndroidKeyStoreBCWorkaround");
        // The public key comes from the certificate, since the
        // keystore does not return the private key material.
        instance2.init(Cipher.WRAP_MODE, publicKey, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT));
        return instance2.wrap(secretKeySpec);
    }

    @Override
    public Object get() {
        switch (this.kind) {
            default:
                // The schema manager is taken from primary's provider now, while secondary's
                // provider is passed to the store without being read. The two clock sources and
                // the default config are fixed.
                return new EventStore(new WallTimeSource(0), new UptimeSource(0), StoreConfig.DEFAULT, (SchemaManager)((ValueProvider)this.primary).get(), (ValueProvider)this.secondary);
            case 8: {
                // Kind 8 expects a ContextHolder in primary and a Holder in secondary, whose value
                // becomes the lifecycle.
                final Context context = (Context)((ContextHolder)this.primary).context;
                final MultiRoleHolder lifecycle = (MultiRoleHolder)((Holder)this.secondary).get();
                return new LifecycleBinding(context, lifecycle);
            }
        }
    }

    /**
     * The first call snapshots primary into an unmodifiable copy and caches it. Later changes to
     * primary are not seen. The lock ensures that only one snapshot is ever cached.
     */
    public Map getUnmodifiableMap() {
        synchronized (this) {
            if (this.secondary == null) {
                this.secondary = Collections.unmodifiableMap((HashMap)new HashMap((HashMap)this.primary));
            }
            return (Map)this.secondary;
        }
    }

    /**
     * Builds the spec the constructor uses to generate the pair. For alias s, the certificate
     * subject is "CN=s", the serial number is 1, and validity runs from the first Calendar to the
     * second.
     */
    public KeyGenParameterSpec buildKeyGenSpec(final Calendar calendar, final Calendar calendar2) {
        final String s = (String)this.primary;
        // Purpose 3 is encrypt plus decrypt. The digest, ECB mode and OAEP padding must match the
        // cipher built in unwrap and wrap, or the keystore refuses that cipher.
        return new KeyGenParameterSpec.Builder(s, 3).setCertificateSubject(new X500Principal(StringUtil.concat("CN=", s))).setDigests("SHA-256").setBlockModes("ECB").setEncryptionPaddings("OAEPPadding").setCertificateSerialNumber(BigInteger.valueOf(1L)).setCertificateNotBefore(calendar.getTime()).setCertificateNotAfter(calendar2.getTime()).build();
    }

    public Extractor createExtractor(final Object... args) {
        // The flag object doubles as the lock, so loading the constructor and setting the flag
        // happen one thread at a time.
        final AtomicBoolean failed = (AtomicBoolean)this.secondary;
        Constructor constructor = null;
        synchronized (failed) {
            // Once a ClassNotFoundException has set the flag, every later call skips loading and
            // returns null. Any other loading failure is rethrown and leaves the flag false.
            if (!((AtomicBoolean)this.secondary).get()) {
                try {
                    constructor = ((ConstructorSupplier)this.primary).loadConstructor();
                }
                catch (final ClassNotFoundException ex) {
                    ((AtomicBoolean)this.secondary).set(true);
                }
                catch (final Exception rootCause) {
                    throw new RuntimeException("Error instantiating extension", rootCause);
                }
            }
        }
        if (constructor == null) {
            return null;
        }
        try {
            // The arguments go to the loaded constructor as they are. Any failure to construct is
            // wrapped in IllegalStateException.
            return (Extractor)constructor.newInstance(args);
        }
        catch (final Exception cause) {
            throw new IllegalStateException("Unexpected error creating extractor", cause);
        }
    }

    /**
     * Creates the map on first use. Annotations are keyed by their type, so a second annotation of
     * the same type replaces the first.
     */
    public void putAnnotation(final Annotation value) {
        if (this.secondary == null) {
            this.secondary = new HashMap();
        }
        ((HashMap<Class<? extends Annotation>, Annotation>)this.secondary).put(value.annotationType(), value);
    }

    /**
     * Changes the JVM-wide default locale and the locale on the configuration object from
     * secondary's resources. The context from createConfigurationContext is not kept.
     */
    public void setAppLocale(final Locale locale) {
        Locale.setDefault(locale);
        final Configuration configuration = ((Context)this.secondary).getResources().getConfiguration();
        configuration.setLocale(locale);
        ((Context)this.secondary).createConfigurationContext(configuration);
    }

    /**
     * Expects a Context in primary; secondary holds the active router or null. function0 is
     * invoked in most paths: when Bluetooth is not requested, when a non-SCO device is requested
     * (after routing is stopped), when a router already exists, when no SCO input is present, and
     * when SCO is not available off call. Below Android S with SCO available, SCO is started if it
     * is not already on, and the method returns without invoking function0.
     */
    public void startBluetoothScoRouting(final ChannelRequest channelRequest, final Function0 function0) {
        if (!channelRequest.useBluetooth) {
            function0.invoke();
            return;
        }
        final AudioDeviceInfo e = channelRequest.device;
        if (e != null && e.getType() != AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
            this.stopBluetoothRouting();
            function0.invoke();
            return;
        }
        if (this.secondary == null) {
            final ScoRouter router = new ScoRouter((Context)this.primary);
            this.secondary = router;
            final Holder holder = new Holder(16, function0);
            final Function0 callback = (Function0)holder.value;
            // The receiver and device callback are registered before the device list is read, and
            // stopBluetoothRouting later unregisters them.
            router.context.registerReceiver(router, router.filter);
            router.receiverRegistered = true;
            router.callback = holder;
            final DeviceCallback deviceCallback = router.deviceCallback = new DeviceCallback(0, router);
            final AudioManager audioManager = router.audioManager;
            audioManager.registerAudioDeviceCallback(deviceCallback, null);
            final AudioDeviceInfo[] devices = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
            final Iterable iterable = Arrays.asList(devices);
            final ArrayList sources = new ArrayList();
            for (final Object next : iterable) {
                final AudioDeviceInfo audioDeviceInfo = (AudioDeviceInfo)next;
                // Keeps input devices that are sources, excluding telephony, remote submix and
                // echo reference.
                if (audioDeviceInfo.isSource() && audioDeviceInfo.getType() != AudioDeviceInfo.TYPE_TELEPHONY && audioDeviceInfo.getType() != AudioDeviceInfo.TYPE_REMOTE_SUBMIX && audioDeviceInfo.getType() != AudioDeviceInfo.TYPE_ECHO_REFERENCE) {
                    sources.add(next);
                }
            }
            final HashSet inputDevices = router.inputDevices;
            inputDevices.addAll(sources);
            if (!inputDevices.isEmpty()) {
                final Iterator iterator = inputDevices.iterator();
                // Scans for an SCO input. If none is found, invokes the callback and returns.
                do {
                    if (!iterator.hasNext()) {
                        callback.invoke();
                        return;
                    }
                } while (((AudioDeviceInfo)iterator.next()).getType() != AudioDeviceInfo.TYPE_BLUETOOTH_SCO);
                if (audioManager.isBluetoothScoAvailableOffCall()) {
                    if (audioManager.isBluetoothScoAvailableOffCall()) {
                        // From Android S on, the first available SCO communication device is
                        // selected. When there is none, the router is still marked active and the
                        // callback still runs.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            for (final AudioDeviceInfo audioDeviceInfo2 : audioManager.getAvailableCommunicationDevices()) {
                                if (audioDeviceInfo2.getType() == AudioDeviceInfo.TYPE_BLUETOOTH_SCO) {
                                    AudioCompat.setCommunicationDevice(audioManager, audioDeviceInfo2);
                                    router.scoActive = true;
                                    callback.invoke();
                                    return;
                                }
                            }
                            router.scoActive = true;
                            callback.invoke();
                            return;
                        }
                        if (!audioManager.isBluetoothScoOn()) {
                            audioManager.startBluetoothSco();
                        }
                    }
                    return;
                }
            }
            callback.invoke();
            return;
        }
        function0.invoke();
    }

    /**
     * Undoes startBluetoothScoRouting. The receiver is unregistered only when it is marked
     * registered. Because secondary is cleared, a second call finds no router and does nothing,
     * and the next start builds a new router.
     */
    public void stopBluetoothRouting() {
        final ScoRouter router = (ScoRouter)this.secondary;
        if (router != null) {
            final AudioManager audioManager = router.audioManager;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                audioManager.clearCommunicationDevice();
            }
            else if (audioManager.isBluetoothScoOn()) {
                audioManager.stopBluetoothSco();
            }
            final DeviceCallback f = router.deviceCallback;
            if (f != null) {
                audioManager.unregisterAudioDeviceCallback(f);
                router.deviceCallback = null;
            }
            router.callback = null;
            router.scoActive = false;
            if (router.receiverRegistered) {
                router.context.unregisterReceiver(router);
                router.receiverRegistered = false;
            }
        }
        this.secondary = null;
    }

    /**
     * primary holds track types and secondary the queues at the same indices, and the first
     * matching index wins. Example: types [2, 1] and queues [q0, q1] with n = 1 return q1. An
     * unmatched type is logged and gets a new DiscardingOutput.
     */
    public TrackOutput getOutputForTrack(final int n) {
        for (int i = 0; i < ((int[])this.primary).length; ++i) {
            if (n == ((int[])this.primary)[i]) {
                return ((TrackQueue[])this.secondary)[i];
            }
        }
        Logger.error("BaseMediaChunkOutput", "Unmatched track of type: " + n);
        return new DiscardingOutput();
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler accepts the throw.
        // Because the cast is erased, the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }
}
