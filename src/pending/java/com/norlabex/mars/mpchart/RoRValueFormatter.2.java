package com.norlabex.mars.mpchart;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Drops the fraction toward zero, so 7.8 is labelled 7.
 */
public final class RoRValueFormatter extends ValueFormatter {
  @Override
  public final String getFormattedValue(float value) {
    return String.valueOf((int)value);
  }
}
