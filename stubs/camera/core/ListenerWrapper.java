// Stands in for a CameraX listener lambda class (kind 3: tells the listener that the wrapping reader has an image).
package camera.core;

import camera.impl.ImageAvailableListener;
import camera.impl.ImageReaderProxy;

public final class ListenerWrapper implements ImageAvailableListener {
    private final int kind;
    private final Object owner;
    private final Object listener;

    public ListenerWrapper(int kind, Object owner, Object listener) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }

    @Override public void onImageAvailable(ImageReaderProxy source) {
        if (kind != 3) throw new IllegalStateException("ListenerWrapper kind " + kind);
        ((ImageAvailableListener) listener).onImageAvailable((ImageReaderProxy) owner);
    }
}
