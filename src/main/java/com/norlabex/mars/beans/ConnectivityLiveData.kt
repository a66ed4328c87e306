/*
 * Exposes network reachability as LiveData of Boolean. While it has active observers, it registers
 * as the listener of a ConnectivityProvider built from the system ConnectivityManager. Each state
 * change from that provider is posted as true only for a connected ConnectedState.
 */
package com.norlabex.mars.beans

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData
import connectivity.ConnectivityContract
import connectivity.ConnectivityProvider

class ConnectivityLiveData(private val context: Context) : LiveData<Boolean>(),
    ConnectivityContract.NetworkStateListener {

    private lateinit var mConnectivityProvider: ConnectivityContract

    private fun hasInternet(state: ConnectivityContract.ConnectivityState?): Boolean {
        return when (state) {
            is ConnectivityContract.ConnectivityState.ConnectedState -> {
                state.isConnected
            }
            else -> false
        }
    }

    override fun onActive() {
        super.onActive()

        // A fresh provider is built on every activation, and onInactive unregisters the one from
        // the previous activation.
        mConnectivityProvider = ConnectivityProvider(
            context
                .getSystemService(
                    Context
                        .CONNECTIVITY_SERVICE
                ) as ConnectivityManager
        )

        mConnectivityProvider.register(this)
    }

    override fun onInactive() {
        super.onInactive()
        // Failures while unregistering (including a provider that was never created) are ignored
        try {
            mConnectivityProvider.unregister(this)
        } catch (ex: Exception) {
        }
    }

    override fun onStateChange(state: ConnectivityContract.ConnectivityState) {
        // postValue lets this callback run off the main thread; null or non-ConnectedState input
        // yields false.
        postValue(hasInternet(state))
    }
}
