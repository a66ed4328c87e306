// Stand-in for MPAndroidChart (not served here): a vertical axis on the left or right side.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public enum YAxisLabelPosition { OUTSIDE_CHART, INSIDE_CHART }

    private final AxisDependency dependency;
    private YAxisLabelPosition position = YAxisLabelPosition.OUTSIDE_CHART;
    private boolean drawTopYLabelEntry = true;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
        setXOffset(5f);
        setYOffset(0f);
    }

    public AxisDependency getAxisDependency() {
        return dependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return position;
    }

    public void setPosition(YAxisLabelPosition position) {
        this.position = position;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    /** 10 % of the data range below and above, unless the bound is fixed. */
    @Override
    protected float spaceBelow(float range) {
        return Math.max(range * 0.1f, range == 0f ? 1f : 0f);
    }

    @Override
    protected float spaceAbove(float range) {
        return Math.max(range * 0.1f, range == 0f ? 1f : 0f);
    }
}
