// Stands in for an obfuscated media3 class (k_2): RtspMediaSource.RtspPlaybackException.
package androidx.datastore.preferences.protobuf;

import java.io.IOException;

public class k_2 extends IOException {
    public k_2(String message) {
        super(message);
    }

    public k_2(Throwable cause) {
        super(cause);
    }
}
