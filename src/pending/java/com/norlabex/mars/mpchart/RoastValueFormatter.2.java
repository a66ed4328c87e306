package com.norlabex.mars.mpchart;

import g2.c;

/**
 * Minute-sample labels drop the fraction toward zero: 198.6 → 198.
 */
public final class RoastValueFormatter extends c {
  @Override
  public final String a(float value) {
    return String.valueOf((int)value);
  }
}
