// Stands in for datatransport's SynchronizationGuard.CriticalSection.
package app.transport.synchronization;

public interface CriticalSection {
    Object execute();
}
