// Stands in for media3's RtspHeaders.Builder: collects header lines or the standard request headers.
package headers;

import java.util.List;
import java.util.Map;

import rtsp.RtspHeaders;

public class HeaderBuilder {
    public final RtspHeaders.Entries entries = new RtspHeaders.Entries();
    public final int kind;

    public HeaderBuilder(int kind) {
        this.kind = kind;
    }

    // CSeq and User-Agent always, Session when there is one.
    public HeaderBuilder(String userAgent, String sessionId, int cseq) {
        this(0);
        add("CSeq", String.valueOf(cseq));
        add("User-Agent", userAgent);
        if (sessionId != null) add("Session", sessionId);
    }

    public HeaderBuilder add(String name, String value) {
        entries.add(name, value);
        return this;
    }

    public HeaderBuilder addAll(Map<String, String> headers) {
        for (Map.Entry<String, String> e : headers.entrySet()) add(e.getKey(), e.getValue());
        return this;
    }

    // Each "Name: value" line; a line without a colon is skipped.
    public HeaderBuilder addLines(List<String> lines) {
        for (String line : lines) {
            int colon = line.indexOf(':');
            // The value keeps any space after the colon, so "CSeq: 2" gives " 2", while media3
            // drops one space there.
            if (colon > 0) add(line.substring(0, colon), line.substring(colon + 1));
        }
        return this;
    }
}
