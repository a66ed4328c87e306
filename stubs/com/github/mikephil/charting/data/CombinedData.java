// Stand-in for MPAndroidChart (not served here): line and scatter data shown together by a CombinedChart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet> {
    private LineData lineData;
    private ScatterData scatterData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        lineData = data;
        notifyDataChanged();
    }

    public void setData(ScatterData data) {
        scatterData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return lineData;
    }

    public ScatterData getScatterData() {
        return scatterData;
    }

    /** A fresh list of the line sets followed by the scatter sets; indices of highlights refer to it. */
    @Override
    public List<IDataSet> getDataSets() {
        List<IDataSet> all = new ArrayList<>();
        if (lineData != null) all.addAll(lineData.getDataSets());
        if (scatterData != null) all.addAll(scatterData.getDataSets());
        return all;
    }

    @Override
    public void addDataSet(IDataSet set) {
        throw new UnsupportedOperationException("add data sets to the line or scatter data");
    }
}
