// Stands in for Kotlin's EmptySet singleton.
package collections;

import java.util.Collections;
import java.util.Set;

public final class DefaultSet {
    public static final Set<Object> INSTANCE = Collections.emptySet();

    private DefaultSet() {}
}
