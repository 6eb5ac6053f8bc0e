// Stands in for an obfuscated camera-pipe component (t.n_2): a provider (a) of its t.y1_2.
package t;

import inject.ValueProvider;

public class n_2 {
    public final ValueProvider a;

    public n_2(ValueProvider a) {
        this.a = a;
    }
}
