/*
 * Configures an MPAndroidChart line chart to show one bare red line over a fill drawable, with no
 * interaction. The constructors run initChart, which strips labels, grid lines, legend and
 * description and zeroes the viewport offsets. setChartData then wraps the given entries in one
 * data set and installs it.
 */
package com.norlabex.mars.mpchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.norlabex.mars.R;

import java.util.ArrayList;

public class CacheSingleLineChart extends LineChart {
    public final Context context;
    public static float X_MIN = 0f;
    public static float X_MAX = 12f;
    public static float X_GRANUALITY = 1f;

    public static float Y_MIN = 0f;
    public static float Y_MAX = 250f;
    public static float Y_GRANUALITY = 50f;
    public static float MIN_TEMP = 25f;
    public static float MAX_TEMP = 240f;

    /**
     * initChart sets this to an empty list, so getValues returns an empty list rather than null
     * until setChartData replaces it with the caller's list.
     */
    public ArrayList<Entry> values;
    public CacheSingleLineChart(Context context) {
        super(context);
        this.context = context;
        initChart();
    }

    public CacheSingleLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initChart();
    }

    public CacheSingleLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initChart();

    }

    public ArrayList<Entry> getValues() {
        return values;
    }

    /**
     * Declared final because every constructor calls it, so a subclass cannot override it and have
     * its version run before the subclass's own fields are set.
     */
    public final void initChart() {
        values = new ArrayList<>();
        getDescription().setEnabled(false);
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(true);
        setPinchZoom(false);
        setDrawBorders(false);

        getAxisLeft().setDrawLabels(false);
        getAxisRight().setDrawLabels(false);
        getXAxis().setDrawLabels(false);

        getLegend().setEnabled(false);

        setBackgroundColor(context.getResources().getColor(R.color.light_white));
        // Zero offsets let the plot fill the view edge to edge, since no axis labels or legend
        // need room.
        setViewPortOffsets(0, 0, 0, 0);

        getAxisLeft().setDrawGridLines(false);
        getAxisRight().setDrawGridLines(false);
        getXAxis().setDrawGridLines(false);
    }


    public void setChartData(ArrayList<Entry> values, int i) {
        this.values = values;
        // The label comes from a string resource, but the legend is disabled, so it is not drawn.
        final LineDataSet set1 = new LineDataSet(values, context.getResources().getString(R.string.temperature));
        set1.setColor(Color.RED);
        set1.setDrawCircles(false);
        set1.setLineWidth(2f);
        set1.setValueTextSize(9f);
        set1.setDrawFilled(false);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        set1.setFormSize(15.f);
        set1.setDrawValues(false);
        set1.setDrawCircles(false);
        // Sets the drawable painted under the line when filling is on.
        set1.setFillDrawable(ContextCompat.getDrawable(context, R.drawable.temperetuer_bg));
        set1.setDrawFilled(true);
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1);
        LineData data = new LineData(dataSets);
        // setData replaces any data set installed by an earlier call.
        setData(data);
    }
}
