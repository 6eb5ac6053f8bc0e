// Stands in for Guava's RegularImmutableList: the array-backed ImmutableList and its empty instance.
package immutable;

import app.collect.ReadOnlyList;

public class ArrayFrozenList<E> extends ReadOnlyList<E> {
    public static final ArrayFrozenList<Object> EMPTY = new ArrayFrozenList<>(new Object[0]);

    public ArrayFrozenList(Object[] items) {
        super(items);
    }
}
