// Stand-in: a library class that no served package has under this name with these members.
package com.google.android.material.behavior;

import android.view.View;

/** The swipe-to-dismiss settings and drag helper that SwipeDragCallback reads. */
public class SwipeDismissBehavior {
    /** The drag helper. */
    public final DragHelper dragHelper = new DragHelper();
    /** True while the behavior asks its parent not to intercept touches. */
    public boolean requestingDisallowInterceptTouchEvent;
    /** Swipe direction: 0 the end side, 1 the start side, 2 either. */
    public int swipeDirection = 2;
    /** Where the fade starts, as a fraction of the width. */
    public float alphaStartSwipeDistance = 0.0F;
    /** Where the fade ends, as a fraction of the width. */
    public float alphaEndSwipeDistance = 0.5F;

    /** Whether the view may be swiped. */
    public boolean canSwipeDismissView(View view) {
        return true;
    }

    public static final class DragHelper {
        /** The view that the drag holds; whoever feeds the touches to the callback sets it. */
        public View capturedView;

        /** Settles the captured view at that place; says whether it had to move. */
        public boolean settleCapturedViewAt(int left, int top) {
            int dx = left - capturedView.getLeft();
            int dy = top - capturedView.getTop();
            // Jumps the view there at once, whereas ViewDragHelper's settleCapturedViewAt starts a
            // scroller animation and only answers whether settling must continue.
            capturedView.offsetLeftAndRight(dx);
            capturedView.offsetTopAndBottom(dy);
            return dx != 0 || dy != 0;
        }
    }
}
