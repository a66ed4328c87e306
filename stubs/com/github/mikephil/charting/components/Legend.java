// Stand-in for MPAndroidChart (not served here): the legend items (rebuilt from the data sets on each notifyDataSetChanged).
package com.github.mikephil.charting.components;

import java.util.List;

public class Legend extends ComponentBase {

    public enum LegendForm { NONE, DEFAULT, SQUARE, CIRCLE, LINE }

    private LegendEntry[] entries = new LegendEntry[0];
    private LegendForm form = LegendForm.SQUARE;
    /** dp */
    private float formSize = 8f;
    private float formLineWidth = 3f;

    public LegendEntry[] getEntries() {
        return entries;
    }

    public void setEntries(List<LegendEntry> list) {
        entries = list.toArray(new LegendEntry[0]);
    }

    public LegendForm getForm() {
        return form;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    public float getFormSize() {
        return formSize;
    }

    public float getFormLineWidth() {
        return formLineWidth;
    }
}
