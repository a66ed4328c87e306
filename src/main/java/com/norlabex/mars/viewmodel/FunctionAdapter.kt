/*
 * Wraps a Kotlin lambda as a java.util.function.Function, passing each input straight through.
 */
package com.norlabex.mars.viewmodel

import app.entity.LocalRecordEntity
import java.util.function.Function

class FunctionAdapter(private val func: (t: Any?) -> LocalRecordEntity) : Function<Any?, LocalRecordEntity> {
    override fun apply(t: Any?): LocalRecordEntity {
        return func(t)
    }
}
