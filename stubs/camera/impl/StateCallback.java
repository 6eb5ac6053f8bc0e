// Stands in for a state callback base class: its two callbacks and the listener its posted tasks report to.
package camera.impl;

public abstract class StateCallback {
    public volatile Listener listener;

    public abstract void onStateChanged(int kind, int value);

    public abstract void onStateReset(int kind);

    public interface Listener {
        void onState(int value);

        void onReset();
    }
}
