package com.norlabex.mars.mpchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Minute-sample labels drop the fraction toward zero: 198.6 → 198.
 */
public final class RoastValueFormatter extends ValueFormatter {
  @Override
  public final String getFormattedValue(float value) {
    return String.valueOf((int)value);
  }
}
