package container

import androidx.lifecycle.MutableLiveData
import app.response.SafeLiveData
import app.roaster.device.RoasterWeights
import com.clj.fastble.data.BleDevice
import com.norlabex.mars.fragments.BleConnectionState
import com.norlabex.mars.fragments.ConnectionUiEvent
import com.norlabex.mars.beans.MarsApp
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.persistence.entity.UserEntity
import java.util.Locale

/**
 * App-wide state shared by activities, fragments, view models and the BLE services: who is signed
 * in, which roaster is connected and what it reported. One instance per process.
 */
class AppContainer private constructor() {

    companion object {
        private val INSTANCE = AppContainer()

        @JvmStatic
        fun getInstance(): AppContainer = INSTANCE
    }

    /**
     * Sent with every API request. MarsApplication fills the versions in attachBaseContext.
     */
    @JvmField
    val clientInfo = MarsApp()

    var appName: String = ""

    /**
     * Language and country of the device, e.g. "zh_TW", or the language alone when no country is
     * set.
     */
    val abbreviateLanguage: String
        get() {
            val locale = Locale.getDefault()
            return if (locale.country.isEmpty()) locale.language else "${locale.language}_${locale.country}"
        }

    // ---- signed-in user ----

    /**
     * The signed-in user, null for a guest. Set from the local database and after sign-in.
     */
    @JvmField
    val currentUser = MutableLiveData<UserEntity?>()

    /**
     * Email of the account whose token the server last confirmed; "" until then.
     */
    @Volatile
    private var accountEmail = ""

    /**
     * Token of the signed-in user; "" for a guest.
     */
    val token: String
        get() = currentUser.value?.tokenId ?: ""

    /**
     * Guests count as ROLE_LV0.
     */
    fun getRole(): Groups = currentUser.value?.group ?: Groups.ROLE_LV0

    /**
     * "" until the server has confirmed the account in this process (see saveEmail).
     */
    fun getAccountId(): String = accountEmail

    /**
     * Called before a stored sign-in is confirmed again; the account counts as unconfirmed until
     * saveEmail.
     */
    fun prepare() {
        accountEmail = ""
    }

    fun saveEmail(email: String) {
        accountEmail = email
    }

    /**
     * Sign-out: the in-memory user keeps no token, and the account is no longer confirmed.
     */
    fun clearToken(token: String) {
        currentUser.value?.tokenId = token
        accountEmail = ""
    }

    // ---- connected roaster ----

    /**
     * The connected roaster, null when none.
     */
    @JvmField
    val connectedDevice = SafeLiveData<BleDevice?>()

    /**
     * Spec decoded from the connected roaster's device code.
     */
    @JvmField
    val deviceSpec = SafeLiveData<DeviceSpec?>()

    /**
     * Clean-weights of the connected roaster, from the server or the roaster.
     */
    @JvmField
    val deviceWeights = MutableLiveData<RoasterWeights?>()

    /**
     * Firmware revision string read from the roaster.
     */
    @JvmField
    val firmwareLive = MutableLiveData<String?>()

    @JvmField
    val usedVoltageLive = MutableLiveData<String?>()

    /**
     * 999 when the RSSI could not be read.
     */
    @JvmField
    val rssiLiveData = MutableLiveData<Int>()

    /**
     * Result of the last connect request, and whether that roaster's firmware is below the
     * minimum.
     */
    @JvmField
    val isConnected = SafeLiveData<Boolean>()

    @JvmField
    val isMinFirmware = MutableLiveData<Boolean>()

    @JvmField
    val scanResult = SafeLiveData<String>()

    @JvmField
    val dfuStarted = MutableLiveData<Boolean>()

    @JvmField
    val otaAuthorized = SafeLiveData<Boolean>()

    /**
     * Connection progress of the roaster the BLE service is talking to, and one-off notices for
     * the user (failed connect, missing permission, write error, device info replies).
     */
    @JvmField
    val connectionState = SafeLiveData<BleConnectionState?>()

    @JvmField
    val uiEvents = SafeLiveData<ConnectionUiEvent?>()

    /**
     * Clears the connected device and its data when the roaster with this MAC is gone; another MAC
     * changes nothing. postValue lets the BLE service call this from its own threads.
     */
    fun removeDevice(mac: String?) {
        val device = connectedDevice.value ?: return
        if (mac != null && mac.equals(device.mac, ignoreCase = true)) {
            connectedDevice.postValue(null)
            deviceSpec.postValue(null)
            firmwareLive.postValue(null)
        }
    }

    /**
     * The roaster restarts on its new firmware, so its old revision string no longer holds.
     */
    fun onFirmwareUpdated(address: String?) {
        dfuStarted.postValue(false)
        if (address != null && address.equals(connectedDevice.value?.mac, ignoreCase = true)) {
            firmwareLive.postValue(null)
        }
    }

    // ---- messages and network ----

    /**
     * True while the push message list holds messages the user has not read; the list screen
     * resets the read state on the server and turns it off.
     */
    @JvmField
    val unReadPushState = MutableLiveData<Boolean>()

    /**
     * False after an HTTP or API error, true again when a push message arrives.
     */
    @JvmField
    val networkState = MutableLiveData<Boolean>()
}
