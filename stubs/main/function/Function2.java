package function;

/** Stand-in: kotlin.jvm.functions.Function2 under the name that the first commit uses. */
public interface Function2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {
}
