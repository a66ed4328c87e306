package com.norlabex.mars.mpchart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.norlabex.mars.R;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/**
 * Marker that shows a text set from outside through setTvContent, not text built from the entry.
 */
@SuppressLint("ViewConstructor")
public class MyMarkerView extends MarkerView {
    public final TextView contentView;
    public String content = "";
    public Highlight highlight;
    public Entry entry;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        contentView = findViewById(R.id.tvContent);
    }

    @Override
    public MPPointF getOffset() {
        // Centers the marker over the point and puts it just above. Width 80 and height 40 give
        // (-40, -40). The width halving is integer division.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    // runs every time the MarkerView is redrawn, can be used to update the
// content (user-interface)
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Shows the last stored text and keeps the entry and highlight so setTvContent can refresh
        // again.
        contentView.setText(content);
        this.entry = entry;
        this.highlight = highlight;

        super.refreshContent(entry, highlight);
    }

    public void setTvContent(String content) {
        this.content = content;
        // Reuses the last entry and highlight, which stay null until refreshContent first runs.
        refreshContent(entry, highlight);
    }
}
