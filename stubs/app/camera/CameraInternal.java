// Stands in for CameraX's CameraInternal (renamed): a camera that can be released.
package app.camera;

import app.futures.ListenableResult;

public interface CameraInternal {
    ListenableResult<?> release();
}
