// Stands in for Kotlin's setOf/build helpers (renamed): hands on to kotlin.collections.
package collections;

import builders.SetAccumulator;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class SetFactory {
    private SetFactory() {}

    public static Set<Object> single(Object element) { return SetsKt.setOf(element); }

    public static Set<Object> build(SetAccumulator accumulator) { return SetsKt.setOf(accumulator.toArray()); }
}
