// Stands in for a receiver under an obfuscated name.
package t1;

public interface i_2 {
    void a(Object value);
}
