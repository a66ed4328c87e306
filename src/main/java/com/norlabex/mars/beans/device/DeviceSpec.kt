/*
 * Turns a device code into model, voltage, color and manufacturer fields. The constructor cuts the
 * code into four two-character pieces and hands each piece to a lookup. The voltage piece goes
 * through three text maps, and each result then goes to DeviceVoltage.getVoltageByValue. toString
 * reads the fields that init set.
 */
package com.norlabex.mars.beans.device

/**
 * Fields come from a device code read two characters at a time: model, voltage, color,
 * manufacturer. They are set only when the code is at least 8 characters long; otherwise reading any
 * of them, toString included, throws.
 */
class DeviceSpec(_value: String) {
    lateinit var mfr: String // 供應商(IPCD,FUANNA,廣迎,誠屏)
    lateinit var model: DeviceModel
    lateinit var color: DeviceColor
    lateinit var acInVoltage: DeviceVoltage
    lateinit var heatingPipVoltage: DeviceVoltage
    lateinit var appUsedVoltage: DeviceVoltage


    init {
        // A code shorter than 8 characters skips parsing; only indexes 0 to 7 are read.
        if (_value.length>=8) {
            // i takes 0, 2, 4 and 6, so the pieces are characters 0–1, 2–3, 4–5 and 6–7, and
            // anything after index 7 is ignored. For example, a code whose characters 2–3 are "07"
            // and 6–7 are "02" gives AC 230V, heating 230V, app 220V and manufacturer FUANNA.
            for (i in 0..6 step 2){
                val partialCode = _value.subSequence(i, i + 2).toString()
                when (i) {
                    0 -> this.model = DeviceModel.getDeviceModelByModel(partialCode)
                    // 2~3 為電壓
                    2 -> {
                        this.acInVoltage = DeviceVoltage.getVoltageByValue(getAcVoltage(partialCode))
                        this.heatingPipVoltage = DeviceVoltage.getVoltageByValue(getHeatingVoltage(partialCode))
                        this.appUsedVoltage = DeviceVoltage.getVoltageByValue(getAppUsedVoltage(partialCode))
                    }
                    // 4~5 為machine printed color
                    4 -> {
                        this.color = DeviceColor.getDeviceColorByCode(partialCode)
                    }
                    // 6~7 為供應商
                    6 -> this.mfr = getMfr(partialCode)
                }
            }
        }
        


    }

    /**
     * Both "01" and "09" map to 100V. Any unmatched piece gives "Unknown", and that text is still
     * passed to getVoltageByValue.
     */
    private fun getAcVoltage(partialCode:String): String{
        var voltage = "Unknown"
        when(partialCode){
            "01" -> voltage = "100V"
            "02" -> voltage = "110V"
            "03" -> voltage = "115V"
            "04" -> voltage = "120V"
            "05" -> voltage = "127V"
            "06" -> voltage = "220V"
            "07" -> voltage = "230V"
            "08" -> voltage = "240V"
            "09" -> voltage = "100V"
        }
        return voltage
    }

    /**
     * This matches the AC map except for "01", which gives 110V here instead of 100V.
     */
    private fun getHeatingVoltage(partialCode:String): String{
        var voltage = "Unknown"
        when(partialCode){
            "01" -> voltage = "110V"
            "02" -> voltage = "110V"
            "03" -> voltage = "115V"
            "04" -> voltage = "120V"
            "05" -> voltage = "127V"
            "06" -> voltage = "220V"
            "07" -> voltage = "230V"
            "08" -> voltage = "240V"
            "09" -> voltage = "100V"
        }
        return voltage
    }

    /**
     * There is no "Unknown" case: every piece except "06", "07" and "08" gives 110V, and those
     * three give 220V. So "07" yields 230V AC but 220V here.
     */
    private fun getAppUsedVoltage(partialCode:String): String{
        var voltage = "110V"
        when(partialCode){
            "06" -> voltage = "220V"
            "07" -> voltage = "220V"
            "08" -> voltage = "220V"
        }
        return voltage
    }


    /**
     * A piece outside "01" to "04" gives "Unknown" rather than throwing.
     */
    private fun getMfr(partialCode:String): String{
        var mfr = "Unknown"
        when(partialCode){
            "01" -> mfr = "IPCD"
            "02" -> mfr = "FUANNA"
            "03" -> mfr = "廣迎"
            "04" -> mfr = "誠屏"
        }
        return mfr
    }



    /**
     * Prints one field per line. appUsedVoltage is not included.
     */
    override fun toString(): String {
        return "Model:${(this.model.name)},\n" +
                "AC voltage:${this.acInVoltage.name},\n"+
                "Heating pip voltage:${this.heatingPipVoltage.name},\n"+
                "Color:${(this.color.deviceColorDetail)},\n" +
                "MFR:${(this.mfr)}"
    }
}
