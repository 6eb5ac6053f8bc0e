// Stands in for javax.inject.Provider under an obfuscated name.
package gb;

public interface a_2 {
    Object get();
}
