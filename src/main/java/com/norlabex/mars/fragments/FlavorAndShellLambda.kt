/*
 * Fills the history detail's text and flavor views from one user data record: room temperature and
 * humidity, weight before roasting and weight loss, the four flavor scores, and the shell roast
 * degree. Every view except originText is dereferenced with !!, so those views must exist before
 * this observer fires.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.BeanFlavorType
import roast.beans.UserDataRecord

internal class FlavorAndShellLambda (fragment: frag_history_detail)
    : Function1<UserDataRecord?,Unit> {
    private val fragment: frag_history_detail = fragment
    override fun invoke(it: UserDataRecord?) {
        val rawuseremail = frag_history_detail.userEmail
        if (it != null) {
            if (Common.isCloudEnabled) {
                fragment.startTempText!!.text = java.lang.String.format(
                        fragment.getString(R.string.message_current_temp),
                        it.roomTemperature,
                        it.relativeHumidity
                    )
            } else {
                // Without cloud, the stored Celsius room temperature is converted to Fahrenheit
                // and shown with the second message format.
                fragment.startTempText!!.text = java.lang.String.format(
                        fragment.getString(R.string.message_current_temp_2),
                        Common.celsiusToFahrenheit(it.roomTemperature!!.toDouble()),
                        it.relativeHumidity
                    )
            }

            val weight = it.rawBeanWeight!!
            val weight1 = it.roastBeanWeight!!
            fragment.dateText!!.text = java.lang.String.format("%s: %.1f g", fragment.getString(R.string.label_weight_before),
                    weight
                )
            // Loss is the share of raw weight lost: raw 200 and roasted 170 give (200 - 170) * 100
            // / 200 = 15.
            if (weight >= weight1) {
                fragment.ambientText!!.text = java.lang.String.format(
                        fragment.getString(R.string.message_weight_loss),
                        (weight - weight1) * 100 / weight
                    )
            } else {
                fragment.ambientText!!.text = "Unexpected"
            }
            // Each flavor score is applied only when present and is passed on after toInt.
            it.flavor?.acid?.let { acid ->
                fragment.setFlavorValue(BeanFlavorType.Acid, acid.toInt())
            }
            it.flavor?.aroma?.let { aroma ->
                fragment.setFlavorValue(BeanFlavorType.Aroma, aroma.toInt())
            }
            it.flavor?.sweet?.let { sweet ->
                fragment.setFlavorValue(BeanFlavorType.Sweet, sweet.toInt())
            }
            it.flavor?.body?.let { body ->
                fragment.setFlavorValue(BeanFlavorType.Body, body.toInt())
            }
        }
        // This runs even for a null record and shows 100.0 whenever no shell degree is available.
        fragment.originText?.text = if (it?.roastAnalyzer?.roastDegreeShell == null) "100.0" else it?.roastAnalyzer?.roastDegreeShell.toString()
    }
}
