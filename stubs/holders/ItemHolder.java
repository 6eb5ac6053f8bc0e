// Stands in for a holder whose item is wrapped by LibraryLambdas's default kind.
package holders;

public final class ItemHolder {
    public final Object item;

    public ItemHolder(Object item) { this.item = item; }
}
