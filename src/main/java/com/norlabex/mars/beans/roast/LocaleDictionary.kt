/*
 * Localized name and description books, Serializable so LocalProfile can parcel them.
 */
package com.norlabex.mars.beans.roast

import com.norlabex.mars.beans.sandbox.LocaleBook
import java.io.Serializable

data class LocaleDictionary(
    var profileName: LocaleBook? = null,
    var description: LocaleBook? = null
):Serializable
