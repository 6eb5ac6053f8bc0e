// Stands in for an obfuscated owner (o.f_2) of a t.j_2 source (X, possibly null).
package o;

public class f_2 {
    public t.j_2 X;
}
