// Stands in for Kotlin's SetBuilder (renamed): collects elements in insertion order.
package builders;

import java.util.LinkedHashSet;

public final class SetAccumulator extends LinkedHashSet<Object> {
}
