/*
 * Each safeObserve call removes every observer of the previously passed owner, if that owner has
 * not been collected, then observes with the new owner.
 */
package app.response

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.lang.ref.WeakReference

class SafeLiveData<T> : MutableLiveData<T>() {

    /**
     * Held weakly, so this LiveData does not keep an old owner alive.
     */
    private var lastLifecycleOwner: WeakReference<LifecycleOwner>? = null

    fun safeObserve(owner: LifecycleOwner, observer: Observer<in T>) {
        lastLifecycleOwner?.get()?.let { removeObservers(it) }
        lastLifecycleOwner = WeakReference(owner)
        observe(owner, observer)
    }
}
