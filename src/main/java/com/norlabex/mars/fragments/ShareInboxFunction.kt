/*
 * Two share kinds, ShareResult and ShareProfile, marked Serializable.
 */
package com.norlabex.mars.fragments

import java.io.Serializable

enum class ShareInboxFunction : Serializable {
    ShareResult,
    ShareProfile
}
