// Stands in for a queued task of a TaskQueue.
package queue;

public interface QueuedTask {
    void run();
}
