// Stands in for a library state holder (only returned as a type here).
package state;

public interface StateHolder {
}
