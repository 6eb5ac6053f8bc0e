// Stands in for media3's RtspMessageUtil: RTSP line patterns, method names and header parsing.
package rtsp;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import formats.MalformedDataException;

public final class RtspMessageUtil {
    private RtspMessageUtil() {}

    public static final String CRLF = "\r\n";
    public static final Pattern STATUS_LINE_PATTERN = Pattern.compile("RTSP/1\\.0 (\\d+) (.+)");
    public static final Pattern REQUEST_LINE_PATTERN = Pattern.compile("([A-Z_]+) (.*) RTSP/1\\.0");
    private static final Pattern SESSION_PATTERN = Pattern.compile("([\\w$\\-_.+]+)(?:;\\s?timeout=(\\d+))?");
    private static final Pattern PARAM_PATTERN = Pattern.compile("(\\w+)=\"?([^\",]*)\"?");
    private static final String[] METHODS = {"", "ANNOUNCE", "DESCRIBE", "GET_PARAMETER", "OPTIONS", "PAUSE", "PLAY",
        "PLAY_NOTIFY", "RECORD", "REDIRECT", "SETUP", "SET_PARAMETER", "TEARDOWN"};

    public static final class SessionHeader {
        public final Object id;
        public final long timeoutMs;

        public SessionHeader(String id, long timeoutMs) {
            this.id = id;
            this.timeoutMs = timeoutMs;
        }
    }

    public static final class UserInfo {
        public final String username;
        public final String password;

        public UserInfo(String username, String password) {
            this.username = username;
            this.password = password;
        }
    }

    // scheme 1 is Basic, 2 is Digest.
    public static final class AuthInfo {
        public final int scheme;
        public final String realm;
        public final String nonce;
        public final String opaque;

        public AuthInfo(int scheme, String realm, String nonce, String opaque) {
            this.scheme = scheme;
            this.realm = realm;
            this.nonce = nonce;
            this.opaque = opaque;
        }
    }

    public static String toMethodString(int method) {
        if (method <= 0 || method >= METHODS.length) throw new IllegalStateException();
        return METHODS[method];
    }

    public static int parseMethodString(String method) {
        for (int i = 1; i < METHODS.length; i++) {
            if (METHODS[i].equals(method)) return i;
        }
        throw new IllegalArgumentException(method);
    }

    // The methods of a Public header; none when the header is absent.
    public static List<Integer> parsePublicHeader(String header) {
        List<Integer> methods = new ArrayList<>();
        if (header == null) return methods;
        for (String method : header.split(",\\s?")) methods.add(parseMethodString(method.trim()));
        return methods;
    }

    // "id;timeout=N": the timeout is in seconds and defaults to 60.
    public static SessionHeader parseSessionHeader(String header) throws MalformedDataException {
        Matcher m = SESSION_PATTERN.matcher(header);
        if (!m.matches()) throw MalformedDataException.malformed(header, null);
        String timeout = m.group(2);
        try {
            return new SessionHeader(m.group(1), timeout == null ? 60000 : Integer.parseInt(timeout) * 1000L);
        } catch (NumberFormatException e) {
            throw MalformedDataException.malformed(header, e);
        }
    }

    public static AuthInfo parseAuthenticationHeader(String header) throws MalformedDataException {
        int space = header.indexOf(' ');
        String scheme = space < 0 ? header : header.substring(0, space);
        Matcher m = PARAM_PATTERN.matcher(space < 0 ? "" : header.substring(space + 1));
        // A missing realm, nonce or opaque just stays empty here, whereas media3 matches fixed
        // Basic and Digest patterns and refuses a header that lacks the realm or, for Digest, the
        // nonce.
        String realm = "", nonce = "", opaque = "";
        while (m.find()) {
            if (m.group(1).equals("realm")) realm = m.group(2);
            else if (m.group(1).equals("nonce")) nonce = m.group(2);
            else if (m.group(1).equals("opaque")) opaque = m.group(2);
        }
        if (scheme.equalsIgnoreCase("Basic")) return new AuthInfo(1, realm, nonce, opaque);
        if (scheme.equalsIgnoreCase("Digest")) return new AuthInfo(2, realm, nonce, opaque);
        throw MalformedDataException.malformed("Invalid WWW-Authenticate header " + header, null);
    }

    public static UserInfo parseUserInfo(Uri uri) {
        String info = uri.getUserInfo();
        if (info == null || !info.contains(":")) return null;
        int colon = info.indexOf(':');
        return new UserInfo(info.substring(0, colon), info.substring(colon + 1));
    }

    // The URI without its user info, as requests carry it.
    public static Uri removeUserInfo(Uri uri) {
        if (uri.getUserInfo() == null) return uri;
        String authority = uri.getEncodedAuthority();
        return uri.buildUpon().encodedAuthority(authority.substring(authority.indexOf('@') + 1)).build();
    }

    // Request line, one "Name: value" line per header value, a blank line, then the body.
    public static List<String> serializeRequest(RtspRequest request) {
        List<String> lines = new ArrayList<>();
        lines.add(toMethodString(request.method) + " " + removeUserInfo(request.uri) + " RTSP/1.0");
        for (Map.Entry<String, List<String>> e : request.headers.entries.map.entrySet()) {
            for (String value : e.getValue()) lines.add(e.getKey() + ": " + value);
        }
        lines.add("");
        lines.add(request.body);
        return lines;
    }
}
