/*
 * Copies each animation frame's value into a circle progress view's sweep angle, then redraws the
 * view.
 */
package app.progress.animation

import android.animation.ValueAnimator
import com.lorrino.progressbars.CircleProgressView

class CircleProgressAnimationListener(@JvmField val view: CircleProgressView) : ValueAnimator.AnimatorUpdateListener
{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Float values, or this cast throws.
        view.sweepAngle = animation.animatedValue as Float
        view.invalidate()
    }
}
