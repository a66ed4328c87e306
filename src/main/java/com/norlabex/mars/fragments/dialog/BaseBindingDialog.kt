package com.norlabex.mars.fragments.dialog

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/**
 * Base of the app's dialogs. T is the callback the host activity implements; it is taken from the
 * context in onAttach. T is erased, so a host that does not implement it fails only where
 * [callback] is used as T. Dialogs that need no callback use Unit.
 */
abstract class BaseBindingDialog<T> : DialogFragment() {

    private var hostCallback: T? = null

    /**
     * The attached host as T. Throws before onAttach and after onDetach. Dialogs that get their
     * callback through the constructor override this.
     */
    open val callback: T
        get() = hostCallback ?: throw IllegalStateException("$this is not attached to a host.")

    override fun onAttach(context: Context) {
        super.onAttach(context)
        @Suppress("UNCHECKED_CAST")
        hostCallback = context as T
    }

    override fun onDetach() {
        super.onDetach()
        hostCallback = null
    }

    /**
     * Sizes the window to ratio of the screen width, e.g. 0.72 of 1280 px gives 921 px. The height
     * wraps the content unless heightRatio gives it as a share of the screen height. Does nothing
     * while the dialog has no window, so call it from onResume or later.
     */
    @JvmOverloads
    fun setWidthRatio(ratio: Double = DEFAULT_WIDTH_RATIO, heightRatio: Double? = null) {
        val metrics = resources.displayMetrics
        val height = heightRatio?.let { (metrics.heightPixels * it).toInt() }
            ?: ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setLayout((metrics.widthPixels * ratio).toInt(), height)
    }

    /**
     * Docks the window to the bottom edge of the screen.
     */
    fun applyBottomSheet() {
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    companion object {
        const val DEFAULT_WIDTH_RATIO = 0.72
    }
}
