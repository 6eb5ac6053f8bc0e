// Stands in for CameraX's camera (renamed): its info and the camera state LiveData.
package preview;

import androidx.lifecycle.d0_2;

public interface PreviewHost {
    interface Info {
        d0_2 getStateData();
    }

    Info getInfo();
}
