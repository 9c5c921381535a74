// Stand-in: a library class that no served package has under this name with these members.
package viewsupport;

import android.view.View;

/** What a drag helper asks of the code that owns the dragged views. */
public abstract class DragCallback {
    /**
     * Every method is abstract here, whereas ViewDragHelper.Callback requires only tryCaptureView
     * and gives the rest defaults.
     */
    public abstract boolean tryCaptureView(View child, int pointerId);

    public abstract void onViewCaptured(View child, int activePointerId);

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View child, int left, int top);

    public abstract void onViewReleased(View child, float xVelocity, float yVelocity);

    public abstract int getViewHorizontalDragRange(View child);

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract int clampViewPositionVertical(View child, int top);
}
