/*
 * Builds a component from four dependencies taken from the container, and provides a static helper
 * that formats text and sets it on a LiveData.
 */
package com.norlabex.mars.fragments

import android.content.Context
import androidx.lifecycle.MutableLiveData

class HeartbeatComponentRegistrar : p5.f_2 {

    companion object {
        @JvmStatic
        fun formatAndPost(
            args: Array<out Any?>,
            code: Int,
            format: String,
            valueName: String,
            postedValue: MutableLiveData<String>
        ) {
            // copyOf(code) resizes args to exactly code entries: with two args and code 3 the
            // third slot is null and prints as "null", a smaller code drops trailing args, and a
            // negative code throws.
            val formattedMessage = String.format(format, *args.copyOf(code))
            // Setting value directly, not through postValue, must happen on the main thread, or
            // LiveData throws.
            postedValue.value = formattedMessage
        }
    }

    override fun f(componentContainer: p5.s_2): Any? {
        return com.google.firebase.heartbeatinfo.a_2(
            componentContainer.a(Context::class.java),
            componentContainer.a(l5.d_2::class.java).c(),
            componentContainer.d(k6.f_2::class.java),
            componentContainer.b(u6.g::class.java)
        )
    }
}
