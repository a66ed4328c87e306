package com.norlabex.mars.mpchart;

import g2.c;

/**
 * Drops the fraction toward zero, so 7.8 is labelled 7.
 */
public final class RoRValueFormatter extends c {
  @Override
  public final String a(float value) {
    return String.valueOf((int)value);
  }
}
