// Stands in for kotlinx.coroutines' internal NULL symbol, stored in place of null in a state cell.
package flowinternal;

public final class Symbols {
    private Symbols() {}

    public static final Object NULL = new Object() {
        @Override
        public String toString() { return "NULL"; }
    };
}
