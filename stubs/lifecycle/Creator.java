// Stands in for a library creator type (only passed as a type here).
package lifecycle;

public interface Creator {
}
