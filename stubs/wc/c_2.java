// Stands in for OkHttp's TaskRunner (obfuscated wc.c_2): tasks taken by c(), run by a(); a.Y is the thread pool.
package wc;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Logger;

public final class c_2 {
    public static final Logger i = Logger.getLogger(c_2.class.getName());

    public static final class Backend {
        public final Object Y;

        public Backend(ThreadPoolExecutor pool) { this.Y = pool; }
    }

    public static final class Task {
        public final String name;
        public final Runnable body;
        public Object c;

        public Task(String name, Runnable body, Object queue) {
            this.name = name;
            this.body = body;
            this.c = queue;
        }

        @Override public String toString() { return name; }
    }

    public final Backend a;
    public final ArrayDeque<Task> ready = new ArrayDeque<>();

    public c_2(Backend a) { this.a = a; }

    public Task c() { return ready.poll(); }

    public static void a(c_2 runner, Task task) { task.body.run(); }
}
