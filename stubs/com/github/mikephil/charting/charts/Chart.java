// Stand-in for MPAndroidChart (not served here): base chart view keeping the data, description, legend, marker, listeners and highlights.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet>> extends View {
    protected T mData;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private IMarker marker;
    private OnChartValueSelectedListener selectionListener;
    private OnChartGestureListener gestureListener;
    protected Highlight[] indicesToHighlight;
    private boolean touchEnabled = true;
    protected int maxVisibleCount = 100;
    /** Share of the entries drawn, animated from 0 to 1 by animateX. */
    protected float phaseX = 1f;
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Replaces the data (clearing highlights) and redraws. */
    public void setData(T data) {
        mData = data;
        indicesToHighlight = null;
        if (data != null) notifyDataSetChanged();
        else invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes bounds and legend after the data or its entry lists changed, and redraws. */
    public void notifyDataSetChanged() {
        // Unlike MPAndroidChart, where this method is abstract and each chart type recomputes its
        // own bounds while the legend renderer builds the entries, this stub fills the legend
        // itself with one entry per data set in that set's first color, so a multi-colored set
        // gets a single legend entry here.
        if (mData == null) return;
        mData.notifyDataChanged();
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet set : mData.getDataSets()) {
            if (set == null) continue;
            DataSet ds = set instanceof DataSet ? (DataSet) set : null;
            entries.add(new LegendEntry(set.getLabel(), Legend.LegendForm.DEFAULT,
                    ds != null ? ds.getFormSize() : Float.NaN, ds != null ? ds.getFormLineWidth() : Float.NaN,
                    ds != null ? ds.getFormLineDashEffect() : null, set.getColor()));
        }
        legend.setEntries(entries);
        invalidate();
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public IMarker getMarker() {
        return marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        selectionListener = l;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        gestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    /** Values are labelled only while fewer entries than this are visible. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleCount = count;
    }

    /** Sets the highlighted values without telling the listener; null clears them. */
    public void highlightValues(Highlight[] highs) {
        // Unlike MPAndroidChart, which stores the array as given, this stub turns an empty array
        // into null.
        indicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return indicesToHighlight;
    }

    /** Highlights one value (null clears) and, if asked, tells the selection listener. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry e = null;
        if (h != null && mData != null) e = mData.getEntryForHighlight(h);
        indicesToHighlight = e == null ? null : new Highlight[]{h};
        invalidate();
        if (callListener && selectionListener != null) {
            if (e != null) selectionListener.onValueSelected(e, h);
            else selectionListener.onNothingSelected();
        }
    }

    /** Draws the entries from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (float) a.getAnimatedValue();
            invalidate();
        });
        phaseX = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextSize(Utils.convertDpToPixel(12f));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
        }
    }
}
