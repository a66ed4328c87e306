package listeners

import android.util.Log
import com.google.android.gms.tasks.OnCanceledListener

/**
 * Task-cancel dispatcher: kind tells which task was canceled. Kind 5 is the splash's update check.
 */
class CanceledListener(private val kind: Int) : OnCanceledListener {
    override fun onCanceled() {
        Log.w("CanceledListener", "task $kind canceled")
    }
}
