// Stands in for CameraX's CameraX instance (renamed; also camera.PrefKey, core.PrefKey): its parts torn down at shutdown.
package app.camera.core;

import app.camera.CameraRepository;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.Lazy;

public class PrefKey {
    public ExecutorService controller;
    public Lazy<?> orientationTracker;
    public CameraRepository repository;
    public Executor executor;
    public common.PresenceState presenceState;
    public android.os.HandlerThread thread;
}
