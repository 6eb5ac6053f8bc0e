// Stands in for media3's RtspHeaders: header values by canonical name, in arrival order.
package rtsp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

import headers.HeaderBuilder;

public final class RtspHeaders {
    public static final class Entries {
        public final LinkedHashMap<String, List<String>> map = new LinkedHashMap<>();

        public List<String> get(String name) {
            List<String> values = map.get(name);
            return values == null ? Collections.emptyList() : values;
        }

        public void add(String name, String value) {
            map.computeIfAbsent(canonicalName(name), k -> new ArrayList<>()).add(value.trim());
        }
    }

    private static final String[] KNOWN = {"Accept", "Allow", "Authorization", "Bandwidth", "Blocksize", "Cache-Control",
        "Connection", "Content-Base", "Content-Encoding", "Content-Language", "Content-Length", "Content-Location",
        "Content-Type", "CSeq", "Date", "Expires", "Location", "Proxy-Authenticate", "Proxy-Require", "Public", "Range",
        "RTP-Info", "RTCP-Interval", "Scale", "Session", "Speed", "Supported", "Timestamp", "Transport", "User-Agent",
        "Via", "WWW-Authenticate"};

    public final Entries entries;

    public RtspHeaders(HeaderBuilder builder) {
        // The builder's entries object is shared here rather than copied, as media3 does, so
        // values added to the builder later also show up in these headers.
        this.entries = builder.entries;
    }

    // The last value given for name, or null.
    public String value(String name) {
        List<String> values = entries.get(canonicalName(name));
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    public static String canonicalName(String name) {
        for (String known : KNOWN) {
            if (known.equalsIgnoreCase(name)) return known;
        }
        return name;
    }
}
