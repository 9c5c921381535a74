package base;

import kotlin.Unit;

/** Stand-in: kotlin.Unit.INSTANCE under the name that the first commit uses. */
public final class UnitResult {
    public static final Unit value = Unit.INSTANCE;
}
