/*
 * Holds two optional path strings, each null unless given.
 */
package com.norlabex.mars.viewmodel

data class DeeplinkIncodePath(
    val path1: String? = null,
    val path2: String? = null
)
