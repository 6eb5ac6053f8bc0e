// Stands in for a one-value holder.
package app.base;

public class Holder {
    public Object value;

    public Holder(Object value) {
        this.value = value;
    }
}
