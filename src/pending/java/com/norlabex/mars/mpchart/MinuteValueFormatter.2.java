package com.norlabex.mars.mpchart;

import g2.c;

/**
 * Axis values are seconds. Integer division gives whole minutes: 150 → 2, −30 → 0.
 */
public final class MinuteValueFormatter extends c {
    @Override
    public final String a(float value) {
      return String.valueOf((int) value / 60);
    }
  }
