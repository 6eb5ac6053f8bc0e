// Stands in for media3's RtspTrackTiming.parseTrackTiming: the RTP-Info entries of a PLAY reply.
package rtsp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import formats.MalformedDataException;

public final class RtpInfoParser {
    private RtpInfoParser() {}

    public static final class TrackTiming {
        public final Uri uri;
        public final int sequenceNumber;
        public final long rtpTimestamp;

        public TrackTiming(Uri uri, int sequenceNumber, long rtpTimestamp) {
            this.uri = uri;
            this.sequenceNumber = sequenceNumber;
            this.rtpTimestamp = rtpTimestamp;
        }
    }

    // "url=...;seq=N;rtptime=T, url=...": url is required, a relative url resolves against base.
    public static List<TrackTiming> parse(Uri base, String rtpInfo) throws MalformedDataException {
        List<TrackTiming> timings = new ArrayList<>();
        for (String entry : rtpInfo.split(",")) {
            Uri uri = null;
            int seq = -1;
            long rtpTime = -9223372036854775807L;
            for (String attribute : entry.trim().split(";")) {
                int eq = attribute.indexOf('=');
                if (eq < 0) throw MalformedDataException.malformed(attribute, null);
                String name = attribute.substring(0, eq).trim();
                String value = attribute.substring(eq + 1).trim();
                try {
                    if (name.equals("url")) uri = value.startsWith("rtsp") ? Uri.parse(value) : Uri.withAppendedPath(base, value);
                    else if (name.equals("seq")) seq = Integer.parseInt(value);
                    else if (name.equals("rtptime")) rtpTime = Long.parseLong(value);
                    else throw MalformedDataException.malformed(attribute, null);
                } catch (NumberFormatException e) {
                    throw MalformedDataException.malformed(attribute, e);
                }
            }
            if (uri == null || (seq == -1 && rtpTime == -9223372036854775807L)) {
                throw MalformedDataException.malformed("Bad RTP-Info " + entry, null);
            }
            timings.add(new TrackTiming(uri, seq, rtpTime));
        }
        return timings;
    }
}
