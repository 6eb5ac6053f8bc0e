// Stands in for a wrapper of one value.
package holders;

public final class ValueWrapper {
    public final Object value;

    public ValueWrapper(Object value) { this.value = value; }
}
