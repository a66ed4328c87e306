/*
 * Reads two hex weight fields out of a raw string and compares them with per-model cleaning
 * limits. Each setter updates both the Int field and its slice of the raw string, so the two stay
 * in step.
 */
package app.roaster.device

import com.norlabex.mars.Common
import com.norlabex.mars.beans.device.DeviceModel

class RoasterWeights {

    /**
     * Characters 2 to 6 hold the tunnel weight and 6 to 10 the inside weight, both in hex.
     */
    var _rawValue: String

    var tunnelWeight = 0
    var insideWeight = 0

    companion object {
        const val funnelMaxR1 = 2000
        const val insideMaxR1 = 800

        const val funnelMaxR2 = 2400
        const val insideMaxR2 = 1000
    }

    constructor(_rawValue: String) {
        this._rawValue = _rawValue
        // A string shorter than 10 characters leaves both weights at 0, and a non-hex field also
        // gives 0; for example "..07D0..." gives a tunnel weight of 2000, which meets the R1 limit
        // exactly.
        if (_rawValue.length >= 10) {
            tunnelWeight = _rawValue.substring(2, 6).toIntOrNull(16) ?: 0
            insideWeight = _rawValue.substring(6, 10).toIntOrNull(16) ?: 0
        }
    }

    /**
     * Drops the first two characters, which leaves the weight fields and anything after them.
     */
    fun getOriginalRawValue() = _rawValue.substring(2)

    fun isDeviceInsideNeedClean(model: DeviceModel): Boolean {
        // The check is inclusive (>=), and models other than R1 and R2 fall back to a limit of
        // 10000.
        val maxWeight = when (model) {
            DeviceModel.R1 -> insideMaxR1
            DeviceModel.R2 -> insideMaxR2
            else -> 10000
        }
        return insideWeight >= maxWeight
    }

    fun isDeviceTunnelNeedClean(model: DeviceModel): Boolean {
        val maxWeight = when (model) {
            DeviceModel.R1 -> funnelMaxR1
            DeviceModel.R2 -> funnelMaxR2
            else -> 10000
        }
        return tunnelWeight >= maxWeight
    }

    fun setInsideMax() {
        // FFFF is 65535, which meets every model's inside limit. Like the setters, this needs
        // _rawValue to be at least 10 characters long, or replaceRange throws.
        _rawValue = _rawValue.replaceRange(6, 10, "FFFF")
        insideWeight = "FFFF".toInt(16)
    }

    fun setInsideValue(insideWeight: Int) {
        this.insideWeight = insideWeight
        _rawValue = _rawValue.replaceRange(6, 10, Common.toHex4(insideWeight))
    }

    fun setTunnelValue(tunnelWeight: Int) {
        this.tunnelWeight = tunnelWeight
        _rawValue = _rawValue.replaceRange(2, 6, Common.toHex4(tunnelWeight))
    }
}
