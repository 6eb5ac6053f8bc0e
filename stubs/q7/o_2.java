// Stands in for an obfuscated Play services holder (q7.o_2): lock Z guards the callback c0 (a q7.d_2, or null).
package q7;

public final class o_2 {
    public final Object Z = new Object();
    public Object c0;

    public o_2(Object c0) { this.c0 = c0; }
}
