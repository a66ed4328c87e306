package com.norlabex.mars.mpchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Turns axis seconds into whole minutes, for example 150 becomes "2".
 * Axis values are seconds. Integer division gives whole minutes: 150 → 2, −30 → 0.
 */
public final class MinuteValueFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float value) {
        return String.valueOf((int) value / 60);
    }
}
