package com.norlabex.mars.mpchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * RoR values are shown truncated toward zero, for example -0.5 becomes "0".
 * Drops the fraction toward zero, so 7.8 is labelled 7.
 */
public final class RoRValueFormatter extends  ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.valueOf( (int) value);
    }
}
