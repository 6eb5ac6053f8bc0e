// Stands in for androidx.core's handler-backed callback executor: posts to its handler.
package fonts;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class FontExecutor implements Executor {
    public final Handler handler;

    public FontExecutor(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void execute(Runnable command) {
        // A post that returns false is ignored here, while the androidx handler executor throws
        // RejectedExecutionException.
        handler.post(command);
    }
}
