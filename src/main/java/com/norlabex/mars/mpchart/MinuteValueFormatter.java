package com.norlabex.mars.mpchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Turns axis seconds into whole minutes, for example 150 becomes "2".
 */
public final class MinuteValueFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float v) {
        return String.valueOf((int) v / 60);
    }
}
