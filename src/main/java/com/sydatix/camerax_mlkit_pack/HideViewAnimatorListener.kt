/*
 * When the animation ends, hides the manager's image view while keeping its layout space and sets
 * animationFinished so the manager can tell the animation is over.
 */
package com.sydatix.camerax_mlkit_pack

import android.animation.Animator
import android.view.View

internal class HideViewAnimatorListener(
  private val manager: CameraxManager,
) : Animator.AnimatorListener {

  override fun onAnimationStart(animation: Animator) {}

  override fun onAnimationEnd(animation: Animator) {
    manager.imageView.visibility = View.INVISIBLE
    manager.animationFinished = true
  }

  override fun onAnimationCancel(animation: Animator) {}

  override fun onAnimationRepeat(animation: Animator) {}
}
