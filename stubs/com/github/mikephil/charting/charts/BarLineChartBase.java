// Stand-in for MPAndroidChart (not served here): chart with an x axis and two y axes that draws its line and scatter sets with Canvas, pans and zooms along x.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private boolean dragEnabled = true;
    private boolean scaleXEnabled = true;
    private boolean scaleYEnabled = true;
    private boolean pinchZoom;
    private boolean doubleTapToZoom = true;
    private boolean highlightPerDrag = true;
    private boolean drawBorders;
    private float[] customOffsets;
    /** x zoom factor (1 = whole axis visible) and the x value at the left edge of the plot. */
    private float scaleX = 1f;
    private float viewXMin;
    private final RectF content = new RectF();
    private final ChartTouchListener touchListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float minOffset = Utils.convertDpToPixel(10f);
    private final ValueFormatter defaultValueFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            return String.format(java.util.Locale.US, "%.1f", value);
        }
    };

    public BarLineChartBase(Context context) {
        super(context);
        touchListener = new ChartTouchListener(this);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new ChartTouchListener(this);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchListener = new ChartTouchListener(this);
    }

    // region settings

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency dependency) {
        return dependency == YAxis.AxisDependency.RIGHT ? axisRight : axisLeft;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleXEnabled = enabled;
        scaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        scaleXEnabled = enabled;
    }

    public boolean isScaleXEnabled() {
        return scaleXEnabled;
    }

    /** Stored only: this stand-in zooms along x alone. */
    public void setScaleYEnabled(boolean enabled) {
        scaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoom = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoom;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDrag = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDrag;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /** Fixed margins in pixels around the plot area instead of room computed for labels and legend. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    // endregion

    // region viewport

    private void calcAxes() {
        if (mData == null) return;
        xAxis.calculate(mData.getXMin(), mData.getXMax());
        axisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        axisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        clampView();
    }

    private void calcContent() {
        float w = getWidth(), h = getHeight();
        if (customOffsets != null) {
            content.set(customOffsets[0], customOffsets[1], w - customOffsets[2], h - customOffsets[3]);
            return;
        }
        float left = minOffset + yLabelRoom(axisLeft), right = minOffset + yLabelRoom(axisRight);
        float top = minOffset, bottom = minOffset;
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            float room = textHeight(xAxis.getTextSize()) + xAxis.getYOffset();
            // Any position other than BOTTOM gets its room at the top; the library's BOTH_SIDED,
            // TOP_INSIDE and BOTTOM_INSIDE positions are all treated like TOP here.
            if (xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) bottom += room;
            else top += room;
        }
        Legend legend = getLegend();
        if (legend.isEnabled() && legend.getEntries().length > 0) {
            bottom += textHeight(legend.getTextSize()) + 2 * legend.getYOffset();
        }
        content.set(left, top, Math.max(left + 1, w - right), Math.max(top + 1, h - bottom));
    }

    private float yLabelRoom(YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()
                || axis.getLabelPosition() != YAxis.YAxisLabelPosition.OUTSIDE_CHART) return 0f;
        paint.setTextSize(axis.getTextSize());
        float widest = 0f;
        for (float v : axis.labelValues) widest = Math.max(widest, paint.measureText(axis.getFormattedLabel(v)));
        return widest + axis.getXOffset();
    }

    private float textHeight(float size) {
        paint.setTextSize(size);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float visibleXRange() {
        return xAxis.getAxisRange() / scaleX;
    }

    private void clampView() {
        float max = xAxis.getAxisMaximum() - visibleXRange();
        viewXMin = Math.max(xAxis.getAxisMinimum(), Math.min(viewXMin, max));
    }

    private float xToPixel(float x) {
        return content.left + (x - viewXMin) / visibleXRange() * content.width();
    }

    private float yToPixel(float y, YAxis axis) {
        return content.bottom - (y - axis.getAxisMinimum()) / axis.getAxisRange() * content.height();
    }

    /** Pixel position of a value on the given y axis. */
    public MPPointD getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        calcAxes();
        calcContent();
        return new MPPointD(xToPixel(x), yToPixel(y, getAxis(axis)));
    }

    public boolean isFullyZoomedOut() {
        return scaleX <= 1f;
    }

    /** Zooms along x by the factor, keeping the value under the pixel focusX in place. */
    public void zoomX(float factor, float focusX) {
        calcAxes();
        calcContent();
        float focusValue = viewXMin + (focusX - content.left) / content.width() * visibleXRange();
        // Zoom is capped at 20 times here; the library's default maximum x scale has no such cap.
        scaleX = Math.max(1f, Math.min(20f, scaleX * factor));
        viewXMin = focusValue - (focusX - content.left) / content.width() * visibleXRange();
        clampView();
        invalidate();
    }

    /** Pans by a finger movement of dx pixels. */
    public void translateX(float dx) {
        viewXMin -= dx / content.width() * visibleXRange();
        clampView();
        invalidate();
    }

    /** Puts x at the left edge of the plot, as far as the zoom allows. */
    public void moveViewToX(float x) {
        viewXMin = x;
        calcAxes();
        invalidate();
    }

    // endregion

    // region touch and highlight

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || !isTouchEnabled()) return false;
        return touchListener.onTouch(event);
    }

    /** The visible, highlightable value nearest in x to the touch point (then nearest in y), within 500 dp. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        calcAxes();
        calcContent();
        List<? extends IDataSet> sets = mData.getDataSets();
        Highlight best = null;
        float bestDist = Utils.convertDpToPixel(500f);
        for (int i = 0; i < sets.size(); i++) {
            IDataSet set = sets.get(i);
            if (set == null || !set.isVisible() || !set.isHighlightEnabled()) continue;
            YAxis axis = getAxis(set.getAxisDependency());
            Entry closest = null;
            float closestDx = Float.MAX_VALUE, closestDy = Float.MAX_VALUE;
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                if (e == null) continue;
                float dx = Math.abs(xToPixel(e.getX()) - x), dy = Math.abs(yToPixel(e.getY(), axis) - y);
                if (dx < closestDx || (dx == closestDx && dy < closestDy)) {
                    closest = e;
                    closestDx = dx;
                    closestDy = dy;
                }
            }
            if (closest == null) continue;
            float dist = (float) Math.hypot(closestDx, closestDy);
            if (dist <= bestDist) {
                bestDist = dist;
                best = new Highlight(closest.getX(), closest.getY(), i, set.getAxisDependency());
            }
        }
        return best;
    }

    // endregion

    // region drawing

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            super.onDraw(canvas);
            return;
        }
        calcAxes();
        calcContent();
        drawGrid(canvas);
        if (drawBorders) {
            stroke(Color.GRAY, Utils.convertDpToPixel(1f));
            // Borders are always gray here; the library draws them black by default, or in the
            // color given to setBorderColor.
            canvas.drawRect(content, paint);
        }
        drawLimitLines(canvas, true);

        int save = canvas.save();
        canvas.clipRect(content);
        List<? extends IDataSet> sets = mData.getDataSets();
        for (IDataSet set : sets) {
            if (set == null || !set.isVisible() || set.getEntryCount() == 0) continue;
            if (set instanceof LineDataSet) drawLineSet(canvas, (LineDataSet) set);
            else if (set instanceof ScatterDataSet) drawScatterSet(canvas, (ScatterDataSet) set);
        }
        drawHighlightLines(canvas);
        canvas.restoreToCount(save);

        if (mData.getEntryCount() < maxVisibleCount * scaleX) {
            for (IDataSet set : sets) {
                if (set instanceof DataSet && set.isVisible() && ((DataSet) set).isDrawValuesEnabled()) drawValues(canvas, (DataSet) set);
            }
        }
        drawLimitLines(canvas, false);
        drawAxes(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private void stroke(int color, float width) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(width);
    }

    private void fillText(int color, float size, Paint.Align align) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setTextSize(size);
        paint.setTextAlign(align);
    }

    private int entriesToDraw(IDataSet set) {
        // Only phaseX is applied here, by cutting off entries; y values are drawn unscaled,
        // whereas the library multiplies them by phaseY while animateY runs.
        return (int) Math.ceil(set.getEntryCount() * Math.max(0f, Math.min(1f, phaseX)));
    }

    private void drawGrid(Canvas canvas) {
        if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
            stroke(xAxis.getGridColor(), Utils.convertDpToPixel(0.5f));
            for (float v : xAxis.labelValues) {
                float px = xToPixel(v);
                if (px >= content.left && px <= content.right) canvas.drawLine(px, content.top, px, content.bottom, paint);
            }
        }
        // Horizontal grid lines come from one axis only, the left one when it is enabled; the
        // library draws grid lines for each enabled y axis.
        YAxis y = axisLeft.isEnabled() ? axisLeft : axisRight;
        if (y.isEnabled() && y.isDrawGridLinesEnabled()) {
            stroke(y.getGridColor(), Utils.convertDpToPixel(0.5f));
            for (float v : y.labelValues) {
                float py = yToPixel(v, y);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
        }
    }

    private void drawLimitLines(Canvas canvas, boolean behindData) {
        drawLimitLines(canvas, xAxis, null, behindData);
        drawLimitLines(canvas, axisLeft, axisLeft, behindData);
        drawLimitLines(canvas, axisRight, axisRight, behindData);
    }

    private void drawLimitLines(Canvas canvas, com.github.mikephil.charting.components.AxisBase axis, YAxis yAxis, boolean behindData) {
        if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) return;
        for (LimitLine ll : axis.getLimitLines()) {
            if (!ll.isEnabled()) continue;
            stroke(ll.getLineColor(), ll.getLineWidth());
            paint.setPathEffect(ll.getDashPathEffect());
            path.reset();
            float pos;
            if (yAxis == null) {
                pos = xToPixel(ll.getLimit());
                path.moveTo(pos, content.top);
                path.lineTo(pos, content.bottom);
            } else {
                pos = yToPixel(ll.getLimit(), yAxis);
                path.moveTo(content.left, pos);
                path.lineTo(content.right, pos);
            }
            canvas.drawPath(path, paint);
            String label = ll.getLabel();
            if (label == null || label.isEmpty()) continue;
            LimitLine.LimitLabelPosition p = ll.getLabelPosition();
            boolean right = p == LimitLine.LimitLabelPosition.RIGHT_TOP || p == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
            boolean top = p == LimitLine.LimitLabelPosition.LEFT_TOP || p == LimitLine.LimitLabelPosition.RIGHT_TOP;
            fillText(ll.getTextColor(), ll.getTextSize(), right ? Paint.Align.LEFT : Paint.Align.RIGHT);
            float th = textHeight(ll.getTextSize());
            if (yAxis == null) {
                float tx = pos + (right ? ll.getXOffset() : -ll.getXOffset());
                canvas.drawText(label, tx, top ? content.top + th : content.bottom - ll.getYOffset(), paint);
            } else {
                paint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float tx = right ? content.right - ll.getXOffset() : content.left + ll.getXOffset();
                canvas.drawText(label, tx, top ? pos - ll.getYOffset() : pos + th, paint);
            }
        }
    }

    private void drawLineSet(Canvas canvas, LineDataSet set) {
        YAxis axis = getAxis(set.getAxisDependency());
        int n = entriesToDraw(set);
        path.reset();
        float firstX = 0f, lastX = 0f, prevPx = 0f, prevPy = 0f;
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xToPixel(e.getX()), py = yToPixel(e.getY(), axis);
            if (i == 0) {
                path.moveTo(px, py);
                firstX = px;
            } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float mid = prevPx + (px - prevPx) / 2f;
                path.cubicTo(mid, prevPy, mid, py, px, py);
            } else if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                // Control points use a fixed intensity of 0.2; the library takes the set's cubic
                // intensity, which is 0.2 only by default.
                Entry before = set.getEntryForIndex(Math.max(i - 2, 0));
                Entry after = set.getEntryForIndex(Math.min(i + 1, n - 1));
                float k = 0.2f;
                float c1x = prevPx + (px - xToPixel(before.getX())) * k;
                float c1y = prevPy + (py - yToPixel(before.getY(), axis)) * k;
                float c2x = px - (xToPixel(after.getX()) - prevPx) * k;
                float c2y = py - (yToPixel(after.getY(), axis) - prevPy) * k;
                path.cubicTo(c1x, c1y, c2x, c2y, px, py);
            } else {
                // STEPPED mode also lands here, so it is drawn with straight segments rather than
                // the steps the library draws.
                path.lineTo(px, py);
            }
            prevPx = px;
            prevPy = py;
            lastX = px;
        }
        if (set.isDrawFilledEnabled() && n > 0) {
            Path fill = new Path(path);
            // The fill always runs down to the bottom of the plot; the library's default fill
            // formatter fills to zero when the set spans zero, and upward for a set of only
            // negative values.
            fill.lineTo(lastX, content.bottom);
            fill.lineTo(firstX, content.bottom);
            fill.close();
            Drawable d = set.getFillDrawable();
            if (d != null) {
                int s = canvas.save();
                canvas.clipPath(fill);
                d.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
                d.draw(canvas);
                canvas.restoreToCount(s);
            } else {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
        }
        if (set.getLineWidth() > 0f) {
            stroke(set.getColor(), set.getLineWidth());
            paint.setPathEffect(set.getDashPathEffect());
            canvas.drawPath(path, paint);
        }
        if (set.isDrawCirclesEnabled()) {
            float r = set.getCircleRadius();
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float px = xToPixel(e.getX()), py = yToPixel(e.getY(), axis);
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(set.getCircleColor());
                canvas.drawCircle(px, py, r, paint);
                if (set.isDrawCircleHoleEnabled()) {
                    paint.setColor(set.getCircleHoleColor());
                    // The hole is always half the radius; the library uses the set's hole radius,
                    // which is half the circle radius only with the default sizes.
                    canvas.drawCircle(px, py, r / 2f, paint);
                }
            }
        }
    }

    private void drawScatterSet(Canvas canvas, ScatterDataSet set) {
        YAxis axis = getAxis(set.getAxisDependency());
        float half = Utils.convertDpToPixel(set.getScatterShapeSize()) / 2f;
        int n = entriesToDraw(set);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xToPixel(e.getX()), py = yToPixel(e.getY(), axis);
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(set.getColor());
            paint.setStyle(Paint.Style.FILL);
            switch (set.getScatterShape()) {
                case CIRCLE:
                    canvas.drawCircle(px, py, half, paint);
                    break;
                case TRIANGLE:
                    path.reset();
                    path.moveTo(px, py - half);
                    path.lineTo(px + half, py + half);
                    path.lineTo(px - half, py + half);
                    path.close();
                    canvas.drawPath(path, paint);
                    break;
                case X:
                    stroke(set.getColor(), Utils.convertDpToPixel(1.5f));
                    canvas.drawLine(px - half, py - half, px + half, py + half, paint);
                    canvas.drawLine(px - half, py + half, px + half, py - half, paint);
                    break;
                // CROSS, CHEVRON_UP and CHEVRON_DOWN end up here as filled squares, unlike the
                // library, which draws each as its own shape.
                default:
                    canvas.drawRect(px - half, py - half, px + half, py + half, paint);
                    break;
            }
        }
    }

    private void drawValues(Canvas canvas, DataSet set) {
        YAxis axis = getAxis(set.getAxisDependency());
        // This fallback shows one decimal for any data; the library's default formatter picks the
        // number of decimals from the data's range.
        ValueFormatter f = set.getValueFormatter() != null ? set.getValueFormatter() : defaultValueFormatter;
        fillText(set.getValueTextColor(), set.getValueTextSize(), Paint.Align.CENTER);
        float lift = Utils.convertDpToPixel(5f);
        int n = entriesToDraw(set);
        for (int i = 0; i < n; i++) {
            Entry e = set.getEntryForIndex(i);
            float px = xToPixel(e.getX());
            if (px < content.left || px > content.right) continue;
            canvas.drawText(f.getFormattedValue(e.getY()), px, yToPixel(e.getY(), axis) - lift, paint);
        }
    }

    private void drawHighlightLines(Canvas canvas) {
        if (indicesToHighlight == null) return;
        for (Highlight h : indicesToHighlight) {
            IDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            float px = xToPixel(h.getX()), py = yToPixel(h.getY(), getAxis(set.getAxisDependency()));
            h.setDraw(px, py);
            if (set instanceof DataSet) {
                DataSet ds = (DataSet) set;
                // Both lines are always drawn here, 1 dp wide; the library uses the set's
                // highlight line width, 0.5 dp by default, and its switches for the vertical and
                // horizontal indicators.
                stroke(ds.getHighLightColor(), Utils.convertDpToPixel(1f));
                paint.setPathEffect(ds.getDashPathEffectHighlight());
                canvas.drawLine(px, content.top, px, content.bottom, paint);
                canvas.drawLine(content.left, py, content.right, py, paint);
            }
        }
    }

    private void drawAxes(Canvas canvas) {
        if (xAxis.isEnabled()) {
            boolean bottom = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float lineY = bottom ? content.bottom : content.top;
            if (xAxis.isDrawAxisLineEnabled()) {
                stroke(xAxis.getAxisLineColor(), Utils.convertDpToPixel(1f));
                canvas.drawLine(content.left, lineY, content.right, lineY, paint);
            }
            if (xAxis.isDrawLabelsEnabled()) {
                fillText(xAxis.getTextColor(), xAxis.getTextSize(), Paint.Align.CENTER);
                float baseline = bottom ? lineY + xAxis.getYOffset() - paint.getFontMetrics().ascent
                        : lineY - xAxis.getYOffset() - paint.getFontMetrics().descent;
                for (float v : xAxis.labelValues) {
                    float px = xToPixel(v);
                    if (px >= content.left - 1 && px <= content.right + 1) canvas.drawText(xAxis.getFormattedLabel(v), px, baseline, paint);
                }
            }
        }
        drawYAxis(canvas, axisLeft, true);
        drawYAxis(canvas, axisRight, false);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        float lineX = left ? content.left : content.right;
        if (axis.isDrawAxisLineEnabled()) {
            stroke(axis.getAxisLineColor(), Utils.convertDpToPixel(1f));
            canvas.drawLine(lineX, content.top, lineX, content.bottom, paint);
        }
        if (!axis.isDrawLabelsEnabled()) return;
        boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        boolean alignRight = left == outside;
        fillText(axis.getTextColor(), axis.getTextSize(), alignRight ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float tx = alignRight ? lineX - axis.getXOffset() : lineX + axis.getXOffset();
        float shift = textHeight(axis.getTextSize()) / 3f + axis.getYOffset();
        float[] values = axis.labelValues;
        for (int i = 0; i < values.length; i++) {
            if (i == values.length - 1 && !axis.isDrawTopYLabelEntryEnabled()) break;
            canvas.drawText(axis.getFormattedLabel(values[i]), tx, yToPixel(values[i], axis) + shift, paint);
        }
    }

    private void drawLegend(Canvas canvas) {
        Legend legend = getLegend();
        LegendEntry[] entries = legend.getEntries();
        if (!legend.isEnabled() || entries.length == 0) return;
        // The legend is always a single unwrapped row starting at the plot's left edge along the
        // bottom of the view; the library places it by its alignment, orientation and word-wrap
        // settings.
        float x = content.left, size = legend.getTextSize();
        fillText(legend.getTextColor(), size, Paint.Align.LEFT);
        float baseline = getHeight() - legend.getYOffset() - paint.getFontMetrics().descent;
        for (LegendEntry e : entries) {
            Legend.LegendForm form = e.form == null || e.form == Legend.LegendForm.DEFAULT ? legend.getForm() : e.form;
            float formSize = Utils.convertDpToPixel(Float.isNaN(e.formSize) ? legend.getFormSize() : e.formSize);
            float centerY = baseline - textHeight(size) / 3f;
            if (form != Legend.LegendForm.NONE) {
                paint.reset();
                paint.setAntiAlias(true);
                paint.setColor(e.formColor);
                if (form == Legend.LegendForm.LINE) {
                    stroke(e.formColor, Utils.convertDpToPixel(Float.isNaN(e.formLineWidth) ? legend.getFormLineWidth() : e.formLineWidth));
                    paint.setPathEffect(e.formLineDashEffect);
                    canvas.drawLine(x, centerY, x + formSize, centerY, paint);
                } else if (form == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + formSize / 2f, centerY, formSize / 2f, paint);
                } else {
                    // EMPTY forms are drawn as squares here, while the library leaves their space
                    // blank.
                    canvas.drawRect(x, centerY - formSize / 2f, x + formSize, centerY + formSize / 2f, paint);
                }
                x += formSize + Utils.convertDpToPixel(5f);
            }
            if (e.label != null && !e.label.isEmpty()) {
                fillText(legend.getTextColor(), size, Paint.Align.LEFT);
                canvas.drawText(e.label, x, baseline, paint);
                x += paint.measureText(e.label);
            }
            x += Utils.convertDpToPixel(6f);
        }
    }

    private void drawDescription(Canvas canvas) {
        com.github.mikephil.charting.components.Description d = getDescription();
        if (!d.isEnabled() || d.getText() == null || d.getText().isEmpty()) return;
        fillText(d.getTextColor(), d.getTextSize(), Paint.Align.RIGHT);
        canvas.drawText(d.getText(), getWidth() - d.getXOffset(), getHeight() - d.getYOffset(), paint);
    }

    private void drawMarkers(Canvas canvas) {
        IMarker marker = getMarker();
        if (marker == null || indicesToHighlight == null) return;
        for (Highlight h : indicesToHighlight) {
            IDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            Entry e = mData.getEntryForHighlight(h);
            if (set == null || e == null) continue;
            float px = xToPixel(h.getX()), py = yToPixel(h.getY(), getAxis(set.getAxisDependency()));
            if (px < content.left || px > content.right) continue;
            marker.refreshContent(e, h);
            marker.draw(canvas, px, py);
        }
    }

    // endregion
}
