// Stands in for a holder of a Boolean callback.
package holders;

import kotlin.jvm.functions.Function1;

public final class BooleanCallbackHolder {
    public final Function1<Boolean, ?> callback;

    public BooleanCallbackHolder(Function1<Boolean, ?> callback) { this.callback = callback; }
}
