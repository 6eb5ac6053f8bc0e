/*
 * Moves both state callbacks off the calling thread onto the shared task executor, running each as
 * a StateListenerTask built with this callback.
 */
package app.camera.tasks;

import com.cloudwebrtc.webrtc.StateListenerTask;

import util.TaskExecutors;

import camera.impl.StateCallback;

/*
 * Posts each callback to the shared task executor.
 */
public final class ExecutorCallbackAdapter extends StateCallback {
    @Override
    public final void onStateChanged(int kind, int value) {
        // Only value reaches the task; the kind argument is dropped.
        TaskExecutors.executor().execute(new StateListenerTask(this, value));
    }

    @Override
    public final void onStateReset(int kind) {
        TaskExecutors.executor().execute(new StateListenerTask(1, this));
    }
}
