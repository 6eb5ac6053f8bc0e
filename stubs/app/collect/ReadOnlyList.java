// Stands in for Guava's ImmutableList: an unmodifiable array-backed list.
package app.collect;

import java.util.ArrayList;
import java.util.Collection;

public class ReadOnlyList<E> extends ReadOnlyCollection<E> {
    private final Object[] items;

    protected ReadOnlyList(Object[] items) {
        this.items = items;
    }

    public static <E> ReadOnlyListBuilder<E> builder() {
        return new ReadOnlyListBuilder<>(4);
    }

    /**
     * A null element is kept here, while Guava's copyOf throws NullPointerException.
     */
    public static <E> ReadOnlyList<E> copyOf(Iterable<? extends E> items) {
        if (items instanceof ReadOnlyList) {
            @SuppressWarnings("unchecked") ReadOnlyList<E> same = (ReadOnlyList<E>) items;
            return same;
        }
        ArrayList<E> copy = new ArrayList<>();
        if (items instanceof Collection) copy.addAll((Collection<? extends E>) items);
        else for (E item : items) copy.add(item);
        return new ReadOnlyList<>(copy.toArray());
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        return (E) items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
