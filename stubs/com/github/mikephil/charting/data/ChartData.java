// Stand-in for MPAndroidChart (not served here): the data sets a chart shows, with their combined bounds.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class ChartData<T extends IDataSet> {
    /** The caller's list itself when one is passed in. */
    protected List<T> dataSets;
    private float xMin, xMax;
    private float leftMin, leftMax, rightMin, rightMax;

    public ChartData() {
        dataSets = new ArrayList<>();
        notifyDataChanged();
    }

    public ChartData(List<T> sets) {
        dataSets = sets != null ? sets : new ArrayList<>();
        notifyDataChanged();
    }

    public List<T> getDataSets() {
        return dataSets;
    }

    public int getDataSetCount() {
        return getDataSets().size();
    }

    public T getDataSetByIndex(int index) {
        List<T> sets = getDataSets();
        return index >= 0 && index < sets.size() ? sets.get(index) : null;
    }

    public void addDataSet(T set) {
        if (set == null) return;
        getDataSets().add(set);
        notifyDataChanged();
    }

    /** Adds the entry to the data set at the index and widens the bounds. */
    public void addEntry(Entry e, int dataSetIndex) {
        T set = getDataSetByIndex(dataSetIndex);
        if (set != null && set.addEntry(e)) notifyDataChanged();
    }

    public int getEntryCount() {
        int count = 0;
        for (T set : getDataSets()) if (set != null) count += set.getEntryCount();
        return count;
    }

    /** Recomputes the bounds of every set and of the whole data. */
    public void notifyDataChanged() {
        xMin = leftMin = rightMin = Float.MAX_VALUE;
        xMax = leftMax = rightMax = -Float.MAX_VALUE;
        for (T set : getDataSets()) {
            if (set == null) continue;
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            xMin = Math.min(xMin, set.getXMin());
            xMax = Math.max(xMax, set.getXMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                leftMin = Math.min(leftMin, set.getYMin());
                leftMax = Math.max(leftMax, set.getYMax());
            } else {
                rightMin = Math.min(rightMin, set.getYMin());
                rightMax = Math.max(rightMax, set.getYMax());
            }
        }
    }

    public float getXMin() {
        return xMin;
    }

    public float getXMax() {
        return xMax;
    }

    /** Lowest y of the sets on the axis, or of the other axis' sets when it has none. */
    public float getYMin(YAxis.AxisDependency axis) {
        boolean left = axis == YAxis.AxisDependency.LEFT;
        float own = left ? leftMin : rightMin;
        return own != Float.MAX_VALUE ? own : (left ? rightMin : leftMin);
    }

    public float getYMax(YAxis.AxisDependency axis) {
        boolean left = axis == YAxis.AxisDependency.LEFT;
        float own = left ? leftMax : rightMax;
        return own != -Float.MAX_VALUE ? own : (left ? rightMax : leftMax);
    }

    /** The entry at the highlight's x and y, else the set's entry at its x nearest in y. */
    public Entry getEntryForHighlight(Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        if (set == null) return null;
        Entry best = null;
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null || e.getX() != h.getX()) continue;
            if (e.getY() == h.getY()) return e;
            if (best == null || Math.abs(e.getY() - h.getY()) < Math.abs(best.getY() - h.getY())) best = e;
        }
        return best;
    }
}
