// Stands in for Guava's ImmutableCollection (renamed).
package app.collect;

import java.util.AbstractList;

public abstract class ReadOnlyCollection<E> extends AbstractList<E> {
}
