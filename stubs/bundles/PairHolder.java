// Stands in for a two-slot library holder (Kotlin's Pair as the callers read it).
package bundles;

public class PairHolder {
    public final Object first;
    public final Object second;

    public PairHolder(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
