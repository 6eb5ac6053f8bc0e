// Stands in for Play services' OnCompleteListener (also named TaskCompleteListener).
package tasks;

public interface CompleteListener {
    void onComplete(TaskHandle task);
}
