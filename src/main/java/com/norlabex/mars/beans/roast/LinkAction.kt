/*
 * Two link actions: sharing a profile or sharing a result.
 */
package com.norlabex.mars.beans.roast

enum class LinkAction {
    shareProfile,
    shareResult
}
