// Stands in for Guava's ImmutableList.Builder.
package app.collect;

import java.util.ArrayList;

public class ReadOnlyListBuilder<E> {
    private final ArrayList<E> items;

    public ReadOnlyListBuilder(int initialCapacity) {
        items = new ArrayList<>(initialCapacity);
    }

    public ReadOnlyListBuilder<E> add(E item) {
        if (item == null) throw new NullPointerException("null element");
        items.add(item);
        return this;
    }

    public ReadOnlyList<E> build() {
        return ReadOnlyList.copyOf(items);
    }
}
