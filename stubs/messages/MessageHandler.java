// Stands in for media3's RtspClient.MessageListener and, built from headers, an RtspDescribeResponse.
package messages;

import android.net.Uri;

import checks.Checks;
import rtsp.RtspClient;
import rtsp.RtspHeaders;
import rtsp.SdpParser;

public class MessageHandler {
    public final Object client;
    public final RtspHeaders headers;
    public final Object sessionDescription;

    public MessageHandler(RtspClient client) {
        this.client = client;
        this.headers = null;
        this.sessionDescription = null;
    }

    public MessageHandler(RtspHeaders headers, Object sessionDescription, boolean unused) {
        this.client = null;
        this.headers = headers;
        this.sessionDescription = sessionDescription;
    }

    // Queues a SETUP for each media of the description (resolved against Content-Base) and starts the first.
    public void onDescribeResponse(MessageHandler response) {
        RtspClient c = (RtspClient) client;
        String contentBase = response.headers.value("Content-Base");
        Uri base = contentBase != null ? Uri.parse(contentBase) : c.uri;
        // Keeps every media and reads no session Range timing, where media3 drops unsupported
        // payload formats and reports the timeline before setup.
        for (String control : ((SdpParser.Description) response.sessionDescription).mediaControls) {
            if (control.equals("*")) c.pendingTracks.add(base);
            else if (control.startsWith("rtsp://")) c.pendingTracks.add(Uri.parse(control));
            else c.pendingTracks.add(Uri.parse(base.toString().replaceAll("/$", "") + "/" + control));
        }
        if (c.pendingTracks.isEmpty()) {
            c.sessionListener.onSessionError("No playable track.", null);
            return;
        }
        c.continueSetup();
    }

    // A paused session is ready again; a seek asked for meanwhile restarts playback there.
    public void onPauseResponse() {
        RtspClient c = (RtspClient) client;
        Checks.checkState(c.state == 2);
        c.state = 1;
        if (c.pendingSeekPositionUs != -9223372036854775807L) {
            c.startPlayback(c.pendingSeekPositionUs / 1000);
        }
    }
}
