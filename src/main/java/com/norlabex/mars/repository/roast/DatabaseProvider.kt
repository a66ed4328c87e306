/*
 * Fetches the application's AppDatabase once, on first access to this object, and shares it.
 */
package com.norlabex.mars.repository.roast

import com.norlabex.mars.MarsApplication
import com.norlabex.mars.persistence.db.AppDatabase

internal object DatabaseProvider {

    @JvmField
    val database: AppDatabase = MarsApplication.instance.getDatabase()
}
