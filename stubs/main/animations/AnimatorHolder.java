// Stand-in: a library class that no served package has under this name with these members.
package animations;

import android.animation.Animator;

/** Holds an animator until it finishes. */
public class AnimatorHolder {
    public Animator animator;

    public void finish() {
        animator = null;
    }
}
