// Stands in for an obfuscated fragment lambda (r_2): a Function1 handing its argument to the body it wraps.
package androidx.fragment.app;

import kotlin.jvm.functions.Function1;

public final class r_2 implements Function1<Object, Object> {
    public final Function1<Object, ?> body;

    public r_2(Function1<Object, ?> body) { this.body = body; }

    @Override
    public Object invoke(Object value) { return body.invoke(value); }
}
