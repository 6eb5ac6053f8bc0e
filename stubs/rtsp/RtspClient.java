// Stands in for media3's RtspClient: one RTSP session over a TCP connection.
package rtsp;

import android.net.Uri;
import android.os.Handler;
import android.util.SparseArray;

import java.io.Closeable;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.List;

import app.collect.ReadOnlyList;
import app.tasks.TaskRunner;
import messages.MessageHandler;

public class RtspClient implements Closeable {
    public interface SessionListener {
        void onSessionError(String message, Throwable cause);
    }

    public interface PlaybackListener {
        void onSetupCompleted();

        void onPlaybackStarted(long startPositionUs, List<?> trackTimings);

        void onPlaybackError(IOException error);
    }

    public final SessionListener sessionListener;
    public final PlaybackListener playbackListener;
    public final String userAgent;
    // Incoming messages are handled here, as the playback thread does.
    public final Handler handler;
    public final MessageSender messageSender = new MessageSender(this);
    public final SparseArray<RtspRequest> pendingRequests = new SparseArray<>();
    public final MessageHandler messageHandler = new MessageHandler(this);
    public final RtspChannel messageChannel;
    public final ArrayDeque<Uri> pendingTracks = new ArrayDeque<>();
    public Uri uri;
    public RtspMessageUtil.UserInfo userInfo;
    public RtspMessageUtil.AuthInfo authenticationInfo;
    public boolean hasRetriedAuth;
    public String sessionId;
    public long sessionTimeoutMs = 60000;
    // -1 uninitialized, 0 init, 1 ready, 2 playing.
    public int state = -1;
    public long pendingSeekPositionUs = -9223372036854775807L;
    public KeepAliveTask keepAliveTask;

    public RtspClient(Uri uri, String userAgent, Handler handler, SessionListener sessionListener, PlaybackListener playbackListener) {
        this.uri = RtspMessageUtil.removeUserInfo(uri);
        this.userInfo = RtspMessageUtil.parseUserInfo(uri);
        this.userAgent = userAgent;
        this.handler = handler;
        this.sessionListener = sessionListener;
        this.playbackListener = playbackListener;
        this.messageChannel = new RtspChannel(lines -> handler.post(new TaskRunner(28, messageHandler, ReadOnlyList.copyOf(lines))));
    }

    // Connects and asks for the server's methods; the replies drive DESCRIBE and SETUP.
    public void start() throws IOException {
        messageChannel.open(new Socket(uri.getHost(), uri.getPort() > 0 ? uri.getPort() : 554));
        messageSender.sendRequest(messageSender.getRequestWithCommonHeaders(4, sessionId, Collections.emptyMap(), uri));
    }

    // Sets up the next track, or reports that all are set up.
    public void continueSetup() {
        Uri track = pendingTracks.poll();
        if (track == null) {
            playbackListener.onSetupCompleted();
            return;
        }
        state = 0;
        // Every track gets this one fixed Transport value here, while media3 takes each track's
        // transport from that track's own load info.
        messageSender.sendRequest(messageSender.getRequestWithCommonHeaders(10, sessionId, Collections.singletonMap("Transport", "RTP/AVP/TCP;unicast;interleaved=0-1"), track));
    }

    public void startPlayback(long offsetMs) {
        messageSender.sendRequest(messageSender.getRequestWithCommonHeaders(6, sessionId, Collections.singletonMap("Range", RtspSessionTiming.format(offsetMs)), uri));
    }

    public void pause() {
        messageSender.sendRequest(messageSender.getRequestWithCommonHeaders(5, sessionId, Collections.emptyMap(), uri));
    }

    // While playing the error goes to playback, otherwise to the session.
    public static void dispatchError(RtspClient client, RtspPlaybackException error) {
        // A null error message becomes the text "null" here, while media3 passes an empty string
        // in that case.
        if (client.state == 2) client.playbackListener.onPlaybackError(error);
        else client.sessionListener.onSessionError(String.valueOf(error.getMessage()), error);
    }

    @Override
    public void close() throws IOException {
        // No TEARDOWN request is sent here, while media3's RtspClient sends one when its
        // keep-alive monitor is running.
        if (keepAliveTask != null) keepAliveTask.stop();
        keepAliveTask = null;
        state = -1;
        messageChannel.close();
    }
}
