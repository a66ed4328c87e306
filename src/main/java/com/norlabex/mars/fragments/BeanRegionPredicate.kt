/*
 * Tests whether the label at index i equals the bean's region name; it throws when the bean has no
 * region or i is outside labels.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import java.util.function.IntPredicate

internal class BeanRegionPredicate(
    private val bean: CoffeeRawBean,
    private val labels: List<String>
) : IntPredicate {

    override fun test(i: Int): Boolean {
        val userEmail = frag_history_detail.userEmail
        return bean.region!!.name == labels[i]
    }
}
