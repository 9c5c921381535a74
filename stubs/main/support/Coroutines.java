package support;

/** Stand-in: only its field is read in the first commit. */
public final class Coroutines {
    public static final Coroutines instance = new Coroutines();
}
