/*
 * Draws a chart highlight marker as a white box with a dark blue border and a small arrow that
 * points at the selected value, with a title line and a value line filled from the layout's two
 * text views. The box sits below the point near the chart's top and above it elsewhere.
 * Horizontally it is aligned left, centred or right depending on how close the point is to the
 * chart's edges. setTvContent stores new text and reapplies it through refreshContent, which the
 * chart calls on each highlight.
 */
package com.norlabex.mars.mpchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.norlabex.mars.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class XYMarkerView extends MarkerView {
    /**
     * Used both as the vertical gap between the point and the box and as the width of the arrow's
     * base.
     */
    public static final int ARROW_SIZE = 30;
    public final TextView titleView;
    /**
     * Kept in fields so every refreshContent call reapplies the latest text, even when the chart
     * triggers it.
     */
    public String titleText="";
    public String valueText="";
    public final TextView valueView;
    public Entry entry;
    public Highlight highlight;

    public XYMarkerView(Context context) {
        super(context, R.layout.chart_mark_view);
        titleView = findViewById(R.id.tvTitle);
        valueView = findViewById(R.id.tvContent);

        ImageButton btnShareChart = findViewById(R.id.btnShareChart);
        ImageButton btnCancel = findViewById(R.id.btnCancel);
    }


    @Override
    public void draw(Canvas canvas, float posx, float posy) {
        Paint strokePaint = new Paint();
        strokePaint.setStrokeWidth(2);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        strokePaint.setColor(getResources().getColor(R.color.mpl_darker_blue, null));
        Paint fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        View chartView = getChartView();
        float width = getWidth();
        float height = getHeight();
        // draw tests the same conditions as getOffsetForDrawingAtPoint, so the arrow's side and
        // position match where the box is placed; change both together.
        MPPointF offset = getOffsetForDrawingAtPoint(posx, posy);
        int saveId = canvas.save();
        Path p = new Path();
        // Example: a 200x100 box at posy 80 gives 80 <= 130, so the box goes below the point.
        // offset.y is 30, the top edge is at 110 and the arrow tip reaches 90.
        if (posy <= height + ARROW_SIZE) {
            // draw arrow up
            p = new Path();
            float x = 0;
            float y = 0;
            float w = width;
            float h = height;
            float locX = posx;
            float locY = posy;
            float arrowLength = ARROW_SIZE;

            p.moveTo(x, y);
            // The box is flush right, so the arrow sits at its right corner.
            if (locX > chartView.getWidth() - w) {
                p.lineTo(x + w - arrowLength, y);
                p.lineTo(x + w, y - 20);
                p.lineTo(x + w, y);
            } else if (locX > w / 2) {
                p.lineTo(x + w / 2 - arrowLength / 2, y);
                p.lineTo(x + w / 2, y - 20);
                p.lineTo(x + w / 2 + arrowLength / 2, y);
            } else {
                p.lineTo(x, y - 20);
                p.lineTo(x + arrowLength, y);
            }
            p.lineTo(x + w, y);
            p.lineTo(x + w, y + h);
            p.lineTo(x, y + h);
            p.lineTo(x, y);
            // The outline is built at the origin and then moved to the marker's final top-left
            // corner.
            p.offset(locX + offset.x, locY + offset.y);
        } else {
            // draw arrow down
            p = new Path();
            float x = 0;
            float y = 0;
            float w = width;
            float h = height;
            float locX = posx;
            float locY = posy;
            float arrowLength = ARROW_SIZE;

            p.moveTo(x, y);
            p.lineTo(x + w , y);
            p.lineTo(x + w , y + h);
            // The tip ends 20 below the box. With offset.y = -h - 32 the bottom edge is 32 above
            // the point and the tip is 12 above it.
            float arrowBottomY = y + h + arrowLength;

            if (locX > chartView.getWidth() - w) {
                p.lineTo(x + w, arrowBottomY - 10);
                p.lineTo(x + w - arrowLength, y + h);
                p.lineTo(x, y + h);
            } else if (locX > w / 2) {
                p.lineTo(x + w / 2 + arrowLength / 2, y + h);
                p.lineTo(x + w / 2, arrowBottomY - 10);
                p.lineTo(x + w / 2 - arrowLength / 2, y + h);
                p.lineTo(x, y + h);
            } else {
                p.lineTo(x + arrowLength, y + h);
                p.lineTo(x , arrowBottomY - 10);
                p.lineTo(x, y + h);
                String s="x="+x;
                String s1="locX="+locX;
            }
            p.lineTo(x, y);
            p.offset(locX + offset.x, locY + offset.y);
        }
        // The stroke is drawn after the fill so the border stays visible on top.
        canvas.drawPath(p, fillPaint);
        canvas.drawPath(p, strokePaint);
        // Translating first makes the inherited view drawing render the text inside the box;
        // restoreToCount then undoes the translation for later chart drawing.
        canvas.translate(posx + offset.x, posy + offset.y);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        MPPointF offset = getOffset();
        View chartView = getChartView();
        float width = getWidth();
        float height = getHeight();
        // The box goes below the point only when there is no room above it for the box plus the
        // arrow gap.
        if ((posY <= height + ARROW_SIZE)) {
            offset.y = ARROW_SIZE;
        } else {
            offset.y = -height - ARROW_SIZE-2;
        }

        // For example, with width 200 on a 1000-wide chart, posX 900 gives -200, posX 500 gives
        // -100 and posX 50 gives 0.
        if (posX > chartView.getWidth() - width) {
            offset.x = -width;
        } else {
            offset.x = 0;

             if (posX > width / 2) {
                offset.x = -width / 2;
            }
        }
        return offset;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
         // Stored so that setTvContent can refresh without a new highlight.
         entry=e;
         this.highlight=highlight;
        titleView.setText(titleText );
        valueView.setText(valueText );
        // The base class re-measures and lays out the view, so the box size follows the new text
        // length.
        super.refreshContent(e, highlight);
    }
    public void setTvContent(String title,String content){
        titleText=title;
        valueText=content;
        // Reuses the last entry and highlight, so the TextViews show the new text at once.
        refreshContent(entry, highlight);
    }
}
