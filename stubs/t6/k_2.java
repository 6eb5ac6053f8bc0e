// Stands in for Play services' api client holder (obfuscated t6.k_2): c is the client, d() resumes the queued calls.
package t6;

import java.util.ArrayDeque;

public final class k_2 {
    public interface Client {
        void c(String reason);
    }

    public final Client c;
    public final ArrayDeque<Runnable> queued = new ArrayDeque<>();

    public k_2(Client c) { this.c = c; }

    public void d() {
        Runnable r;
        while ((r = queued.poll()) != null) r.run();
    }
}
