// Stand-in: a library class that no served package has under this name with these members.
package com.google.android.material.behavior;

import android.animation.Animator;

public class HideBottomViewOnScrollBehavior {
    /** The animator that is running, or null. */
    public Animator currentAnimator;
}
