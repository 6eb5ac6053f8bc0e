// Stands in for CameraX's SequentialExecutor.WorkerRunningState.
package executors;

public enum WorkerRunningState { IDLE, QUEUING, QUEUED, RUNNING }
