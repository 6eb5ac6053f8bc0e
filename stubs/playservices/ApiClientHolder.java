// Stands in for Play services' api client holder: client is the client, resumeQueued() resumes the queued calls.
package playservices;

import java.util.ArrayDeque;

public final class ApiClientHolder {
    public interface Client {
        void disconnect(String reason);
    }

    public final Client client;
    public final ArrayDeque<Runnable> queued = new ArrayDeque<>();

    public ApiClientHolder(Client client) { this.client = client; }

    public void resumeQueued() {
        Runnable r;
        while ((r = queued.poll()) != null) r.run();
    }
}
