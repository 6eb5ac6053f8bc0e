// Stands in for camera-pipe's camera availability monitor: its threads (X) and the CameraManager (Z).
package app.camera2;

import android.hardware.camera2.CameraManager;

public final class m0_2 {
    public final threading.CameraThreads X;
    public final CameraManager Z;

    public m0_2(threading.CameraThreads threads, CameraManager cameraManager) {
        this.X = threads;
        this.Z = cameraManager;
    }
}
