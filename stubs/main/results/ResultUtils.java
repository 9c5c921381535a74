package results;

import kotlin.ResultKt;

/** Stand-in: kotlin.ResultKt under the name that the first commit uses. */
public final class ResultUtils {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
