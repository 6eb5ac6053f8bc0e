// Stands in for media3's SessionDescriptionParser: session attributes and the control URL of each media.
package rtsp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import formats.MalformedDataException;

public final class SdpParser {
    private SdpParser() {}

    public static final class Description {
        public final Map<String, String> attributes = new LinkedHashMap<>();
        public final List<String> mediaLines = new ArrayList<>();
        // The a=control value of each m= section, in order ("*" when it has none).
        public final List<String> mediaControls = new ArrayList<>();
    }

    public static Description parse(String sdp) throws MalformedDataException {
        Description d = new Description();
        String[] lines = sdp.split("\r?\n");
        // Only the first line's type is checked here, whereas media3 also refuses any SDP version
        // other than 0.
        if (lines.length == 0 || !lines[0].startsWith("v=")) throw MalformedDataException.malformed("SDP must start with v=", null);
        for (String line : lines) {
            if (line.isEmpty()) continue;
            if (line.length() < 2 || line.charAt(1) != '=') throw MalformedDataException.malformed("Malformed SDP line " + line, null);
            String value = line.substring(2);
            if (line.charAt(0) == 'm') {
                d.mediaLines.add(value);
                d.mediaControls.add("*");
            } else if (line.charAt(0) == 'a') {
                int colon = value.indexOf(':');
                String name = colon < 0 ? value : value.substring(0, colon);
                String attr = colon < 0 ? "" : value.substring(colon + 1);
                if (d.mediaLines.isEmpty()) d.attributes.put(name, attr);
                else if (name.equals("control")) d.mediaControls.set(d.mediaControls.size() - 1, attr);
            }
        }
        return d;
    }
}
