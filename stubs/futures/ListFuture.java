// Stands in for CameraX's ListFuture: the completer attached to its future.
package futures;

import app.concurrent.CameraListCallback;

public class ListFuture {
    public CameraListCallback completer;
}
