/*
 * Fills the history detail's profile-name and time labels from a coffee bean. The bean is matched
 * against string-array resources, and each matched index is read from a parallel array to get the
 * text that is shown.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.R
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import java.util.stream.IntStream
import kotlin.jvm.functions.Function1

internal class CoffeeBeanObserver(private val fragment: frag_history_detail) : Function1<Any?, Unit> {
    override fun invoke(bean: Any?) {
        // Precondition: the value must be a non-null CoffeeRawBean, or this cast throws.
        bean as CoffeeRawBean
        val TAG = frag_history_detail.TAG

        val regionArray: List<String> =
            fragment.resources.getStringArray(R.array.region).toList()
        val regionIdArray: List<String> =
            fragment.resources.getStringArray(R.array.region_id).toList()

        // The index chosen here from region is later read from region_id, so the two arrays must
        // keep the same length and order. If several indexes match, findAny may return any of
        // them.
        val regionIdx = IntStream.range(
            0, regionArray.size
        ).filter(BeanRegionPredicate(bean, regionArray)).findAny()
        var varietalsString = ""

        var varietalsString1 = ""
        val varietalsArray1 =
            fragment.resources.getStringArray(R.array.country).toList()
        val varietalsArray2 =
            fragment.resources.getStringArray(R.array.country_names).toList()
        // The index matched in country is reused in country_names, so those two arrays must
        // line up too.
        val varietalsIdx1 =
            IntStream.range(
                0, varietalsArray1.size
            ).filter(CountryFilterPredicate(bean, varietalsArray1)).findAny()
        if (varietalsIdx1.isPresent) {
            varietalsString1 = varietalsArray2[varietalsIdx1.asInt]
        }

        if (regionIdx.isPresent) {
            varietalsString = regionIdArray[regionIdx.asInt]
        }
        // When a lookup finds no match, that part stays empty. For example, a country match with
        // no region match gives a leading space followed by the country name.
        fragment.profileNameText!!.text = String.format("%s %s", varietalsString, varietalsString1)
        val processArray = fragment.resources.getStringArray(R.array.process).toList()
        val processIdArray = fragment.resources.getStringArray(R.array.process_id).toList()
        // This is the same parallel lookup for process and process_id; with no match, the time
        // text keeps its previous value.
        val processIdx = IntStream.range(0, processArray.size).filter(ProcessNameMatcher(bean, processArray)).findAny()
        if (processIdx.isPresent) {
            fragment.timeText!!.text = processIdArray[processIdx.asInt]
        }
    }
}
