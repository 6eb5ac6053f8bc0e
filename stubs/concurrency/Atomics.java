// Stands in for kotlinx atomicfu's atomic(initial) factory.
package concurrency;

import atomic.AtomicValue;

public final class Atomics {
    private Atomics() {}

    public static AtomicValue atomicOf(Object initial) {
        return new AtomicValue(initial);
    }
}
