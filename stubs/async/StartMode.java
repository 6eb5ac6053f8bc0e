// Stands in for kotlinx.coroutines' CoroutineStart.DEFAULT.
package async;

import kotlinx.coroutines.CoroutineStart;

public final class StartMode {
    public static final CoroutineStart INSTANCE = CoroutineStart.DEFAULT;

    private StartMode() {}
}
