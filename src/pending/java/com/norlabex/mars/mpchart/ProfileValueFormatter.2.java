package com.norlabex.mars.mpchart;

import g2.c;

/**
 * The cast truncates toward zero: 212.9 shows as 212 and −0.5 as 0.
 */
public final class ProfileValueFormatter extends c {
  @Override
  public final String a(float value) {
    return String.valueOf((int)value);
  }
}
