// Stands in for four-slot camera-pipe holders; as the processing queue's state: the scope, the processor, the queue and the pending count holder; as the camera lister: the CameraManager provider and the threads.
package holders;

public class FourSlotHolder {
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public FourSlotHolder(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
