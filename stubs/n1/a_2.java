// Stands in for a camera-pipe value receiver under an obfuscated name.
package n1;

public interface a_2 {
    void a(Object value);
}
