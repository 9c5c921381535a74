// Stand-in: a library class that no served package has under this name with these members.
package androidx.appcompat.widget;

import android.animation.Animator;

public class ActionBarOverlayLayout {
    /** The action bar's running animator, or null. */
    public Animator mCurrentActionBarTopAnimator;
    /** True while the action bar animates for a fling. */
    public boolean mAnimatingForFling;
}
