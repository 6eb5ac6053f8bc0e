// Stands in for an obfuscated lambda (ba.c_2): DataStore's produceFile, a Function0 handing on to its body.
package ba;

import kotlin.jvm.functions.Function0;

public final class c_2 implements Function0<Object> {
    public final Function0<?> body;

    public c_2(Function0<?> body) { this.body = body; }

    @Override
    public Object invoke() { return body.invoke(); }
}
