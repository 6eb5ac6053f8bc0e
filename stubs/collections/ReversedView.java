// Stands in for Kotlin's asReversed() view: iterates the list from last to first.
package collections;

import java.util.Iterator;
import java.util.List;

public final class ReversedView implements Iterable<Object> {
    private final List<?> list;

    public ReversedView(List<?> list) {
        this.list = list;
    }

    @Override public Iterator<Object> iterator() {
        return new ReversedIterator(list.listIterator(list.size()));
    }
}
