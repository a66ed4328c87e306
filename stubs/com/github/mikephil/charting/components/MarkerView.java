// Stand-in for MPAndroidChart (not served here): a marker built from a layout resource and drawn onto the chart canvas.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.lang.ref.WeakReference;

public class MarkerView extends RelativeLayout implements IMarker {
    private final MPPointF offset = new MPPointF();
    private final MPPointF drawOffset = new MPPointF();
    private WeakReference<Chart<?>> chart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        layoutSelf();
    }

    public void setChartView(Chart<?> chart) {
        this.chart = new WeakReference<>(chart);
    }

    public Chart<?> getChartView() {
        return chart == null ? null : chart.get();
    }

    @Override
    public MPPointF getOffset() {
        // Unlike MPAndroidChart's MarkerView, this stub has no setOffset, so the offset stays (0,
        // 0) unless a caller writes to the point returned here.
        return offset;
    }

    /** The offset, moved so the marker stays inside the chart view. */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF o = getOffset();
        drawOffset.x = o.x;
        drawOffset.y = o.y;
        Chart<?> c = getChartView();
        if (posX + drawOffset.x < 0) drawOffset.x = -posX;
        else if (c != null && posX + getWidth() + drawOffset.x > c.getWidth()) drawOffset.x = c.getWidth() - posX - getWidth();
        if (posY + drawOffset.y < 0) drawOffset.y = -posY;
        else if (c != null && posY + getHeight() + drawOffset.y > c.getHeight()) drawOffset.y = c.getHeight() - posY - getHeight();
        return drawOffset;
    }

    /** Lays the views out again so changed texts are measured; subclasses fill their views first. */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        layoutSelf();
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF o = getOffsetForDrawingAtPoint(posX, posY);
        int save = canvas.save();
        canvas.translate(posX + o.x, posY + o.y);
        draw(canvas);
        canvas.restoreToCount(save);
    }

    private void layoutSelf() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
