/*
 * Holds what the user enters for a roast: the raw bean, both weights, room conditions, a note,
 * flavor, bean age, two analyzer results and the names of the curve and bean files.
 */
package roast.beans

import com.norlabex.mars.beans.cofeebean.AnalyzerExpectedResult
import com.norlabex.mars.beans.cofeebean.BeanFlavor
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean

data class UserDataRecord(
    var coffeeRawBean: CoffeeRawBean? = null,
    var rawBeanWeight: Double? = null,
    var roastBeanWeight: Double? = null,
    var roomTemperature: Int? = null,
    var relativeHumidity: Int? = null,
    var note: String? = null,
    var curveFileName: String? = null,
    var beanFileName: String? = null,
    var flavor: BeanFlavor? = null,
    var beanAged: Int? = null,
    var sandboxsmartAnalyzer: AnalyzerExpectedResult? = null,
    var roastAnalyzer: AnalyzerExpectedResult? = null
){
    // Derives the curve and bean file names from one base name
    fun setFileName(name: String){
        // With name "batch" this gives "batch_curve" and the next line gives "batch_bean"; any
        // earlier values of both fields are replaced.
        curveFileName = String.format("%s_curve",name)
        beanFileName = String.format("%s_bean",name)
    }
    override fun toString(): String {
        // Labels the output RecordR1UserData instead of using the data class default.
        return "RecordR1UserData(coffeeRawBean=$coffeeRawBean, rawBeanWeight=$rawBeanWeight, roastBeanWeight=$roastBeanWeight, roomTemperature=$roomTemperature, relativeHumidity=$relativeHumidity, note=$note, curveFileName=$curveFileName, beanFileName=$beanFileName, flavor=$flavor, beanAged=$beanAged, sandboxsmartAnalyzer=$sandboxsmartAnalyzer, roastAnalyzer=$roastAnalyzer)"
    }

}
