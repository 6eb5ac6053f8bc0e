// Stands in for media3's Util (renamed): time unit conversion keeping the unset marker.
package platform;

public final class PlatformUtil {
    private PlatformUtil() {}

    public static long toMicros(long timeMs) {
        return timeMs == -9223372036854775807L || timeMs == Long.MIN_VALUE ? timeMs : timeMs * 1000;
    }
}
