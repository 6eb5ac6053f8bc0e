// Stands in for the renamed result type a mapping function must return.
package results;

public interface MappedResult {
}
