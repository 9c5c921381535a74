package function;

import kotlin.jvm.functions.Function1;

/** Stand-in: kotlin.jvm.functions.Function1 under the name that the first commit uses. */
public interface Converter extends Function1<Object, Object> {
}
