// Stands in for a kind-merged holder; kind 14 is sqlite-framework's DBRefHolder (value = the wrapped db).
package holders;

public final class RefHolder {
    public final int kind;
    public Object value;

    public RefHolder(int kind) { this.kind = kind; }
}
