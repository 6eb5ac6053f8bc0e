// Stands in for Play services' cloud messaging request (Rpc's pending call): the task completed when the answer comes.
package messaging;

import tasks.TaskHandleImpl;

public class MessagingRequest {
    public final TaskHandleImpl completion = new TaskHandleImpl();
}
