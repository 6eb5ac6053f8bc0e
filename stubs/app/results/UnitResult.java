// Stands in for Kotlin's Unit (renamed; also runtime.UnitResult, collections.UnitValue): the no-value result.
package app.results;

import kotlin.Unit;

public final class UnitResult {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitResult() {}
}
