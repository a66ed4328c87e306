package com.norlabex.mars.mpchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Minute-mark temperatures are shown truncated, for example 201.7 becomes "201".
 * Minute-sample labels drop the fraction toward zero: 198.6 → 198.
 */
public final class RoastValueFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {

        return String.valueOf((int)value);
    }
}
