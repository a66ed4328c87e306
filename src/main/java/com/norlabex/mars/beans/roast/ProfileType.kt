/*
 * Lists the three profile kinds; Profile parcels them by name.
 */
package com.norlabex.mars.beans.roast

enum class ProfileType {
    Roast,
    Grinder,
    Brewer
}
