// Stands in for a holder whose value is wrapped by LibraryLambdas kind 9.
package holders;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) { this.value = value; }
}
