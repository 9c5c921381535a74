// Stand-in: a library class that no served package has under this name with these members.
package tintstate;

public final class TintedItem {
    public final TintState state = new TintState();
}
