// Stands in for datatransport's CctTransportBackend: read timeout and the JSON data encoder.
package app.transport.backend;

import app.camera.tasks.DelegatingAdapter;

public class CctBackend {
    public final DelegatingAdapter dataEncoder;
    public final int readTimeout;

    public CctBackend(DelegatingAdapter dataEncoder, int readTimeout) {
        this.dataEncoder = dataEncoder;
        this.readTimeout = readTimeout;
    }
}
