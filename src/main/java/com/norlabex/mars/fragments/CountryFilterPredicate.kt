/*
 * Tests whether the label at index i equals the bean's country name; it throws when the bean has
 * no country or i is outside labels.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import java.util.function.IntPredicate

internal class CountryFilterPredicate(private val bean: CoffeeRawBean,
                                      private val labels: List<String>
) : IntPredicate {

    override fun test(i: Int): Boolean {
        val userEmail: String? = frag_history_detail.userEmail
        return bean.country!!.name == labels[i]
    }
}
