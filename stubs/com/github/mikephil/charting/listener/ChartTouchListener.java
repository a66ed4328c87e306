// Stand-in for MPAndroidChart (not served here): turns touches on a chart into taps, highlights, drags and x-zoom, and reports them.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.highlight.Highlight;

public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener {

    public enum ChartGesture { NONE, DRAG, X_ZOOM, PINCH_ZOOM, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING }

    private final BarLineChartBase<?> chart;
    private final GestureDetector gestures;
    private final ScaleGestureDetector scaler;
    private final int touchSlop;
    private ChartGesture lastGesture = ChartGesture.NONE;
    private Highlight lastHighlighted;
    private MotionEvent current;
    private float startX, startY, lastX;
    private boolean dragging, scaling;

    public ChartTouchListener(BarLineChartBase<?> chart) {
        this.chart = chart;
        gestures = new GestureDetector(chart.getContext(), this);
        // Pinching zooms only the x axis and reports a y scale of 1, while MPAndroidChart's bar
        // and line chart listener can also zoom and report y.
        scaler = new ScaleGestureDetector(chart.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                scaling = true;
                lastGesture = ChartGesture.X_ZOOM;
                chart.zoomX(d.getScaleFactor(), d.getFocusX());
                OnChartGestureListener l = chart.getOnChartGestureListener();
                if (l != null) l.onChartScale(current, d.getScaleFactor(), 1f);
                return true;
            }
        });
        touchSlop = ViewConfiguration.get(chart.getContext()).getScaledTouchSlop();
    }

    public ChartGesture getLastGesture() {
        return lastGesture;
    }

    public boolean onTouch(MotionEvent e) {
        current = e;
        OnChartGestureListener l = chart.getOnChartGestureListener();
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            if (l != null) l.onChartGestureStart(e, lastGesture);
            lastGesture = ChartGesture.NONE;
            dragging = false;
            scaling = false;
            startX = lastX = e.getX();
            startY = e.getY();
        }
        gestures.onTouchEvent(e);
        if (chart.isScaleXEnabled()) scaler.onTouchEvent(e);

        if (action == MotionEvent.ACTION_MOVE && !scaling && e.getPointerCount() == 1 && chart.isDragEnabled()) {
            if (!dragging && Math.hypot(e.getX() - startX, e.getY() - startY) > touchSlop) {
                dragging = true;
                ViewParent parent = chart.getParent();
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            }
            if (dragging) {
                lastGesture = ChartGesture.DRAG;
                if (!chart.isFullyZoomedOut()) {
                    float dx = e.getX() - lastX;
                    // Drags move only the x axis and report a y shift of 0, while MPAndroidChart
                    // also pans y when y dragging is on.
                    chart.translateX(dx);
                    if (l != null) l.onChartTranslate(e, dx, 0f);
                } else if (chart.isHighlightPerDragEnabled()) {
                    Highlight h = chart.getHighlightByTouchPoint(e.getX(), e.getY());
                    if (h != null && !h.equalTo(lastHighlighted)) {
                        lastHighlighted = h;
                        chart.highlightValue(h, true);
                    }
                }
            }
            lastX = e.getX();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (l != null) l.onChartGestureEnd(e, lastGesture);
            ViewParent parent = chart.getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    /** A tap selects the nearest value; tapping the selected value again, or empty space, clears it. */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // Tapping highlights here whatever the chart's per-tap highlight setting, while
        // MPAndroidChart skips the highlight when highlighting per tap is off.
        lastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (l != null) l.onChartSingleTapped(e);
        Highlight h = chart.getHighlightByTouchPoint(e.getX(), e.getY());
        if (h == null || h.equalTo(lastHighlighted)) {
            lastHighlighted = null;
            chart.highlightValue(null, true);
        } else {
            lastHighlighted = h;
            chart.highlightValue(h, true);
        }
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        lastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (l != null) l.onChartDoubleTapped(e);
        // Double tap zooms only x by 1.4, while MPAndroidChart also zooms y by 1.4 when y scaling
        // is on.
        if (chart.isDoubleTapToZoomEnabled() && chart.isScaleXEnabled()) chart.zoomX(1.4f, e.getX());
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        lastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (l != null) l.onChartLongPressed(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        lastGesture = ChartGesture.FLING;
        OnChartGestureListener l = chart.getOnChartGestureListener();
        if (l != null) l.onChartFling(e1, e2, velocityX, velocityY);
        return true;
    }
}
