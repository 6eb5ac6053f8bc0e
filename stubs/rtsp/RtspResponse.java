// Stands in for media3's RtspResponse: status, headers and message body.
package rtsp;

public final class RtspResponse {
    public final int status;
    public final Object headers;
    public final Object messageBody;

    public RtspResponse(int status, Object headers, Object body) {
        this.status = status;
        this.headers = headers;
        this.messageBody = body;
    }
}
