// Stands in for a renamed camera/media frame consumer.
package preview;

public interface FrameSink {
    void submit(Object frame);
}
