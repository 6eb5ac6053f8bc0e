// Stands in for kotlin.Pair as read from Java.
package app.tuples;

public final class StringPair {
    public final Object first;
    public final Object second;

    public StringPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
