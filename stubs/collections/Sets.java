// Stands in for Kotlin's Set.minus(Iterable).
package collections;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class Sets {
    public static <T> Set<T> minus(Set<? extends T> a, Set<? extends T> b) {
        return SetsKt.minus((Set<T>) a, (Iterable<T>) b);
    }
}
