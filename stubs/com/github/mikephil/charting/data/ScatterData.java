// Stand-in for MPAndroidChart (not served here): chart data made of scatter data sets.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;

import java.util.ArrayList;
import java.util.Arrays;

public class ScatterData extends ChartData<IScatterDataSet> {
    public ScatterData(IScatterDataSet... sets) {
        super(new ArrayList<>(Arrays.asList(sets)));
    }
}
