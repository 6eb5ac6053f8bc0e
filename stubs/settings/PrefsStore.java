// Stand-in for CameraX's ProcessCameraProvider: keeps the CameraX instance and context once initialised.
package settings;

import android.content.Context;
import app.camera.core.CameraX;

public class PrefsStore {
  public CameraX cameraX;
  public Context context;

  public void put(CameraX cameraX, Context context) {
    this.cameraX = cameraX;
    this.context = context;
  }
}
