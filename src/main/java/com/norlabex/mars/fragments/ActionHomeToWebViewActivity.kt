/*
 * Describes a navigation action from the home fragment to the web view activity. It carries one
 * integer argument, fixed at 2, and compares instances by that argument.
 */
package com.norlabex.mars.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.norlabex.mars.R

class ActionHomeToWebViewActivity : NavDirections {
  override val actionId: Int = R.id.action_fragHome_to_WebViewActivity

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // Each read of arguments builds a new Bundle, with the value stored under WEBVIEW_GOTO.
      result.putInt("WEBVIEW_GOTO", this.webviewGoto)
      return result
    }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if ( other?.javaClass != javaClass ) return false

    other as ActionHomeToWebViewActivity

    if (webviewGoto != other.webviewGoto) return false

    return true
  }

  /**
   * webviewGoto is always 2, so every instance equals every other and all share one hash.
   */
  override fun hashCode(): Int = webviewGoto.hashCode()
  val webviewGoto:Int = 2

  override fun toString(): String = "ActionFragHomeToWebViewActivity(WEBVIEWGOTO=${this.webviewGoto})"
}
