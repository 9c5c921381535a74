// Stand-in: a library class that no served package has under this name with these members.
package tintstate;

import android.content.res.ColorStateList;

public final class TintState {
    public ColorStateList tintList;
    public int[] stateSet;
}
