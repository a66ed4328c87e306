/*
 * Draws a roast history on an MPAndroidChart combined chart: temperature readings as a smoothed
 * line on the left axis, the change between consecutive readings as a line on the right axis, and
 * three kinds of crack events as scatter markers. Callers run initView first, which sets the
 * shared static compactMode flag and the axis ranges. setDataList runs next; it rebuilds every
 * entry list, creates the data sets and installs them, and the set builders read compactMode for
 * their sizes. Common.isCloudEnabled chooses between raw readings under a Celsius label and
 * converted readings under a Fahrenheit label, both when entries are built and when axis labels
 * are formatted at draw time. CrackOccur adds a dashed crosshair for one point when it is called.
 */
package com.norlabex.mars.mpchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.gson.Gson;
import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.beans.HeatInfo;
import com.norlabex.mars.beans.roast.Heat;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class HistoryResultLineChart extends CombinedChart {

    public final Context context;
    /**
     * Created and attached as the chart marker by initView; null before that call.
     */
    public MyMarkerView mMarkerView;
    /**
     * Static, so the most recent initView call on any instance sets the text and form sizes of
     * data sets built later by every instance.
     */
    public static boolean compactMode;


    public HistoryResultLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    /**
     * Cloud-mode axis defaults; the Fahrenheit branch of initView scales the right-axis values by
     * 9/5.
     */
    public final float defaultLeftMax = 250f, defaultLeftGranularity = 50f;
    public final float defaultRightMax = 50f, defaultRightMaxTemp = 50f, defaultRightGranularity = 10f;

    /**
     * Shared static axis settings that initView overwrites on each call; the axes copy these
     * values only at that moment, so changing them later has no effect until initView runs again.
     */
    public static float LEFT_MIN = 0;
    public static float LEFT_MAX = 250f;
    public static float LEFT_GRANULARITY = 50f;
    public static float LEFT_MAX_TEMP = 250f;
    public static float LEFT_MIN_TEMP = 61f;
    public static float X_MIN = 0;
    /**
     * Thresholds, and the maxima they select, used by setXAxisMax, in the same x units as the
     * entries.
     */
    public static float X_MAX1_DEPENDS = 900, X_MAX2_DEPENDS = 1500, X_MAX3_DEPENDS = 2100;
    public static float X_MAX1 = 1500, X_MAX2 = 1800, X_MAX3 = 2100;
    public static float RIGHT_MIN = 0;
    public static float RIGHT_MAX = 50f;
    public static float RIGHT_MAX_TEMP = 50f;
    public static float RIGHT_MIN_TEMP = 0;
    public static float RIGHT_GRANULARITY = 10f;

    public List<Entry> values;
    /**
     * CreateRoastSet rebuilds both trios on every call; setDataList shows the plain trio in cloud
     * mode and the trio suffixed Compact otherwise.
     */
    public LineDataSet roastTempSet, roastTimeSet, rateSet, roastTempSetCompact, roastTimeSetCompact,
            rateSetCompact;
    public ScatterDataSet crackSet, triangleSet, circleSet;
    public LineData lineData;
    /**
     * Final lists reused across setDataList calls, which clears them all first. entries and
     * allConvertedEntries mix readings with crack points, while roastEntries and
     * convertedRoastEntries hold readings only.
     */
    public final ArrayList<Entry> entries = new ArrayList<>();
    public final ArrayList<Entry> roastEntries = new ArrayList<>();
    public final ArrayList<Entry> allConvertedEntries = new ArrayList<>();
    public final ArrayList<Entry> convertedRoastEntries = new ArrayList<>();
    public final ArrayList<Entry> rateEntries = new ArrayList<>();
    public final ArrayList<Entry> convertedRateEntries = new ArrayList<>();
    public final ArrayList<Entry> crackEntries = new ArrayList<>();
    public final ArrayList<Entry> triangleEntries = new ArrayList<>();
    public final ArrayList<Entry> circleEntries = new ArrayList<>();

    public HistoryResultLineChart(Context context) {
        super(context);
        this.context = context;
    }

    public HistoryResultLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Adds a vertical dashed line at x on the x axis and a horizontal one at y on the left axis,
     * then returns the point as a HeatInfo. Each call adds two more limit lines, and nothing in
     * this class removes them, so the crosshairs add up across calls.
     */
    public HeatInfo CrackOccur(double x, double y) {
        HeatInfo heatInfo = new HeatInfo(0f, 0);
        YAxis leftAxis = getAxisLeft();
        XAxis topAxis = getXAxis();

        float xpos = (float) x;
        float ypos = (float) y;

        Common.formatHms((int) xpos);

        LimitLine ll1 = new LimitLine(xpos, "");
        ll1.setLineWidth(1f);
        ll1.enableDashedLine(10f, 10f, 0f);
        ll1.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll1.setTextSize(5f);
        ll1.setLineColor(Color.BLACK);

        LimitLine ll2 = new LimitLine(ypos, "");
        ll2.setLineWidth(1f);
        ll2.enableDashedLine(10f, 10f, 0f);
        ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll2.setTextSize(5f);
        ll2.setLineColor(Color.BLACK);
        // The horizontal line goes on the left axis, so y is read in left-axis units, not in
        // right-axis rate units.
        topAxis.addLimitLine(ll1);
        leftAxis.addLimitLine(ll2);

        heatInfo.setTimeline(xpos);
        heatInfo.setTemperature(ypos);
        return heatInfo;
    }

    /**
     * Wraps the crack entries in an X-shaped scatter set with highlighting off and stores it in
     * crackSet; setDataList then adds it to the scatter data.
     */
    public void CreateCrackSet(ArrayList<Entry> values1) {
        String XAxis = getResources().getString(R.string.crack);
        String YAxis = getResources().getString(R.string.crack_temperature);
        String temp = String.format("%s/%s", XAxis, YAxis);
        ScatterDataSet set1 = new ScatterDataSet(values1);
        set1.setColor(getResources().getColor(R.color.crackColor, null));
        set1.setScatterShape(ScatterChart.ScatterShape.X);
        set1.setScatterShapeSize(20f);
        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);

        this.crackSet = set1;
    }

    /**
     * Builds all six line sets whatever the mode: the first pair from the Celsius-labelled lists,
     * the second from the Fahrenheit-labelled ones. The rate sets come from the rateEntries and
     * convertedRateEntries fields, not from parameters, so setDataList must fill those fields
     * first.
     */
    public void CreateRoastSet(ArrayList<Entry> createRoastTempSet, ArrayList<Entry> createRoastTimeSet,
                               ArrayList<Entry> createRoastTempSetCompact, ArrayList<Entry> createRoastTimeSetCompact,
                               boolean getRateGraphVisibility) {


        // The temperature line uses the list that includes crack points; the time set uses
        // readings only.
        final LineDataSet set1 = createRoastTempSet(createRoastTempSet, R.string.meat_temp_celsius);
        final LineDataSet setCircle = createRoastTimeSet(createRoastTimeSet);
        roastTempSet = set1;
        roastTimeSet = setCircle;

        final LineDataSet set1_compact = createRoastTempSet(createRoastTempSetCompact, R.string.meat_temp_fahrenheit);
        final LineDataSet setCircle_compact = createRoastTimeSet(createRoastTimeSetCompact);
        roastTempSetCompact = set1_compact;
        roastTimeSetCompact = setCircle_compact;

        final LineDataSet rateSet1 = setRateSet(rateEntries, R.string.rates);
        final LineDataSet rateSet3 = setRateSet(convertedRateEntries, R.string.rates);
        rateSet = rateSet1;
        rateSetCompact = rateSet3;

        // A hidden set stays in the data but is not drawn; both rate variants follow the same
        // flag.
        rateSet.setVisible(getRateGraphVisibility);
        rateSetCompact.setVisible(getRateGraphVisibility);
    }

    /**
     * Must run before setDataList, because it sets compactMode, which every data-set builder
     * reads, and the axis ranges. Xmax chooses the x-axis maximum through setXAxisMax.
     */
    public void initView(boolean compactMode, int Xmax) {
        setMarker(mMarkerView = new MyMarkerView(context, R.layout.marker));
        HistoryResultLineChart.compactMode = compactMode;
        setTouchEnabled(true);
        setPinchZoom(false);
        getDescription().setEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(true);
        setDrawBorders(false);

        {   // // X-Axis Style // //
            XAxis x = getXAxis();
            x.setPosition(XAxis.XAxisPosition.BOTTOM);
            if (compactMode)
                x.setTextSize(8f);
            else
                x.setTextSize(11f);
            x.setYOffset(3);
            x.setTextColor(context.getColor(R.color.text));

            // The upper bound is chosen from Xmax and the lower bound is fixed at X_MIN; see
            // setXAxisMax for values above X_MAX3_DEPENDS.
            setXAxisMax(Xmax);
            x.setAxisMinimum(X_MIN);
            x.setGranularityEnabled(true);
            // The granularity is SingleTapLineChart's static constant, so changing it there also
            // changes this axis.
            x.setGranularity(SingleTapLineChart.X_GRANULARITY);
            x.setDrawAxisLine(true);
            x.setDrawLabels(true);
            x.setLabelCount(15);

            // Shows whole minutes by integer division of the x value by 60, which truncates: 150
            // becomes "2" and 59 becomes "0".
            x.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    int mins = (int) value / 60;
                    return mins + "";
                }
            });
        }


        // Cloud mode: left axis 0 to 250 in steps of 50, right axis 0 to 50 in steps of 10. This
        // branch does not assign LEFT_MAX_TEMP or LEFT_MIN_TEMP, so they keep their current
        // values.
        if (Common.isCloudEnabled) {
            LEFT_MAX = defaultLeftMax;
            LEFT_MIN = 0f;
            LEFT_GRANULARITY = defaultLeftGranularity;

            RIGHT_MAX = defaultRightMax;
            RIGHT_MIN = 0f;
            RIGHT_MAX_TEMP = defaultRightMaxTemp;
            RIGHT_MIN_TEMP = 0f;
            RIGHT_GRANULARITY = defaultRightGranularity;
        } else {
            LEFT_MAX = 500f;
            LEFT_MIN = 0f;
            LEFT_MAX_TEMP = 500f;
            LEFT_MIN_TEMP = 0f;
            LEFT_GRANULARITY = 100f;

            // Right maximum is 50 * 9 / 5 = 90; granularity below is 90 / 5 = 18, giving five
            // steps. Left axis runs 0 to 500 in steps of 100.
            RIGHT_MAX = defaultRightMax * 9f / 5f;
            RIGHT_MIN = 0f;
            RIGHT_MAX_TEMP = defaultRightMaxTemp * 9f / 5f;
            RIGHT_MIN_TEMP = 0f;
            RIGHT_GRANULARITY = (RIGHT_MAX - RIGHT_MIN) / 5f;
        }

        {   // // Y-Axis Style // //
            YAxis y = getAxisLeft();
            y.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

            y.setAxisMaximum(LEFT_MAX);
            y.setAxisMinimum(LEFT_MIN);
            y.setGranularity(LEFT_GRANULARITY);
            y.setYOffset(6f);
            y.setTextColor(context.getColor(R.color.text));
            y.setDrawAxisLine(true);
            y.setDrawLabels(true);
            y.setDrawGridLines(true);
            y.setDrawTopYLabelEntry(false);

            if (compactMode)
                y.setTextSize(8f);
            else {
                y.setTextSize(11f);
                // Only the full-size layout animates; compact charts draw at once.
                animateX(1000);
            }

            // Reads Common.isCloudEnabled each time a label is drawn, not at setup, so the unit
            // text follows the flag's current value; a value of 123.9 is passed to the format as
            // "123".
            y.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String temp;
                    if (Common.isCloudEnabled)
                        temp = String.format(getResources().getString(R.string.celsius), (int) value + "");
                    else
                        temp = String.format(getResources().getString(R.string.fahrenheit), (int) value + "");
                    return temp;
                }
            });
        }

        {   // // Y-Axis Style // //
            YAxis y2 = getAxisRight();
            y2.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            // The rate set draws against this axis, because setRateSet binds it to
            // AxisDependency.RIGHT.
            y2.setGranularity(RIGHT_GRANULARITY);
            y2.setYOffset(6f);
            y2.setTextColor(context.getColor(R.color.text));
            y2.setAxisMaximum(RIGHT_MAX);
            y2.setAxisMinimum(RIGHT_MIN);
            y2.setDrawAxisLine(true);
            y2.setDrawLabels(true);
            y2.setDrawGridLines(true);
            Legend legend = getLegend();
            legend.setForm(Legend.LegendForm.DEFAULT);

            if (compactMode)
                y2.setTextSize(8f);
            else
                y2.setTextSize(11f);
            y2.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String val;
                    if (Common.isCloudEnabled)
                        val = String.format(getResources().getString(R.string.celsius), (int) value + "");
                    else
                        val = String.format(getResources().getString(R.string.fahrenheit), (int) value + "");
                    return val;
                }
            });
        }
        getLegend().setEnabled(false);
    }

    /**
     * Builds a grey, horizontally smoothed line on the right axis whose value labels show each
     * point truncated to an int (3.8 shows "3"). Sizes follow compactMode as set by the last
     * initView.
     */
    public final LineDataSet setRateSet(ArrayList<Entry> createTemporaryDataSet, int lblText) {
        final LineDataSet set1 = new LineDataSet(createTemporaryDataSet, getResources().getString(lblText));
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.disableDashedLine();
        set1.disableDashedHighlightLine();
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        if (compactMode) {
            set1.setFormSize(7f);
            set1.setValueTextSize(6f);
        } else {
            set1.setFormSize(15f);
            set1.setValueTextSize(10f);
        }
        set1.setColor(Color.parseColor("#585757"));
        set1.setHighlightEnabled(false);
        set1.setDrawFilled(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawValues(true);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) (value) + "";
            }
        });
        return set1;
    }

    /**
     * White with zero line width; its y values are drawn as integer labels, and its label is
     * empty.
     */
    public final LineDataSet createRoastTimeSet(ArrayList<Entry> values1) {
        //Roasting Timeline
        final LineDataSet set2 = new LineDataSet(values1, "");
        set2.disableDashedLine();
        set2.disableDashedHighlightLine();
        set2.setDrawCircles(false);
        set2.setLineWidth(0f);
        set2.setFormLineWidth(0f);
        set2.setHighlightEnabled(false);
        set2.setDrawFilled(false);
        set2.setColor(Color.WHITE);
        set2.setDrawValues(true);
        set2.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) (value) + "";
            }
        });
        if (compactMode) {
            set2.setFormSize(9f);
            set2.setValueTextSize(6f);
        } else {
            set2.setFormSize(15f);
            set2.setValueTextSize(10f);
        }
        return set2;
    }

    /**
     * Red cubic-bezier temperature line with no value labels and no highlight; the label is a
     * resource id, so one builder serves both unit variants.
     */
    public final LineDataSet createRoastTempSet(ArrayList<Entry> readings, int label) {
        final LineDataSet set1 = new LineDataSet(readings, getResources().getString(label));
        set1.setCircleRadius(0f);
        set1.resetCircleColors();
        set1.setColor(getResources().getColor(R.color.red, null));
        set1.setDrawCircles(false);
        set1.setLineWidth(1f);
        set1.setFormLineWidth(1f);
        set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));

        set1.setHighlightEnabled(false);
        set1.setDrawFilled(false);
        set1.setDrawValues(false);
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return (int) (value) + "";
            }
        });
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        if (compactMode) {
            set1.setFormSize(9f);
            set1.setValueTextSize(4f);
        } else {
            set1.setFormSize(15f);
            set1.setValueTextSize(10f);
        }
        return set1;
    }

    /**
     * Rebuilds every list and data set from the heat lists and installs them. The rate is the
     * change from the previous list element, not from the previous point in time, so the result
     * depends on the order of dataList.
     */
    public void setDataList(List<Heat> dataList, List<Heat> Crack, List<Heat> firstCrack, List<Heat> secondCrack, boolean getRateGraphVisibility) {
        // Clearing comes first because these final lists persist between calls and would otherwise
        // grow with each call.
        entries.clear();
        roastEntries.clear();
        allConvertedEntries.clear();
        convertedRoastEntries.clear();
        rateEntries.clear();
        convertedRateEntries.clear();
        crackEntries.clear();
        triangleEntries.clear();
        circleEntries.clear();

        //Builds roast entries (skipping incomplete readings) and calculates the temperature rate
        if (Common.isCloudEnabled) {
            for (int i = 0; i < dataList.size(); i++) {
                // In cloud mode, a reading missing either its temperature or its time is skipped.
                if (dataList.get(i).getTemperature() != null && dataList.get(i).getTimeline() != null) {
                    Entry temp = new Entry(dataList.get(i).getTimeline().floatValue(), dataList.get(i).getTemperature().floatValue());
                    entries.add(temp);
                    roastEntries.add(temp);
                    // Rate is the integer difference between this element's temperature and the
                    // previous one's, plotted at this reading's time: 101.7 after 99.2 gives 101 -
                    // 99 = 2. The previous element only needs a temperature, not a time.
                    if (i > 0 && dataList.get(i - 1).getTemperature() != null) {
                        double rate =
                                dataList.get(i).getTemperature().intValue() - dataList.get(i - 1).getTemperature().intValue();
                        rateEntries.add(new Entry(dataList.get(i).getTimeline().floatValue(), (float) rate));
                    }
                }
            }
        } else {
            // Each reading is converted with Common.celsiusToFahrenheit and added to both
            // converted lists; the rate is the difference of the converted values of consecutive
            // elements.
            for (int i = 0; i < dataList.size(); i++) {
                Entry temp = new Entry(dataList.get(i).getTimeline().floatValue(), (float) Common.celsiusToFahrenheit(dataList.get(i).getTemperature().intValue()));

                allConvertedEntries.add(temp);
                convertedRoastEntries.add(temp);

                if (i > 0) {
                    double rate = Common.celsiusToFahrenheit(dataList.get(i).getTemperature().intValue()) -
                            Common.celsiusToFahrenheit(dataList.get(i - 1).getTemperature().intValue());
                    convertedRateEntries.add(new Entry(dataList.get(i).getTimeline().floatValue(),
                            (float) rate));
                }
            }
        }

        //Calculates temperature at X crack
        if (Common.isCloudEnabled) {
            // Each crack point goes into its marker list and into the temperature line's list, so
            // the line passes through it; x is truncated, so 615.8 becomes 615.
            for (Heat item : Crack) {
                new Gson().toJson(item);
                if (item != null) {
                    if (item.getTimeline() != null) {
                        if (item.getTemperature() != null) {
                            crackEntries.add(new Entry(item.getTimeline().intValue(), item.getTemperature().floatValue()));
                            entries.add(new Entry(item.getTimeline().intValue(), item.getTemperature().floatValue()));
                        }
                    }
                }
            }
        } else {
            //Calculates temperature at X crack in Fahrenheit
            for (Heat item : Crack) {
                if (item != null) {
                    crackEntries.add(new Entry(item.getTimeline().intValue(),
                            (float) Common.celsiusToFahrenheit(item.getTemperature().doubleValue())));
                    allConvertedEntries.add(new Entry(item.getTimeline().intValue(),
                            (float) Common.celsiusToFahrenheit(item.getTemperature().doubleValue())));
                }
            }
        }
        // Runs after the crack loops, so the set wraps every crack entry gathered in either mode.
        CreateCrackSet(crackEntries);
        //[1st Crack Event only]: Calculates temperature at crack (displays triangle icon)
        if (Common.isCloudEnabled) {
            // First-crack points are placed twice, like cracks: as triangle markers and on the
            // temperature line.
            for (Heat item : firstCrack) {
                new Gson().toJson(item);
                if (item != null) {
                    triangleEntries.add(new Entry(item.getTimeline().intValue(), item.getTemperature().floatValue()));
                    entries.add(new Entry(item.getTimeline().intValue(), item.getTemperature().floatValue()));
                }
            }
        } else {
            //[1st Crack Event only]: Calculates temperature at crack in Fahrenheit(displays triangle icon)
            for (Heat item : firstCrack) {
                if (item != null) {
                    triangleEntries.add(new Entry(item.getTimeline().intValue(),
                            (float) Common.celsiusToFahrenheit(item.getTemperature().doubleValue())));
                    allConvertedEntries.add(new Entry(item.getTimeline().intValue(),
                            (float) Common.celsiusToFahrenheit(item.getTemperature().doubleValue())));
                }
            }
        }
        // Triangle scatter set for first cracks, built inline with the same size and settings as
        // the crack set.
        final ScatterDataSet set2 = new ScatterDataSet(triangleEntries);
        set2.setColor(getResources().getColor(R.color.firstCrackColor, null));
        set2.setScatterShape(ScatterChart.ScatterShape.TRIANGLE);
        set2.setScatterShapeSize(20f);
        set2.setDrawValues(false);
        set2.setHighlightEnabled(false);
        triangleSet = set2;

        //[2nd Crack Event only]: Calculates temperature at crack (displays circle icon)
        if (Common.isCloudEnabled) {
            for (Heat item : secondCrack) {
                new Gson().toJson(secondCrack);
                // Only items whose time truncates to a nonzero int are plotted: 0.4 gives 0 and is
                // skipped, while 12.0 is kept.
                if (item.getTimeline().intValue() != 0) {
                    circleEntries.add(new Entry(item.getTimeline().intValue(), item.getTemperature().floatValue()));
                    entries.add(new Entry(item.getTimeline().intValue(), item.getTemperature().floatValue()));
                }
            }
        } else {
            //[2nd Crack Event only]: Calculates temperature at crack (displays circle icon) in Fahrenheit
            for (Heat item : secondCrack) {
                if (item.getTimeline().intValue() != 0) {
                    circleEntries.add(new Entry(item.getTimeline().intValue(),
                            (float) Common.celsiusToFahrenheit(item.getTemperature().doubleValue())));
                    allConvertedEntries.add(new Entry(item.getTimeline().intValue(),
                            (float) Common.celsiusToFahrenheit(item.getTemperature().doubleValue())));
                }
            }
        }
        final ScatterDataSet set3 = new ScatterDataSet(circleEntries);
        set3.setColor(getResources().getColor(R.color.secondCrackColor, null));
        set3.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        set3.setScatterShapeSize(20f);
        set3.setDrawValues(false);
        set3.setHighlightEnabled(false);
        circleSet = set3;

        // set ROAST to chart
        roastEntries.size();
        if (Common.isCloudEnabled) {
            // Crack points were appended after the readings, so the mixed list is sorted again by
            // x; MPAndroidChart line data sets expect entries in ascending x order.
            entries.sort((first, second) -> Float.compare(first.getX(), second.getX()));
            // Both unit variants are built in either mode; here the converted lists are empty, so
            // only the plain trio is added to the line data.
            CreateRoastSet(entries, roastEntries, allConvertedEntries, convertedRoastEntries, getRateGraphVisibility);
            lineData = new LineData(roastTempSet, roastTimeSet, rateSet);
        } else {
            // Mirror case: entries and roastEntries are empty here, so only the Compact trio is
            // used.
            allConvertedEntries.sort(Comparator.comparing(Entry::getX));
            CreateRoastSet(entries, roastEntries, allConvertedEntries, convertedRoastEntries, getRateGraphVisibility);
            lineData = new LineData(roastTempSetCompact, roastTimeSetCompact, rateSetCompact);
        }

        // combine the crack markers with the roast lines
        ScatterData sd = new ScatterData(crackSet);
        sd.addDataSet(triangleSet);
        sd.addDataSet(circleSet);
        // Scatter markers and line sets go into one CombinedData; notifyDataChanged after each
        // setData recomputes its bounds.
        CombinedData data = new CombinedData();
        data.setData(sd);
        data.notifyDataChanged();
        data.setData(lineData);
        data.notifyDataChanged();
        rateEntries.size();
        // setData replaces any earlier data; notifyDataSetChanged and invalidate then recompute
        // the axes and redraw.
        setData(data);
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Chooses the x-axis maximum from bands: up to 900 gives 1500, up to 1500 gives 1800, up to
     * 2100 gives 2100, so 1200 gives 1800. Above 2100 no branch runs, and the axis keeps whatever
     * maximum it already had.
     */
    public void setXAxisMax(float X) {
        XAxis x = getXAxis();
        if (X <= X_MAX1_DEPENDS) {
            x.setAxisMaximum(X_MAX1);
        } else if (X <= X_MAX2_DEPENDS) {
            x.setAxisMaximum(X_MAX2);
        } else if (X <= X_MAX3_DEPENDS) {
            x.setAxisMaximum(X_MAX3);
        }
    }
}
