// Stand-in for CameraX's ProcessCameraProvider: keeps the CameraX instance and context once initialised.
package app.camera.core;

import android.content.Context;

public class ProcessCameraProvider {
  public CameraX cameraX;
  public Context context;

  public void put(CameraX cameraX, Context context) {
    this.cameraX = cameraX;
    this.context = context;
  }
}
