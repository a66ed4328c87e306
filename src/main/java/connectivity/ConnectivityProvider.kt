/*
 * Turns default-network callbacks into ConnectivityState values and passes each one to every
 * registered listener. register and unregister share a lock and the callbackRegistered flag, so
 * the single callback is attached once and detached only when the list empties. currentState
 * instead queries the active network on demand.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import connectivity.ConnectivityContract.ConnectivityState
import connectivity.ConnectivityContract.NetworkStateListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * ConnectivityContract over ConnectivityManager's default-network callback. The callback is
 * registered while at least one listener is registered; its events arrive on the connectivity
 * thread, so listeners must post to their own threads.
 */
class ConnectivityProvider(private val manager: ConnectivityManager) : ConnectivityContract {

    /**
     * Copy-on-write, so dispatch on the connectivity thread can iterate while register or
     * unregister change the list.
     */
    private val listeners = CopyOnWriteArrayList<NetworkStateListener>()
    private var callbackRegistered = false

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            dispatch(stateOf(capabilities))
        }

        override fun onLost(network: Network) {
            dispatch(ConnectivityState.NotConnectedState)
        }
    }

    @Synchronized
    override fun register(listener: NetworkStateListener) {
        listeners.addIfAbsent(listener)
        if (!callbackRegistered) {
            manager.registerDefaultNetworkCallback(callback)
            callbackRegistered = true
        }
        // The callback's first event can follow right after this, so a new listener may hear the
        // same state twice.
        listener.onStateChange(currentState())
    }

    @Synchronized
    override fun unregister(listener: NetworkStateListener) {
        listeners.remove(listener)
        if (listeners.isEmpty() && callbackRegistered) {
            manager.unregisterNetworkCallback(callback)
            callbackRegistered = false
        }
    }

    override fun currentState(): ConnectivityState {
        // With no network, activeNetwork is null and getNetworkCapabilities returns null, read as
        // NotConnectedState.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            ?: return ConnectivityState.NotConnectedState
        return stateOf(capabilities)
    }

    /**
     * Example: a network behind a captive portal has INTERNET but not VALIDATED, giving
     * ConnectedState(false).
     */
    private fun stateOf(capabilities: NetworkCapabilities): ConnectivityState =
        ConnectivityState.ConnectedState(
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        )

    private fun dispatch(state: ConnectivityState) {
        for (listener in listeners) listener.onStateChange(state)
    }
}
