package androidx.navigation.ui

import android.app.DatePickerDialog
import android.view.View
import com.norlabex.mars.fragments.FragUserSignUp
import java.util.Calendar

/**
 * The app's click dispatcher: kind picks the screen that asked. Kind 1: the sign-up birth-date
 * label opens a date picker at the fragment's calendar date; the picked date goes to arg, the
 * fragment's OnDateSetListener.
 */
class c(private val kind: Int, private val target: Any, private val arg: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val fragment = target as FragUserSignUp
                val calendar = fragment.calendar
                DatePickerDialog(
                    fragment.requireContext(),
                    arg as DatePickerDialog.OnDateSetListener,
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH)
                ).show()
            }
        }
    }
}
