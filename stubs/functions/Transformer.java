// Stands in for a CameraX Function: maps one value to another.
package functions;

public interface Transformer {
    Object apply(Object value);
}
