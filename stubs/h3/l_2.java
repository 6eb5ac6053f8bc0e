// Stands in for an obfuscated scheduled step (h3.l_2): d() runs it.
package h3;

public interface l_2 {
    void d();
}
