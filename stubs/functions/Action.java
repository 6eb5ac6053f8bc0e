// Stands in for Kotlin's Function0 (renamed): an action with no argument.
package functions;

public interface Action {
    Object invoke();
}
