package com.norlabex.mars.mpchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * RoR values are shown truncated toward zero, for example -0.5 becomes "0".
 */
public final class RoRValueFormatter extends  ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.valueOf( (int) value);
    }
}
