// Stands in for a library callback that receives a Signal.
package async;

import signals.Signal;

public interface SignalReceiver {
    void onSignal(Signal signal);
}
