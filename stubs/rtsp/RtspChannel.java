// Stands in for media3's RtspMessageChannel: writes messages on a sender thread, reads them on a receiver thread.
package rtsp;

import android.os.Handler;
import android.os.HandlerThread;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.tasks.TaskRunner;

public final class RtspChannel implements Closeable {
    public interface Listener {
        // The message as lines: start line, headers, a blank line, then the body (if any) as one line.
        void onMessage(List<String> lines);
    }

    private final Listener listener;
    private Socket socket;
    private RtspWriter writer;
    private HandlerThread senderThread;
    private Handler sender;
    private volatile boolean closed;

    public RtspChannel(Listener listener) {
        this.listener = listener;
    }

    public void open(Socket socket) throws IOException {
        this.socket = socket;
        writer = new RtspWriter(socket.getOutputStream());
        senderThread = new HandlerThread("ExoPlayer:RtspMessageChannel:Sender");
        senderThread.start();
        sender = new Handler(senderThread.getLooper());
        InputStream in = new BufferedInputStream(socket.getInputStream());
        Thread receiver = new Thread(() -> receive(in), "ExoPlayer:RtspMessageChannel:Receiver");
        receiver.setDaemon(true);
        receiver.start();
    }

    public void send(List<String> lines) {
        byte[] bytes = String.join(RtspMessageUtil.CRLF, lines).getBytes(StandardCharsets.UTF_8);
        sender.post(new TaskRunner(writer, bytes, lines));
    }

    /**
     * Every incoming byte is read as RTSP text here, while media3's channel also separates
     * interleaved binary data framed by a '$' byte.
     */
    private void receive(InputStream in) {
        try {
            while (!closed) {
                List<String> lines = new ArrayList<>();
                String line;
                int contentLength = 0;
                while ((line = readLine(in)) != null && (!line.isEmpty() || lines.isEmpty())) {
                    if (line.isEmpty()) continue;
                    lines.add(line);
                    if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) contentLength = Integer.parseInt(line.substring(15).trim());
                }
                if (line == null) return;
                lines.add("");
                if (contentLength > 0) {
                    byte[] body = new byte[contentLength];
                    int read = 0;
                    while (read < contentLength) {
                        int n = in.read(body, read, contentLength - read);
                        if (n < 0) return;
                        read += n;
                    }
                    lines.add(new String(body, StandardCharsets.UTF_8));
                }
                listener.onMessage(lines);
            }
        } catch (IOException | NumberFormatException e) {
            // The connection ended or sent garbage: nothing more is read.
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != '\n') {
            if (b < 0) return null;
            line.write(b);
        }
        String s = line.toString("UTF-8");
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }

    @Override
    public void close() throws IOException {
        closed = true;
        if (senderThread != null) senderThread.quitSafely();
        if (socket != null) socket.close();
    }
}
