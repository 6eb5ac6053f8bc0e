// Stand-in for the camera library's executor that state listeners are called on.
package app.executor;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {}
