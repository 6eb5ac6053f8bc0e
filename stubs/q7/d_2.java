// Stands in for an obfuscated Play services callback (q7.d_2): c() is the timeout.
package q7;

public interface d_2 {
    void c();
}
