package connectivity

/**
 * Watches the device's default network. Listeners hear every change of state; register also
 * tells the new listener the state at that moment.
 */
interface ConnectivityContract {

    sealed class ConnectivityState {
        /** A default network exists; isConnected is true once it is validated for internet. */
        data class ConnectedState(val isConnected: Boolean) : ConnectivityState()

        /** No default network. */
        object NotConnectedState : ConnectivityState()
    }

    interface NetworkStateListener {
        fun onStateChange(state: ConnectivityState)
    }

    fun register(listener: NetworkStateListener)

    fun unregister(listener: NetworkStateListener)

    fun currentState(): ConnectivityState
}
