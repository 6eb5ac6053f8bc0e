// Stands in for an obfuscated camera-pipe component (r.c_2): a provider (a) of its t.n_2.
package r;

import inject.ValueProvider;

public class c_2 {
    public final ValueProvider a;

    public c_2(ValueProvider a) {
        this.a = a;
    }
}
