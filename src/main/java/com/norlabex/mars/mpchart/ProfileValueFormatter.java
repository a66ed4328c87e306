package com.norlabex.mars.mpchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Profile values are shown truncated toward zero, for example 12.9 becomes "12".
 * The cast truncates toward zero: 212.9 shows as 212 and −0.5 as 0.
 */
public final class ProfileValueFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.valueOf( (int) value);
    }
}
