/*
 * An index predicate that is true when the bean's process name equals the entry of processNames at
 * that index.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.CoffeeRawBean
import java.util.function.IntPredicate

class ProcessNameMatcher(private val bean: CoffeeRawBean, private val processNames: List<String>) : IntPredicate {

    override fun test(index: Int): Boolean {
        // Throws if the bean has no process or if the index is outside processNames.
        val beanProcess = bean.process!!
        return beanProcess.name == processNames[index]
    }
}
