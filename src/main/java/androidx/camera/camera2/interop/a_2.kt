package androidx.camera.camera2.interop

import android.content.Context
import com.norlabex.mars.MarsApplication
import com.norlabex.mars.viewmodel.ShopViewModel

/**
 * Disk-executor dispatcher: kind picks the caller. Kind 8: the shop's session was refused, so the
 * signed-in user's local data (tables, cookies, token) is cleared.
 */
class a_2(private val kind: Int, private val target: Any, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            8 -> {
                val viewModel = target as ShopViewModel
                viewModel.getApplication<MarsApplication>().getRepository()
                    .clearAllUserData(arg as Context)
            }
        }
    }
}
