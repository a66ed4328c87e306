/*
 * Builds a BaseViewModel with neither an application nor a data source.
 */
package com.norlabex.mars.viewmodel

class DefaultViewModel protected constructor() : BaseViewModel(null, null)
