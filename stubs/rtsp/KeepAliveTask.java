// Stands in for media3's RtspClient.KeepAliveMonitor: sends OPTIONS at a fixed interval while playing.
package rtsp;

import android.os.Handler;

import java.util.Collections;

public final class KeepAliveTask implements Runnable {
    public final Handler handler;
    /**
     * Nothing here sets running to true or posts the first run; media3's KeepAliveMonitor has a
     * start method that does both.
     */
    public boolean running;
    private final RtspClient client;
    private final long intervalMs;

    public KeepAliveTask(RtspClient client, long intervalMs) {
        this.client = client;
        this.intervalMs = intervalMs;
        this.handler = client.handler;
    }

    @Override
    public void run() {
        client.messageSender.sendRequest(client.messageSender.getRequestWithCommonHeaders(4, client.sessionId, Collections.emptyMap(), client.uri));
        handler.postDelayed(this, intervalMs);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(this);
    }
}
