// Stands in for a Kotlin continuation-style callback: receives a wrapped result.
package app.callbacks;

public interface ResultCallback {
    Object invoke(Object result);
}
