// Stands in for the result type a mapping function must return.
package results;

public interface MappedResult {
}
