/*
 * Four plain detail kinds, Ctrlpoint, Preheat, Crack1 and Crack2, without fields.
 */
package com.norlabex.mars.fragments.dialog

enum class DetailType {
    Ctrlpoint,
    Preheat,
    Crack1,
    Crack2
}
