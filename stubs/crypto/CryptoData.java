// Stands in for media3's CryptoInfo (decoder input encryption data), read as frameworkCryptoInfo.
package crypto;

import android.media.MediaCodec;

public final class CryptoData {
    /** The platform's crypto info handed to MediaCodec.queueSecureInputBuffer. */
    public final MediaCodec.CryptoInfo frameworkCryptoInfo = new MediaCodec.CryptoInfo();
}
