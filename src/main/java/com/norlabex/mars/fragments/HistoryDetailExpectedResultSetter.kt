/*
 * Stores an expected result on the record held by a shared reference.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.beans.cofeebean.ExpectedResult
import com.norlabex.mars.beans.roast.RecordR1RoastData
import kotlin.jvm.internal.Ref

internal class HistoryDetailExpectedResultSetter(
    private val newList: Ref.ObjectRef<RecordR1RoastData>
) : (ExpectedResult) -> Unit {
    override fun invoke(expectedResult: ExpectedResult) {
        // The write goes to whichever record the reference holds when the function is called.
        newList.element.expectedResult = expectedResult
    }
}
