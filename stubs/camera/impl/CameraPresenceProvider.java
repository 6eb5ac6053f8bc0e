// Stands in for CameraX's CameraPresenceProvider: keeps the camera list current.
package camera.impl;

import android.util.Log;

import app.camera.CameraPresenceRefresher;
import app.camera.CameraRepository;
import app.util.CameraListController;

import common.CameraFactory;

import validation.RemovalValidator;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

public class CameraPresenceProvider {
    public final AtomicBoolean started = new AtomicBoolean(false);
    public final Object lock = new Object();
    public final Executor executor;
    private final ScheduledExecutorService scheduler;
    public volatile long retryDelayMs = 500;
    public volatile CameraListController controller;
    public volatile CameraFactory cameraFactory;
    public volatile CameraRepository cameraRepository;
    public volatile RemovalValidator removalValidator;
    // The CameraIdentifier list last applied.
    public volatile List<Object> cameraIds = new ArrayList<>();
    public ScheduledFuture<?> pendingRetry;
    public final List<CameraListListener> listeners = new CopyOnWriteArrayList<>();
    // Told of the added and removed camera ids after each applied update.
    public final List<BiConsumer<Set<?>, Set<?>>> observers = new CopyOnWriteArrayList<>();
    public final Set<String> activeCameras = new LinkedHashSet<>();

    public CameraPresenceProvider(Executor executor, ScheduledExecutorService scheduler) {
        this.executor = executor;
        this.scheduler = scheduler;
    }

    public void startup(CameraFactory factory, CameraRepository repository, RemovalValidator validator, CameraListController controller) {
        this.cameraFactory = factory;
        this.cameraRepository = repository;
        this.removalValidator = validator;
        this.controller = controller;
        started.set(true);
    }

    public void shutdown() {
        started.set(false);
        synchronized (lock) {
            if (pendingRetry != null) pendingRetry.cancel(false);
            pendingRetry = null;
        }
    }

    public void activateCamera(String id) {
        synchronized (activeCameras) { activeCameras.add(id); }
    }

    public void deactivateCamera(String id) {
        synchronized (activeCameras) { activeCameras.remove(id); }
    }

    public void notifyCamerasChanged(Set<?> added, Set<?> removed) {
        for (BiConsumer<Set<?>, Set<?>> o : observers) o.accept(added, removed);
    }

    // Schedules the next refresh round for these ids, while attempts are left and the provider runs.
    public void scheduleRefresh(int attemptsLeft, List<?> ids) {
        if (attemptsLeft <= 0) {
            Log.w("CameraPresencePrvdr", "No refresh attempts left.");
            return;
        }
        synchronized (lock) {
            if (!started.get()) return;
            pendingRetry = scheduler.schedule(new CameraPresenceRefresher(this, ids, attemptsLeft, 0), retryDelayMs, TimeUnit.MILLISECONDS);
        }
    }
}
