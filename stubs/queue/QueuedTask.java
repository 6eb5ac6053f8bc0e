// Stands in for a renamed queued task of a TaskQueue.
package queue;

public interface QueuedTask {
    void run();
}
