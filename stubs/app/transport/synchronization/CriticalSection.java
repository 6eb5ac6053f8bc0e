// Stands in for datatransport's SynchronizationGuard.CriticalSection (renamed).
package app.transport.synchronization;

public interface CriticalSection {
    Object execute();
}
