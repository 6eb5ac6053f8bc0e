// Stands in for an obfuscated holder (x9.e_2) of a Boolean callback c.
package x9;

import kotlin.jvm.functions.Function1;

public final class e_2 {
    public final Function1<Boolean, ?> c;

    public e_2(Function1<Boolean, ?> c) { this.c = c; }
}
