package app.ui.theme

import android.content.Context
import android.content.res.TypedArray
import androidx.annotation.ColorRes
import androidx.annotation.StyleableRes
import androidx.core.content.ContextCompat

object ThemeColors {
    /**
     * Reads the color at [index], resolving a color resource reference when one is set;
     * falls back to [defaultColorRes] when the value is missing or cannot be read.
     */
    @JvmStatic
    fun resolveThemeColor(context: Context, typedArray: TypedArray, @StyleableRes index: Int, @ColorRes defaultColorRes: Int): Int {
        return try {
            if (typedArray.hasValue(index)) {
                val resId = typedArray.getResourceId(index, 0)
                // A nonzero id is a color resource reference, so ContextCompat resolves it; 0
                // means the attribute holds a literal color.
                if (resId != 0) ContextCompat.getColor(context, resId)
                else typedArray.getColor(index, ContextCompat.getColor(context, defaultColorRes))
            } else {
                typedArray.getColor(index, ContextCompat.getColor(context, defaultColorRes))
            }
        } catch (e: Exception) {
            // Any read failure, such as a missing or non-color resource, gives the default color.
            ContextCompat.getColor(context, defaultColorRes)
        }
    }
}
