// Stands in for camera-pipe's camera availability monitor: its threads and the CameraManager.
package app.camera2;

import android.hardware.camera2.CameraManager;

public final class CameraAvailabilityMonitor {
    public final threading.CameraThreads threads;
    public final CameraManager cameraManager;

    public CameraAvailabilityMonitor(threading.CameraThreads threads, CameraManager cameraManager) {
        this.threads = threads;
        this.cameraManager = cameraManager;
    }
}
