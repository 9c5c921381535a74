/*
 * Drag-helper callback for a swipe-to-dismiss behavior. It captures a child only when no other
 * pointer holds it and the behavior permits, clamps horizontal movement to the allowed direction
 * while pinning the vertical position, and fades alpha with distance. On release it settles the
 * view back to its start or a full width off one side. It reads swipeDirection, the alpha
 * thresholds and dragHelper from the behavior and raises its disallow-intercept flag around the
 * parent request. originalLeft and pointerId tie capture to release, and further settling is
 * posted as a runnable told whether the view is dismissed.
 */
package app.ui;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import swipe.SwipeDismissRunnable;
import viewsupport.DragCallback;

public final class SwipeDragCallback extends DragCallback {
   /**
    * Left edge recorded at capture; clamping, alpha and settle targets are all measured from it.
    */
   public int originalLeft;
   public final SwipeDismissBehavior behavior;
   public int pointerId;
   public SwipeDragCallback(SwipeDismissBehavior behavior) {
      this.behavior = behavior;
      // -1 means no pointer holds the view, so any pointer may capture it.
      this.pointerId = -1;
   }
   @Override
   public final int getViewHorizontalDragRange(View child) {
      // The range equals the view width, matching the one-width span allowed by the clamp below.
      return child.getWidth();
   }
   @Override
   public final void onViewCaptured(View child, int activePointerId) {
      this.pointerId = activePointerId;
      this.originalLeft = child.getLeft();
      ViewParent parent = child.getParent();
      if (parent != null) {
         // The flag is raised only for the duration of the parent call and lowered right after.
         behavior.requestingDisallowInterceptTouchEvent = true;
         parent.requestDisallowInterceptTouchEvent(true);
         behavior.requestingDisallowInterceptTouchEvent = false;
      }
   }
   @Override
   public final void onViewDragStateChanged(int state) {
   }
   @Override
   public final void onViewPositionChanged(View child, int left, int top) {
      float width = (float)child.getWidth();
      // Example: width 400, alphaStartSwipeDistance 0.1 and alphaEndSwipeDistance 0.6 give alpha 1
      // up to 40 px, 0 from 240 px, and 0.5 at 140 px.
      float startDistance = width * behavior.alphaStartSwipeDistance;
      float endDistance = (float)child.getWidth() * behavior.alphaEndSwipeDistance;
      // Absolute distance makes swipes in either direction fade the same way.
      float distance = Math.abs(left - this.originalLeft);
      if (distance <= startDistance) {
         child.setAlpha(1.0F);
      } else {
         if (distance >= endDistance) {
            child.setAlpha(0.0F);
         } else {
            child.setAlpha(Math.min(Math.max(0.0F, 1.0F - (distance - startDistance) / (endDistance - startDistance)), 1.0F));
         }
      }

   }
   @Override
   public final void onViewReleased(View child, float xVelocity, float yVelocity) {
      this.pointerId = -1;
      int width = child.getWidth();
      boolean dismiss = false;
      int targetLeft;
      settle: {
         // A nonzero velocity decides by direction alone; with zero velocity only the dragged
         // distance decides.
         if (xVelocity != 0.0F) {
            boolean rtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

            // With direction 0 only a fling toward the layout's end (right in LTR, left in RTL)
            // dismisses, 1 allows only the opposite, 2 allows either, and any other value settles
            // every fling back.
            int direction = behavior.swipeDirection;
            // Fling against the allowed swipe direction settles back to the start.
            if (direction != 2 && (direction == 0 ? rtl ? !(xVelocity < 0.0F) : !(xVelocity > 0.0F)
                  : direction != 1 || (rtl ? !(xVelocity > 0.0F) : !(xVelocity < 0.0F)))) {
               targetLeft = this.originalLeft;
               break settle;
            }
         } else {
            int offset = child.getLeft() - this.originalLeft;
            // Example: width 300 gives threshold 150, so a 149 px drag settles back and a 150 px
            // drag dismisses.
            int threshold = Math.round((float)child.getWidth() * 0.5F);
            if (Math.abs(offset) < threshold) {
               targetLeft = this.originalLeft;
               break settle;
            }
         }

         // Zero or positive velocity goes off on the side the view currently sits; negative
         // velocity always goes off one width to the left.
         if (!(xVelocity < 0.0F)) {
            int left = child.getLeft();
            int start = this.originalLeft;
            if (left >= start) {
               targetLeft = start + width;
            } else {
               targetLeft = this.originalLeft - width;
            }
         } else {
            targetLeft = this.originalLeft - width;
         }
         dismiss = true;
      }

      // settleCapturedViewAt returns true while the view still has to move; the runnable, carrying
      // the dismiss flag, is then posted for the next animation frame.
      if (behavior.dragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
         SwipeDismissRunnable runnable = new SwipeDismissRunnable(behavior, child, dismiss);
         child.postOnAnimation(runnable);
      }

   }
   @Override
   public final boolean tryCaptureView(View child, int candidatePointerId) {
      int activePointerId = this.pointerId;
      boolean canCapture;
      // A second pointer is refused while another holds the view; otherwise the behavior decides.
      if (activePointerId != -1 && activePointerId != candidatePointerId) {
         canCapture = false;
      } else {
         canCapture = this.behavior.canSwipeDismissView(child);
      }

      return canCapture;
   }
   @Override
   public final int clampViewPositionHorizontal(View child, int left) {
      boolean rtl = child.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;

      int direction = this.behavior.swipeDirection;
      int min;
      int max;
      // Example: originalLeft 0, width 400, direction 0 in LTR allows 0 to 400, so left 500 clamps
      // to 400 and -50 to 0; direction 1 mirrors this, and any other value allows one width either
      // way.
      if (direction == 0) {
         if (rtl) {
            min = this.originalLeft - child.getWidth();
            max = this.originalLeft;
         } else {
            min = this.originalLeft;
            max = child.getWidth() + min;
         }
      } else if (direction != 1) {
         min = this.originalLeft - child.getWidth();
         max = child.getWidth() + this.originalLeft;
      } else if (!rtl) {
         min = this.originalLeft - child.getWidth();
         max = this.originalLeft;
      } else {
         min = this.originalLeft;
         max = child.getWidth() + min;
      }

      return Math.min(Math.max(min, left), max);
   }
   @Override
   public final int clampViewPositionVertical(View child, int top) {
      // Returning the current top keeps the view from moving vertically.
      return child.getTop();
   }
}
