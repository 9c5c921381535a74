package base;

/** Stand-in: kotlin.jvm.functions.Function3 under the name that the first commit uses. */
public interface Function3 extends kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
}
