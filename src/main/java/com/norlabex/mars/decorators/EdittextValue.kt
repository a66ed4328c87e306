/*
 * Numeric text field that turns typed text into an Int within [min, max], first rounded to a
 * multiple of 5 when isEestimated is set. It writes that number back and reports it. The same
 * parse, round, clamp, write and notify steps run on three triggers: the IME Done action, loss of
 * focus, and release of Back or Enter before the IME sees it. Each path calls mCallback, so
 * setCallback must come before any commit.
 */
package com.norlabex.mars.decorators

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText

class EdittextValue : AppCompatEditText {
    interface ValueChangeListener {
        fun onValueChanged(value: Int)
    }

    var min: Int = 0
    var max: Int = 100
    var isEestimated: Boolean = true

    lateinit var mCallback: ValueChangeListener

    /**
     * Reads the raw text without rounding or clamping. Empty text gives min, and text that
     * toIntOrNull rejects, such as a number too large for Int, gives max.
     */
    val value: Int
        get() {
            text.toString()
            if (text.toString() == "") {
                return min
            } else {
                return text.toString().toIntOrNull() ?: max
            }
        }
    constructor(context: Context): this(context, null)

    constructor(context: Context, attrs: AttributeSet?):this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        inputType = InputType.TYPE_CLASS_NUMBER
        // Returning false for a handled Done lets the TextView's default Done handling still run.
        // Every other action, and Done on empty text, returns true and is consumed here.
        setOnEditorActionListener { v, actionId, event ->
            run {
                var retVal = true
                if (actionId == EditorInfo.IME_ACTION_DONE) { // when the done key is pressed
                    val midText: CharSequence? = v?.text
                    if (midText.toString() != "") {
                        val midValue: Int = midText.toString().toIntOrNull() ?: max
                        val rounded: Int = toInRange(toRounding(midValue))
                        v?.setText(rounded.toString())
                        mCallback.onValueChanged(rounded)
                        retVal = false
                    }
                }
                retVal
            }
        } 
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (!gainFocus && text != null) { // when focus is lost
            if (text.toString() != "") {
                val midValue: Int = text.toString().toIntOrNull() ?: max
                val rounded: Int = toInRange(toRounding(midValue))
                text?.replace(0, length(), rounded.toString())
                mCallback.onValueChanged(rounded)
            }
        }
    }

    /**
     * Acts only on the key-up of Back or Enter. The super result is ignored and false is returned,
     * so the event is not consumed and still reaches the IME.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER) {
            val isStateBack: Boolean = event?.action == KeyEvent.ACTION_UP
            if (isStateBack) {
                if (text != null && text.toString() != "") {
                    val midValue: Int = text.toString().toIntOrNull() ?: max
                    val rounded: Int = toInRange(toRounding(midValue))
                    text?.replace(0, length(), rounded.toString())
                    mCallback.onValueChanged(rounded)
                }
                 super.onKeyPreIme(keyCode, event)
                 return  false
            }
        }
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * Runs after toRounding, so the result need not be a multiple of 5. With max 97, an input of
     * 98 rounds to 100 and is then clamped to 97.
     */
    fun toInRange(number: Int): Int {
        if (number > max) {
            return max
        } else if (number < min) {
            return min
        } else {
            return number
        }
    }

    // rounds to the nearest multiple of 5 when estimation is on
    fun toRounding(number: Int): Int {
        var midValue = number
        if (isEestimated) {
            var base = 0
            // Kotlin's % keeps the sign of the dividend, so a negative input whose last digit is
            // not 0 gives a negative mod, matches no branch and returns 0. For example, 23 gives
            // 25, 38 gives 40 and -13 gives 0.
            val mod:Int = midValue % 10
            when (mod) {
                0, 1, 2 -> base = midValue - mod
                3,4,5,6,7 -> base = midValue - mod + 5
                8,9 -> base = midValue - mod + 10
            }
            midValue = base
        }
        return midValue
    }


    fun setCallback(callback: ValueChangeListener) {
        this.mCallback = callback
    }

}
