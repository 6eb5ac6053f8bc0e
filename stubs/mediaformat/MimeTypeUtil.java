// Stands in for media3's MimeTypes.getEncoding: the AudioFormat encoding of an audio MIME type, 0 when none.
package mediaformat;

import android.media.AudioFormat;

public final class MimeTypeUtil {
    private MimeTypeUtil() {}

    public static int getEncoding(String mimeType, String codecs) {
        if (mimeType == null) return AudioFormat.ENCODING_INVALID;
        switch (mimeType) {
            case "audio/mpeg": return AudioFormat.ENCODING_MP3;
            case "audio/ac3": return AudioFormat.ENCODING_AC3;
            case "audio/eac3": return AudioFormat.ENCODING_E_AC3;
            case "audio/eac3-joc": return AudioFormat.ENCODING_E_AC3_JOC;
            case "audio/ac4": return AudioFormat.ENCODING_AC4;
            case "audio/vnd.dts": return AudioFormat.ENCODING_DTS;
            case "audio/vnd.dts.hd": return AudioFormat.ENCODING_DTS_HD;
            case "audio/true-hd": return AudioFormat.ENCODING_DOLBY_TRUEHD;
            case "audio/opus": return AudioFormat.ENCODING_OPUS;
            case "audio/mp4a-latm":
                if (codecs == null || !codecs.startsWith("mp4a.40.")) return AudioFormat.ENCODING_INVALID;
                // Matches the digits as text, so mp4a.40.02 gives ENCODING_INVALID here, while
                // media3 parses the number and returns AAC LC.
                switch (codecs.substring(8)) {
                    case "2": return AudioFormat.ENCODING_AAC_LC;
                    case "5": return AudioFormat.ENCODING_AAC_HE_V1;
                    case "29": return AudioFormat.ENCODING_AAC_HE_V2;
                    case "23": return AudioFormat.ENCODING_AAC_ELD;
                    case "42": return AudioFormat.ENCODING_AAC_XHE;
                    default: return AudioFormat.ENCODING_INVALID;
                }
            default: return AudioFormat.ENCODING_INVALID;
        }
    }
}
