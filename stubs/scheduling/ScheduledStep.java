// Stands in for a scheduled step: runStep() runs it.
package scheduling;

public interface ScheduledStep {
    void runStep();
}
