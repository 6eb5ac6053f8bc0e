// Stands in for an obfuscated startable task (pd.h).
package pd;

public interface h {
    void start();
}
