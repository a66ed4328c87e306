// Stand-in for MPAndroidChart (not served here): a double point (pixel positions of chart values).
package com.github.mikephil.charting.utils;

public class MPPointD {
    public double x;
    public double y;

    public MPPointD(double x, double y) {
        this.x = x;
        this.y = y;
    }
}
