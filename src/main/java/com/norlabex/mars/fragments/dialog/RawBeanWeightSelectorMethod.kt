/*
 * Three plain constants, Official, Mine and Result, with no fields or methods.
 */
package com.norlabex.mars.fragments.dialog

enum class RawBeanWeightSelectorMethod {
    Official, Mine, Result
}
