package closeable;

import java.io.Closeable;
import kotlin.io.CloseableKt;

/** Stand-in: kotlin.io's closeFinally under the name that the first commit uses. */
public final class Closeables {
    public static void closeFinally(Closeable closeable, Throwable cause) {
        CloseableKt.closeFinally(closeable, cause);
    }
}
