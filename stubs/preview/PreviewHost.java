// Stands in for CameraX's camera: its info and the camera state LiveData.
package preview;

import androidx.lifecycle.PostingLiveData;

public interface PreviewHost {
    interface Info {
        PostingLiveData getStateData();
    }

    Info getInfo();
}
