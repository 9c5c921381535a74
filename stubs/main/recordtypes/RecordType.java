package recordtypes;

/** Stand-in: only declared as a type in the first commit. */
public final class RecordType {
}
