// Stands in for an obfuscated wrapper (v.b_2) of a t.j_2 source.
package v;

public class b_2 {
    public final t.j_2 source;

    public b_2(t.j_2 source) {
        this.source = source;
    }
}
