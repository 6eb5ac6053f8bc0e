// Stands in for a fragment lambda: a Function1 handing its argument to the body it wraps.
package androidx.fragment.app;

import kotlin.jvm.functions.Function1;

public final class ForwardingFunction implements Function1<Object, Object> {
    public final Function1<Object, ?> body;

    public ForwardingFunction(Function1<Object, ?> body) { this.body = body; }

    @Override
    public Object invoke(Object value) { return body.invoke(value); }
}
