// Stands in for a renamed camera resource released once.
package capture;

public interface Releasable {
    void release();
}
