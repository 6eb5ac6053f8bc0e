// Stands in for androidx.core's CallbackWithHandler failure runnable: tells the callback the request failed with the status.
package fonts;

import futures.ResultCallback;

public final class FontFailureRunnable implements Runnable {
    public final ResultCallback callback;
    public final int status;

    public FontFailureRunnable(ResultCallback callback, int status) {
        this.callback = callback;
        this.status = status;
    }

    @Override
    public void run() {
        callback.onFailure(new IllegalStateException("Font request failed with status " + status));
    }
}
