// Stands in for Guava's ImmutableCollection.
package app.collect;

import java.util.AbstractList;

/**
 * Unlike Guava's ImmutableCollection, which is no List, this extends AbstractList.
 */
public abstract class ReadOnlyCollection<E> extends AbstractList<E> {
}
