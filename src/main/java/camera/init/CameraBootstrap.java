/*
 * Registers, once on class initialization, an observer on the shared holder's state, run on the
 * provided executor.
 */
package camera.init;

import callback.SessionUpdater;

import app.camera.tasks.DelegatingAdapter;

import executor.ExecutorProvider;

import core.QuirkSettingsHolder;
import camera.impl.Quirks;

public abstract class CameraBootstrap {
    /**
     * Volatile, so writes become visible across threads.
     */
    public static volatile Quirks instance;

    static {
        // Observe the holder's state on the provided executor.
        QuirkSettingsHolder holder = QuirkSettingsHolder.instance;
        holder.state.addObserver(ExecutorProvider.executor(), new DelegatingAdapter(6, new SessionUpdater(5)));
    }
}
