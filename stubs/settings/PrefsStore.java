// Stand-in for CameraX's ProcessCameraProvider: keeps the CameraX instance and context once initialised.
package settings;

import android.content.Context;
import app.camera.core.PrefKey;

public class PrefsStore {
  public PrefKey cameraX;
  public Context context;

  public void put(PrefKey cameraX, Context context) {
    this.cameraX = cameraX;
    this.context = context;
  }
}
