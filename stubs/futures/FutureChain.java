// Stands in for CameraX's FutureChain: the completer attached to its future.
package futures;

import app.concurrent.CameraListCallback;

public class FutureChain {
    public CameraListCallback completer;
}
