package base;

import kotlin.Pair;

/** Stand-in: kotlin.Pair under the name that the first commit uses; MapUtils.mapOf hands its pair on. */
public final class NamedType {
    public final Pair<Object, Object> pair;

    public NamedType(Object first, Object second) {
        this.pair = new Pair<>(first, second);
    }
}
