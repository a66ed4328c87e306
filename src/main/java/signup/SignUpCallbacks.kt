package signup

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Clickable, coloured and underlined span for the linked words of the sign-up agreement; a tap goes
 * to the listener.
 */
class SignUpCallbacks(private val color: Int, private val listener: NextStepListener) : ClickableSpan() {

    interface NextStepListener {
        fun navigateNext()
    }

    override fun onClick(widget: View) {
        listener.navigateNext()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = true
    }
}
