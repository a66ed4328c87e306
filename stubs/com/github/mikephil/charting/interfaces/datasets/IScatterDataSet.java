// Stand-in for MPAndroidChart (not served here): a data set drawn as scatter shapes.
package com.github.mikephil.charting.interfaces.datasets;

public interface IScatterDataSet extends IDataSet {
}
