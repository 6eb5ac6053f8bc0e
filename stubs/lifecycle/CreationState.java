// Stands in for a library's creation state (pending, creating, created).
package lifecycle;

public enum CreationState {
    PENDING,
    CREATING,
    CREATED
}
