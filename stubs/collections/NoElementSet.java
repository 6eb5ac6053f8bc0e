// Stands in for Kotlin's EmptySet (renamed): the shared empty set.
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class NoElementSet {
    public static final Set<Object> INSTANCE = SetsKt.emptySet();

    private NoElementSet() {}
}
