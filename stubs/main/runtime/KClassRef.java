package runtime;

/** Stand-in: only declared as a field type in the first commit. */
public final class KClassRef {
}
