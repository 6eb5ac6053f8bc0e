// Stands in for a camera/media frame consumer.
package preview;

public interface FrameSink {
    void submit(Object frame);
}
