// Stands in for a request's handle: whether it is retained past the request.
package app.tasks;

public interface RequestHandle {
    boolean isRetained();
}
