package androidx.camera.camera2.interop

import android.content.Intent
import androidx.activity.result.ActivityResultCallback
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.subactivity.SplashActivity

/**
 * Permission-result dispatcher: kind picks the screen that asked. Kind 9: the splash goes on to
 * the home screen whatever was granted, and leaves the back stack.
 */
class d_2(private val target: Any, private val kind: Int) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        when (kind) {
            9 -> with(target as SplashActivity) {
                startActivity(Intent(this, HomeActivity::class.java))
                finish()
            }
        }
    }
}
