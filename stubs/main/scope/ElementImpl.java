package scope;

/** Stand-in: only declared as a type in the first commit. */
public class ElementImpl {
}
