// Stand-in for MPAndroidChart (not served here): turns axis and data values into label text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /** Label for a value; subclasses override this. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
