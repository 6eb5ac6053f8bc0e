// Stands in for Play services' client connection (obfuscated t6.s_2): i is told a connection failure.
package t6;

public final class s_2 {
    public interface FailureListener {
        void c(r6.a_2 result);
    }

    public final FailureListener i;

    public s_2(FailureListener i) { this.i = i; }
}
