// Stands in for CameraX's SequentialExecutor.WorkerRunningState (obfuscated n0.g_2).
package n0;

public enum g_2 { IDLE, QUEUING, QUEUED, RUNNING }
