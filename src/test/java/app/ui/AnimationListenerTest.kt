/*
 * Calls AnimationListener's callbacks by hand, without running any animator, to check what each
 * kind number does to its target. On end, kinds 0 and 1 clear the animator fields of a bottom-view
 * behavior and an action-bar overlay, and kind 2 also removes the listener from the animator. Kind
 * 4 tints a TintedView on start and restores its list on end, and a StateAnimator target gets its
 * animator started. The callbacks constructor must pass start, cancel and end through in call
 * order.
 */
package app.ui

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.graphics.Color
import androidx.appcompat.widget.ActionBarOverlayLayout
import animations.AnimatorHolder
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stateanimation.StateAnimator
import tintstate.TintedItem
import tintview.TintedView
import viewsupport.AnimationCallbacks

@RunWith(RobolectricTestRunner::class)
class AnimationListenerTest {
    private val animator = ValueAnimator.ofFloat(0F, 1F)
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private val seen = ArrayList<String>()
    private val callbacks = object : AnimationCallbacks {
        override fun onStart() { seen += "start" }
        override fun onEnd() { seen += "end" }
        override fun onCancel() { seen += "cancel" }
    }

    @Test
    fun eachKindActsOnEnd() {
        val behavior = HideBottomViewOnScrollBehavior().apply { currentAnimator = animator }
        AnimationListener(0, behavior).onAnimationEnd(animator)
        assertNull(behavior.currentAnimator)
        val layout = ActionBarOverlayLayout().apply { mCurrentActionBarTopAnimator = animator; mAnimatingForFling = true }
        AnimationListener(1, layout).onAnimationEnd(animator)
        assertEquals(null to false, layout.mCurrentActionBarTopAnimator to layout.mAnimatingForFling)
        val next = StateAnimator(ValueAnimator.ofFloat(0F, 1F))
        AnimationListener(7, next).onAnimationEnd(animator)
        assertTrue(next.animator.isStarted)
    }

    @Test
    fun kindTwoFinishesAndDetachesItself() {
        val holder = AnimatorHolder().apply { animator = this@AnimationListenerTest.animator }
        val listener = AnimationListener(2, holder)
        animator.addListener(listener)
        listener.onAnimationEnd(animator)
        assertNull(holder.animator)
        // Android sets the listener list to null once the last listener is removed, hence orEmpty.
        assertTrue(animator.listeners.orEmpty().isEmpty())
    }

    @Test
    fun callbacksGetStartEndAndCancel() {
        val listener = AnimationListener(callbacks, null)
        listener.onAnimationStart(animator)
        listener.onAnimationCancel(animator)
        listener.onAnimationEnd(animator)
        assertEquals(listOf("start", "cancel", "end"), seen)
        val layout = ActionBarOverlayLayout().apply { mCurrentActionBarTopAnimator = animator; mAnimatingForFling = true }
        // Kind 1 clears the same fields on cancel as on end.
        AnimationListener(1, layout).onAnimationCancel(animator)
        assertEquals(null to false, layout.mCurrentActionBarTopAnimator to layout.mAnimatingForFling)
    }

    @Test
    fun tintedViewTakesTheStateColorOnStartAndTheListOnEnd() {
        val view = TintedView(RuntimeEnvironment.getApplication())
        // Pressed maps to RED, and every other state to BLUE.
        val tints = ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf()), intArrayOf(Color.RED, Color.BLUE))
        view.tintedItems += TintedItem().apply {
            state.tintList = tints
            state.stateSet = intArrayOf(android.R.attr.state_pressed)
        }
        AnimationListener(4, view).onAnimationStart(animator)
        // On start, the item's pressed stateSet picks RED, applied as a tint whose default color
        // is RED; on end the whole list comes back.
        assertEquals(Color.RED, view.backgroundTintList!!.defaultColor)
        AnimationListener(4, view).onAnimationEnd(animator)
        assertEquals(tints, view.backgroundTintList)
    }
}
