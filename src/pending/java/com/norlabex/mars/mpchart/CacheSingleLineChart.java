package com.norlabex.mars.mpchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.norlabex.mars.R;

import f2.i_2;

import java.util.ArrayList;

/**
 * Line chart with touch and drag off, axes, grid lines and legend hidden, and zero viewport
 * offsets. initChart applies this setup from every constructor.
 */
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
     * Runs from each constructor and replaces values with an empty list. Any list passed to
     * setChartData earlier is dropped.
     */
    public final void initChart() {
        values = new ArrayList<>();
        getDescription().a = false;
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(true);
        setPinchZoom(false);
        setDrawBorders(false);

        getAxisLeft().s = false;
        getAxisRight().s = false;
        getXAxis().s = false;

        getLegend().a = false;

        setBackgroundColor(context.getResources().getColor(R.color.light_white));
        // With zero offsets the plot fills the whole view, leaving no margin for axis labels.
        setViewPortOffsets(0, 0, 0, 0);

        getAxisLeft().q = false;
        getAxisRight().q = false;
        getXAxis().q = false;
    }


    /**
     * Keeps the caller's list as values without copying it, so later edits to that list change
     * what getValues returns. The temperature label comes from resources.
     */
    public void setChartData(ArrayList<Entry> values, int i) {
        this.values = values;
        final LineDataSet set1 = new LineDataSet(values, context.getResources().getString(R.string.temperature));
        set1.T0(Color.RED);
        set1.M = false;
        set1.b1(2f);
        set1.U0(9f);
        set1.D = false;
        set1.i = 1f;
        // Dash pattern of 10 on and 5 off, starting at phase 0.
        set1.j = new DashPathEffect(new float[]{10f, 5f}, 0f);
        set1.h = 15.f;
        set1.k = false;
        set1.M = false;
        set1.A = ContextCompat.getDrawable(context, R.drawable.temperetuer_bg);
        set1.D = true;
        ArrayList dataSets = new ArrayList<>();
        dataSets.add(set1);
        i_2 data = new i_2(dataSets);
        setData(data);
    }
}
