// Stands in for media3's RtspClient.MessageSender: builds requests with the common headers and sends them.
package rtsp;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import checks.Checks;
import headers.HeaderBuilder;

public final class MessageSender {
    // The next CSeq.
    public int cSeq;
    public final RtspClient client;
    private RtspRequest lastRequest;

    public MessageSender(RtspClient client) {
        this.client = client;
    }

    public RtspRequest getRequestWithCommonHeaders(int method, String sessionId, Map<String, String> extraHeaders, Uri uri) {
        HeaderBuilder builder = new HeaderBuilder(client.userAgent, sessionId, cSeq++);
        // When user info is missing, the Authorization header is simply left out here, whereas
        // media3 fails its state check when authentication info is set without user info.
        if (client.authenticationInfo != null && client.userInfo != null) {
            builder.add("Authorization", authorization(client.authenticationInfo, client.userInfo, uri, method));
        }
        builder.addAll(extraHeaders);
        return new RtspRequest(uri, method, new RtspHeaders(builder), "");
    }

    public void sendRequest(RtspRequest request) {
        int cseq = Integer.parseInt(request.headers.value("CSeq"));
        Checks.checkState(client.pendingRequests.get(cseq) == null);
        client.pendingRequests.put(cseq, request);
        client.messageChannel.send(RtspMessageUtil.serializeRequest(request));
        lastRequest = request;
    }

    // Resends the last request with a new CSeq and current credentials, keeping its other headers.
    public void retryLastRequest() {
        Checks.checkState(lastRequest != null);
        Map<String, String> headers = new HashMap<>();
        for (Map.Entry<String, List<String>> e : lastRequest.headers.entries.map.entrySet()) {
            String name = e.getKey();
            if (name.equals("CSeq") || name.equals("User-Agent") || name.equals("Session") || name.equals("Authorization")) continue;
            headers.put(name, e.getValue().get(e.getValue().size() - 1));
        }
        sendRequest(getRequestWithCommonHeaders(lastRequest.method, client.sessionId, headers, lastRequest.uri));
    }

    private static String authorization(RtspMessageUtil.AuthInfo auth, RtspMessageUtil.UserInfo user, Uri uri, int method) {
        if (auth.scheme == 1) {
            String credentials = user.username + ":" + user.password;
            return "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        }
        String ha1 = md5(user.username + ":" + auth.realm + ":" + user.password);
        String ha2 = md5(RtspMessageUtil.toMethodString(method) + ":" + uri);
        String response = md5(ha1 + ":" + auth.nonce + ":" + ha2);
        String header = String.format("Digest username=\"%s\", realm=\"%s\", nonce=\"%s\", uri=\"%s\", response=\"%s\"", user.username, auth.realm, auth.nonce, uri, response);
        return auth.opaque.isEmpty() ? header : header + String.format(", opaque=\"%s\"", auth.opaque);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
