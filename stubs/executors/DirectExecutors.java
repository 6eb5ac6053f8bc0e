// Stands in for Play services' direct executor: runs each task on the calling thread.
package executors;

import java.util.concurrent.Executor;

public enum DirectExecutors implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
