/*
 * One animator listener serving several unrelated animations, where kind decides how target is
 * cast and handled. On end, 0 clears a hide-on-scroll behavior's current animator and 1 resets an
 * action bar overlay's top animator and fling flag, also on cancel. On end, 2 finishes a holder
 * and detaches itself and 3 forwards start, end and cancel to callbacks. Kind 4 applies tint
 * colors on start and end, and any other kind prepares and restarts a state animator on end.
 * Events a kind does not handle fall through to the adapter's empty defaults.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;

import tintstate.TintState;
import tintstate.TintedItem;

import java.util.ArrayList;

import animations.AnimatorHolder;

import viewsupport.AnimationCallbacks;

import tintview.TintedView;

import stateanimation.StateAnimator;

public final class AnimationListener extends AnimatorListenerAdapter {
    public final int kind;
    public final Object target;
    public AnimationListener(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 3:
                ((AnimationCallbacks)this.target).onStart();
                break;
            case 4: {
                TintedView view = (TintedView)this.target;
                // Iterates a copy so changes to tintedItems made during the setTint calls cannot
                // disturb the loop.
                ArrayList items = new ArrayList<>(view.tintedItems);
                int size = items.size();

                for (int i = 0; i < size; i++) {
                    TintState state = ((TintedItem)items.get(i)).state;
                    ColorStateList tintList = state.tintList;
                    if (tintList != null) {
                        // Resolves each item's color for its own stateSet, falling back to the
                        // list's default color when no state matches.
                        view.setTint(tintList.getColorForState(state.stateSet, tintList.getDefaultColor()));
                    }
                }
                break;
            }
            default:
                super.onAnimationStart(animator);
        }

    }
    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 0:
                ((HideBottomViewOnScrollBehavior)this.target).currentAnimator = null;
                break;
            // End and cancel reset the same two fields, so a cancelled top animation leaves no
            // stale animator reference.
            case 1:
                ((ActionBarOverlayLayout)this.target).mCurrentActionBarTopAnimator = null;
                ((ActionBarOverlayLayout)this.target).mAnimatingForFling = false;
                break;
            case 2:
                ((AnimatorHolder)this.target).finish();
                // Removing itself keeps a reused animator from calling finish on this holder
                // again.
                animator.removeListener(this);
                break;
            case 3:
                ((AnimationCallbacks)this.target).onEnd();
                break;
            case 4: {
                TintedView view = (TintedView)this.target;
                ArrayList items = new ArrayList<>(view.tintedItems);
                int size = items.size();

                for (int i = 0; i < size; i++) {
                    ColorStateList tintList = ((TintedItem)items.get(i)).state.tintList;
                    if (tintList != null) {
                        // On end the whole ColorStateList is applied, so later state changes pick
                        // their colors from it.
                        view.setTintList(tintList);
                    }
                }
                break;
            }
            default: {
                // prepare runs before start on each end, so the next run begins from a prepared
                // state.
                StateAnimator stateAnimator = (StateAnimator)this.target;
                stateAnimator.prepare();
                stateAnimator.animator.start();
            }
        }

    }
    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.kind) {
            case 1:
                ((ActionBarOverlayLayout)this.target).mCurrentActionBarTopAnimator = null;
                ((ActionBarOverlayLayout)this.target).mAnimatingForFling = false;
                break;
            case 3:
                ((AnimationCallbacks)this.target).onCancel();
                break;
            default:
                super.onAnimationCancel(animator);
        }

    }

    // The view argument is not used; the listener always forwards to the callbacks.
    public AnimationListener(AnimationCallbacks callbacks, View view) {
        super();
        // Kind 3 routes start, end and cancel to the given callbacks.
        this.kind = 3;
        this.target = callbacks;
    }
}
