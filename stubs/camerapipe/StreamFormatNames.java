// Stands in for camera-pipe's StreamFormat name lookup.
package camerapipe;

import android.graphics.ImageFormat;

public final class StreamFormatNames {
    public static String nameOf(int format) {
        switch (format) {
            case ImageFormat.PRIVATE: return "PRIVATE";
            case ImageFormat.YUV_420_888: return "YUV_420_888";
            case ImageFormat.JPEG: return "JPEG";
            case ImageFormat.JPEG_R: return "JPEG_R";
            case ImageFormat.RAW_SENSOR: return "RAW_SENSOR";
            // Other formats give UNKNOWN(n) in this stub, while camera-pipe's StreamFormat also
            // names further formats such as RAW10.
            default: return "UNKNOWN(" + format + ")";
        }
    }
}
