// Stands in for media3's Util: value helpers.
package app.media.util;

public final class MediaUtil {
    private MediaUtil() {}

    // Milliseconds to microseconds, keeping the unset markers.
    public static long toMicros(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }

    // Rejects a negative value.
    public static int validate(int value) {
        if (value < 0) throw new IllegalArgumentException("negative value: " + value);
        return value;
    }

    public static long constrainValue(long value, long min, long max) {
        return Math.max(min, Math.min(value, max));
    }

    public static final byte[] EMPTY_BYTES = new byte[0];

    public static int minSdkForEncoding(int encoding) {
        switch (encoding) {
            case 2: case 3: case 4: case 5: case 6: return 21;
            case 7: case 8: return 23;
            case 14: return 25;
            case 9: case 10: case 11: case 12: case 15: case 16: case 17: case 18: return 28;
            case 20: return 30;
            case 21: case 22: return 31;
            default: return Integer.MAX_VALUE;
        }
    }

    public static int channelMaskFor(int channelCount) {
        switch (channelCount) {
            case 1: return android.media.AudioFormat.CHANNEL_OUT_MONO;
            case 2: return android.media.AudioFormat.CHANNEL_OUT_STEREO;
            case 3: return android.media.AudioFormat.CHANNEL_OUT_STEREO | android.media.AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 4: return android.media.AudioFormat.CHANNEL_OUT_QUAD;
            case 5: return android.media.AudioFormat.CHANNEL_OUT_QUAD | android.media.AudioFormat.CHANNEL_OUT_FRONT_CENTER;
            case 6: return android.media.AudioFormat.CHANNEL_OUT_5POINT1;
            case 7: return android.media.AudioFormat.CHANNEL_OUT_5POINT1 | android.media.AudioFormat.CHANNEL_OUT_BACK_CENTER;
            case 8: return android.media.AudioFormat.CHANNEL_OUT_7POINT1_SURROUND;
            default: return 0;
        }
    }
}
