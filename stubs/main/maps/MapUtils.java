package maps;

import base.NamedType;
import java.util.Arrays;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Stand-in: kotlin's mapOf under the name that the first commit uses. */
public final class MapUtils {
    public static Map<Object, Object> mapOf(NamedType... entries) {
        return MapsKt.mapOf(Arrays.stream(entries).map(entry -> entry.pair).toArray(Pair[]::new));
    }
}
