/*
 * Declares a contract with one no-argument, no-result refresh() method for implementing classes.
 */
package com.norlabex.mars.fragments.dialog

interface Refreshable {
    fun refresh()
}
