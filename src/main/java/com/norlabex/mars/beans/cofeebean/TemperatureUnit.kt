/*
 * Enum with two temperature-unit constants, C and F, carrying no data.
 */
package com.norlabex.mars.beans.cofeebean

enum class TemperatureUnit { C, F }
