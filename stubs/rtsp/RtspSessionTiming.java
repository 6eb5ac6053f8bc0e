// Stands in for media3's RtspSessionTiming: the npt range of a session in milliseconds.
package rtsp;

import formats.MalformedDataException;

public final class RtspSessionTiming {
    public static final RtspSessionTiming DEFAULT = new RtspSessionTiming(0, -9223372036854775807L);

    public final long startTimeMs;
    public final long stopTimeMs;

    public RtspSessionTiming(long startTimeMs, long stopTimeMs) {
        this.startTimeMs = startTimeMs;
        this.stopTimeMs = stopTimeMs;
    }

    // "npt=10.5-20" or "npt=now-"; other units are refused.
    public static RtspSessionTiming parse(String range) throws MalformedDataException {
        if (!range.startsWith("npt=")) throw MalformedDataException.malformed("Unsupported range " + range, null);
        String[] parts = range.substring(4).split("-", 2);
        try {
            long start = parts[0].equals("now") ? 0 : (long) (Double.parseDouble(parts[0]) * 1000);
            // Nothing here checks that the stop time is not before the start time, whereas
            // media3's parser refuses such a range.
            long stop = parts.length < 2 || parts[1].isEmpty() ? -9223372036854775807L : (long) (Double.parseDouble(parts[1]) * 1000);
            return new RtspSessionTiming(start, stop);
        } catch (NumberFormatException e) {
            throw MalformedDataException.malformed(range, e);
        }
    }

    public static String format(long startMs) {
        return String.format(java.util.Locale.US, "npt=%.3f-", startMs / 1000.0);
    }
}
