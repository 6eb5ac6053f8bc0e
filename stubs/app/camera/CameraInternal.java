// Stands in for CameraX's CameraInternal: a camera that can be released.
package app.camera;

import app.futures.ListenableResult;

public interface CameraInternal {
    ListenableResult<?> release();
}
