// Stands in for camera-pipe's PruningProcessingQueue: holds the block that processes each element.
package camerapipe;

public class PruningProcessingQueue {
    public Object process;

    public PruningProcessingQueue(Object process) {
        this.process = process;
    }
}
