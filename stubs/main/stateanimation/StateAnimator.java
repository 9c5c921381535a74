// Stand-in: a library class that no served package has under this name with these members.
package stateanimation;

import android.animation.Animator;

/** The animator of one state change. */
public class StateAnimator {
    public final Animator animator;

    public StateAnimator(Animator animator) {
        this.animator = animator;
    }

    /** Readies the animator: what is left of its last run is cancelled. */
    public void prepare() {
        animator.cancel();
    }
}
