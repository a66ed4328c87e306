// Stand-in for MPAndroidChart (not served here): axis range, label steps, grid/axis-line/label switches and limit lines.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;
    private int gridColor = Color.GRAY;
    private int axisLineColor = Color.GRAY;
    private int labelCount = 6;
    private float granularity = 1f;
    private boolean granularityEnabled;
    private boolean drawGridLines = true;
    private boolean drawAxisLine = true;
    private boolean drawLabels = true;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawLimitLinesBehindData;
    private boolean customMin, customMax;
    private float axisMinimum, axisMaximum;
    /** Label values of the last calculate call. */
    public float[] labelValues = new float[0];
    private int decimals;

    /**
     * Formats with the computed decimals and no digit grouping, unlike MPAndroidChart's default
     * axis formatter, which groups thousands.
     */
    private final ValueFormatter defaultFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return String.format(java.util.Locale.US, "%." + decimals + "f", value);
        }
    };

    public ValueFormatter getValueFormatter() {
        return valueFormatter != null ? valueFormatter : defaultFormatter;
    }

    public void setValueFormatter(ValueFormatter f) {
        valueFormatter = f;
    }

    public String getFormattedLabel(float value) {
        return getValueFormatter().getFormattedValue(value);
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }

    public int getLabelCount() {
        return labelCount;
    }

    /** Wished number of labels, kept within 2..25. */
    public void setLabelCount(int count) {
        labelCount = Math.max(2, Math.min(25, count));
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return drawLabels;
    }

    public void setDrawLabels(boolean enabled) {
        drawLabels = enabled;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public void setAxisMinimum(float min) {
        customMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customMax = true;
        axisMaximum = max;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public float getAxisRange() {
        return axisMaximum - axisMinimum;
    }

    /** Extra room added around the data range when no fixed bound is set. */
    protected float spaceBelow(float range) {
        return 0f;
    }

    protected float spaceAbove(float range) {
        return 0f;
    }

    /** Sets the range from the data bounds (unless fixed) and computes the label values. */
    public void calculate(float dataMin, float dataMax) {
        // Inverted bounds, such as empty data gives, become 0..1 in this stub.
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 1f;
        }
        float range = dataMax - dataMin;
        float min = customMin ? axisMinimum : dataMin - spaceBelow(range);
        float max = customMax ? axisMaximum : dataMax + spaceAbove(range);
        // For an axis that adds no space, equal bounds only get max raised by one here (or min
        // lowered when only max is fixed), whereas MPAndroidChart moves both bounds by one.
        if (max <= min) {
            if (!customMax) max = min + 1f;
            else if (!customMin) min = max - 1f;
            else max = min + 1f;
        }
        axisMinimum = min;
        axisMaximum = max;
        computeLabels();
    }

    /**
     * Label values are computed on the axis here, not by a renderer as in MPAndroidChart, and at
     * most 100 are kept.
     */
    private void computeLabels() {
        float range = axisMaximum - axisMinimum;
        double interval = range / labelCount;
        if (interval > 0) {
            double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
            interval = Math.round(interval / magnitude) * magnitude;
        }
        if (granularityEnabled && interval < granularity) interval = granularity;
        if (!(interval > 0) || Double.isInfinite(interval)) {
            labelValues = new float[0];
            return;
        }
        double first = Math.ceil(axisMinimum / interval - 1e-6) * interval;
        double last = Math.floor(axisMaximum / interval + 1e-6) * interval;
        int n = (int) Math.max(0, Math.round((last - first) / interval) + 1);
        n = Math.min(n, 100);
        labelValues = new float[n];
        for (int i = 0; i < n; i++) labelValues[i] = (float) (first + i * interval);
        decimals = interval >= 1 ? 0 : (int) Math.ceil(-Math.log10(interval));
    }
}
