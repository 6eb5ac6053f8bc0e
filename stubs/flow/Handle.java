// Stands in for kotlinx.coroutines DisposableHandle (renamed).
package flow;

public interface Handle {
    void dispose();
}
