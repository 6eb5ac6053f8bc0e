// Stands in for a camera resource released once.
package capture;

public interface Releasable {
    void release();
}
