// Example of the app.ui library, run like the start: it drags a view with SwipeDragCallback and runs an animator
// with an AnimationListener of each kind. -Dwidth, -Ddrag (px a step, comma-separated) and -Dvelocity set the drag.
package app.ui

import android.animation.ValueAnimator
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.ActionBarOverlayLayout
import animations.AnimatorHolder
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.behavior.SwipeDismissBehavior
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stateanimation.StateAnimator
import tintstate.TintedItem
import tintview.TintedView
import viewsupport.AnimationCallbacks

@RunWith(RobolectricTestRunner::class)
class UiExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val looper = shadowOf(activity.mainLooper)
        val view = View(activity)
        activity.setContentView(view, ViewGroup.LayoutParams(System.getProperty("width", "400").toInt(), 100))
        looper.idle()
        val behavior = SwipeDismissBehavior().apply { alphaStartSwipeDistance = 0.1F; alphaEndSwipeDistance = 0.6F }
        val callback = SwipeDragCallback(behavior)
        if (callback.tryCaptureView(view, 0)) {
            callback.onViewCaptured(view, 0)
            behavior.dragHelper.capturedView = view
        }
        for (step in System.getProperty("drag", "80,80,80").split(",").map { it.trim().toInt() }) {
            view.offsetLeftAndRight(callback.clampViewPositionHorizontal(view, view.left + step) - view.left)
            callback.onViewPositionChanged(view, view.left, view.top)
            println("drag $step -> left ${view.left}, alpha ${view.alpha}")
        }
        val velocity = System.getProperty("velocity", "0").toFloat()
        callback.onViewReleased(view, velocity, 0F)
        looper.idleFor(Duration.ofMillis(100))
        println("release at $velocity px/s -> left ${view.left}, dismissed ${view.visibility == View.GONE}")

        val animator = ValueAnimator.ofFloat(0F, 1F).setDuration(100)
        // HideBottomViewOnScrollBehavior here has a public currentAnimator field, so any Animator
        // can be set on it directly. In the Material library that field is private and holds a
        // ViewPropertyAnimator.
        val bottomBehavior = HideBottomViewOnScrollBehavior().apply { currentAnimator = animator }
        // ActionBarOverlayLayout is built here with no Context and has public fields. The AndroidX
        // class needs a Context and keeps mCurrentActionBarTopAnimator and mAnimatingForFling
        // private.
        val overlay = ActionBarOverlayLayout().apply { mCurrentActionBarTopAnimator = animator; mAnimatingForFling = true }
        val holder = AnimatorHolder().also { it.animator = animator }
        val callbacks = object : AnimationCallbacks {
            override fun onStart() = println("kind 3 onStart")
            override fun onEnd() = println("kind 3 onEnd")
            override fun onCancel() = println("kind 3 onCancel")
        }
        val tinted = TintedView(activity)
        tinted.tintedItems += TintedItem().apply {
            state.tintList = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(Color.RED, Color.BLUE))
            state.stateSet = intArrayOf(android.R.attr.state_pressed)
        }
        val nextAnimator = ValueAnimator.ofFloat(0F, 1F)
        val next = StateAnimator(nextAnimator)
        listOf(bottomBehavior, overlay, holder, callbacks, tinted, next).forEachIndexed { kind, target ->
            animator.addListener(AnimationListener(kind, target))
        }
        animator.start()
        println("kind 4 on start: tint ${tinted.backgroundTintList}")
        looper.idleFor(Duration.ofMillis(200))
        println("kind 0 on end: currentAnimator ${bottomBehavior.currentAnimator}; kind 1: mCurrentActionBarTopAnimator ${overlay.mCurrentActionBarTopAnimator}, mAnimatingForFling ${overlay.mAnimatingForFling}")
        println("kind 2 on end: animator ${holder.animator}, listeners left ${animator.listeners.size}")
        println("kind 4 on end: tint ${tinted.backgroundTintList}; kind 5: next animator ran to ${nextAnimator.animatedFraction}")
        overlay.mCurrentActionBarTopAnimator = animator
        overlay.mAnimatingForFling = true
        animator.start()
        animator.cancel()
        println("kind 1 on cancel: mCurrentActionBarTopAnimator ${overlay.mCurrentActionBarTopAnimator}, mAnimatingForFling ${overlay.mAnimatingForFling}")
    }
}
