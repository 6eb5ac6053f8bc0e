// Stands in for a one-value holder: the value handed to a block, or wrapped by another stand-in.
package holders;

public class ValueHolder {
    public Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
