// Stands in for datatransport's BatchedLogRequest: the batch of log requests posted to the backend.
package app.transport.cct;

import java.util.List;

public final class BatchedLogRequest {
    public final List<?> logRequests;

    public BatchedLogRequest(List<?> logRequests) {
        this.logRequests = logRequests;
    }
}
