// Stands in for a frame scheduler: builds the pending policy from its config.
package renderer;

import java.util.concurrent.atomic.AtomicReference;

public abstract class FrameScheduler {
    public Object config;
    public final AtomicReference<Object> pending = new AtomicReference<>();

    public abstract Object build(Object components, Object config, int flags);
}
