// Stands in for CameraX's CameraX instance: its parts torn down at shutdown.
package app.camera.core;

import app.camera.CameraRepository;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import kotlin.Lazy;

public class CameraX {
    public ExecutorService controller;
    public Lazy<?> orientationTracker;
    public CameraRepository repository;
    public Executor executor;
    public common.PresenceState presenceState;
    public android.os.HandlerThread thread;
}
