/*
 * Extends an MPAndroidChart line chart to show a roast profile curve next to live roast
 * temperature, rate of rise (RoR) and heat markers. initChart builds the roast, minute-label, RoR
 * and heat data sets over entry lists held as fields. setChartData configures the axes and stores
 * the profile entries and endEntry. profileDataSet then builds fresh chart data holding only the
 * profile and range sets, so SwitchTemperature must run afterwards to append the sets for the unit
 * picked by Common.isCloudEnabled (Celsius when true, Fahrenheit when false). Touch and selection
 * callbacks track the selected point and its pixel position, and changeTouchEntry uses them to
 * rewrite one profile entry.
 */
package com.norlabex.mars.mpchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Utils;
import com.norlabex.mars.Common;
import com.norlabex.mars.FileLogger;
import com.norlabex.mars.R;
import com.norlabex.mars.beans.HeatInfo;
import com.norlabex.mars.beans.roast.ProfileRole;

import app.chart.format.WholeValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The chart acts as its own gesture, value-selection and touch listener; initChart registers it
 * for all three.
 */
public class SingleTapLineChart extends LineChart implements OnChartGestureListener, OnChartValueSelectedListener, View.OnTouchListener {


  /**
   * Created in initChart and attached as the chart marker. SetMarkerText updates its text.
   */
  public XYMarkerView xyMarkerView;
  /**
   * Written by setLock and read only in the double-tap branch of onChartGestureEnd.
   */
  public boolean locked = false;

  public SingleTapLineChart(Context context) {
    super(context);
    // The final context field has to be assigned in every constructor before initChart runs,
    // because initChart uses it to build the marker view.
    this.context = context;
    initChart();
  }

  public SingleTapLineChart(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    initChart();
  }

  public SingleTapLineChart(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    initChart();
  }



  public LineData mRoastLinedata = new LineData();

  /**
   * Runs from each constructor after the super constructor returns, so fields with initializers,
   * such as the entry lists, already exist here.
   */
  public final void initChart() {
    logger = new FileLogger("SingleTapLineChart");
    logger.logInfo("init chart ");

    // Starts empty so profileDataSet has a list even before setChartData replaces it with the
    // caller's list.
    profileEntries = new ArrayList<>();

    getDescription().setEnabled(false);


    setTouchEnabled(true);
    setDragEnabled(true);
    setScaleEnabled(false);
    setPinchZoom(false);
    setDrawBorders(false);

    // Registering this object lets onValueSelected and the gesture callbacks track which profile
    // point is touched. onTouch (registered at 94) records the raw touch positions used to judge
    // drag direction.
    setTouchEnabled(true);
    setOnChartGestureListener(this);
    setOnChartValueSelectedListener(this);

    setDragEnabled(true);
    setScaleEnabled(false);
    setOnTouchListener(this);

    // set the max visible entries count
    setMaxVisibleValueCount(10000);
    // The marker gets a reference to this chart before it is installed with setMarker.
    xyMarkerView = new XYMarkerView(context);
    xyMarkerView.setChartView(this);
    setMarker(xyMarkerView);

    // While a finger drags, the highlight moves from entry to entry, so onValueSelected fires over
    // and over during one gesture.
    setHighlightPerDragEnabled(true);

    ContextCompat.getDrawable(context, R.drawable.fade_red);

    // Each unit gets a visible red per-second line and a hidden minute set that only prints value
    // labels. addEntryRoast appends to these same field lists rather than to the sets.
    LineDataSet roastCel = createRedDataSet(secondCelsiusEntries, R.string.ROAST_CHART_LABEL_NAME_CEL);
    LineDataSet roastCelMinute = createHiddenRoastSet(minuteCelsiusEntries);
    roastCelsiusSet = roastCel;
    roastCelsiusMinuteSet = roastCelMinute;

    LineDataSet roastFah = createRedDataSet(secondFahEntries, R.string.ROAST_CHART_LABEL_NAME_FAH);
    LineDataSet roastFahMinute = createHiddenRoastSet(minuteFahEntries);
    roastFahSet = roastFah;
    roastFahMinuteSet = roastFahMinute;


    // Both RoR sets depend on the right axis. Which one is shown is decided by SwitchTemperature.
    LineDataSet roRCelSet = createRightAxisSet(celsiusRoREntries, R.string.ROAST_CHART_LABEL_NAME_RoR_CEL);
    LineDataSet roRFahSet = createRightAxisSet(fahRoREntries, R.string.ROAST_CHART_LABEL_NAME_RoR_FAH);
    createRightAxisSet(extraRoREntries, R.string.ROAST_CHART_LABEL_NAME_RoR_CEL);

    celsiusRoRSet = roRCelSet;
    fahRoRSet = roRFahSet;

    // The empty label means notifyDataSetChanged drops this set from the legend. CrackOccur
    // appends its points to heatEntries, and highlighting is off so a tap never selects a heat
    // marker.
    LineDataSet _heatSet = new LineDataSet(heatEntries, "");
    _heatSet.setFillAlpha(65);
    _heatSet.setFillColor(Color.RED);
    _heatSet.setFillDrawable(null);
    _heatSet.setColor(Color.WHITE);
    _heatSet.setCircleColor(Color.WHITE);
    _heatSet.setCircleHoleColor(Color.BLUE);
    _heatSet.setDrawValues(false);
    _heatSet.setHighlightEnabled(false);
    _heatSet.setDrawFilled(false);
    heatSet = _heatSet;
  }

  // region SingleTapLineChart Interface
  public void SwitchTemperature() {
    ((LineData) this.getData()).getDataSetCount();
    // When the data set count is at least 2, the list is cut back to its first two items.
    // profileDataSet adds profileSet and rangeSet first. The current unit's sets and heatSet are
    // then appended after them.
    if (((LineData) this.getData()).getDataSetCount() >= 2) {
      // Sets 0 and 1 are captured before the list is cleared, then re-added in the same order. The
      // trim removes the unit and heat sets added by an earlier call, so repeated calls leave six
      // sets (profile, range, three unit sets, heat) instead of piling them up. The method needs
      // chart data to exist, so profileDataSet must run first.
      ILineDataSet f = ((LineData) this.getData()).getDataSets().get(0);
      ILineDataSet s = ((LineData) this.getData()).getDataSets().get(1);
      ((LineData) this.getData()).getDataSets().clear();
      ((LineData) this.getData()).getDataSets().add(f);
      ((LineData) this.getData()).getDataSets().add(s);
    }

    // The same flag also decides which list addEntryRoR fills, which last entry CrackOccur reads,
    // and the axis ranges in setChartData.
    if (Common.isCloudEnabled) {
      if (roastCelsiusSet != null)
        ((LineData) this.getData()).addDataSet(roastCelsiusSet);
      if (roastCelsiusMinuteSet != null)
        ((LineData) this.getData()).addDataSet(roastCelsiusMinuteSet);
      if (celsiusRoRSet != null)
        ((LineData) this.getData()).addDataSet(celsiusRoRSet);
    } else {
      if (roastFahSet != null)
        ((LineData) this.getData()).addDataSet(roastFahSet);
      if (roastFahMinuteSet != null)
        ((LineData) this.getData()).addDataSet(roastFahMinuteSet);
      if (fahRoRSet != null)
        ((LineData) this.getData()).addDataSet(fahRoRSet);
    }
    ((LineData) this.getData()).addDataSet(heatSet);
  }

  // region Remove Empty Line
  @Override
  public void notifyDataSetChanged() {
    // Runs first so the legend holds entries for the current data sets before the unlabeled ones
    // are filtered out.
    super.notifyDataSetChanged();
    // Sets created with an empty label: the two hidden minute sets, the range set and the heat
    // set.
    Legend l = getLegend();

    // drop legend entries without a label
    List<LegendEntry> listLegendComplete
            = Arrays.asList(l.getEntries()).stream()
            .filter(legendEntry -> legendEntry.label != null && !legendEntry.label.isEmpty())
            .collect(Collectors.toList());

    // The legend keeps the remaining entries in their original order. If nothing is left, it
    // gets a zero-length array.
    l.setEntries(listLegendComplete);
  }
  // endregion

  public interface OnSingleTapListener {
  }

  // endregion

  // region SingleTapLineChart Public Field
  public int getCurrentIndex() {
    // Set to the last profile index by profileDataSet and to the touched point by onValueSelected.
    // changeTouchEntry uses it as the index to rewrite.
    return currentIndex;
  }

  public Boolean getRoastValueVisible() {
    // The minute sets carry the temperature labels. Both must be non-null, which initChart
    // guarantees. The getter reports true if either unit's set is visible.
    return roastCelsiusMinuteSet.isVisible() || roastFahMinuteSet.isVisible();
  }
  public Boolean getRoRValueVisible() {
    // Refers to the RoR value labels only, not the RoR lines; getRoRVisible covers the lines.
    return celsiusRoRSet.isDrawValuesEnabled() || fahRoRSet.isDrawValuesEnabled();
  }
  public Boolean getRoRVisible() {
    return celsiusRoRSet.isVisible() || fahRoRSet.isVisible();
  }
  public void setRoastValueVisible(Boolean visible) {
    // Both unit variants are changed together, so the setting still holds after SwitchTemperature
    // swaps units.
    roastCelsiusMinuteSet.setVisible(visible);
    roastFahMinuteSet.setVisible(visible);
    invalidate();
  }
  public void setRoRValueVisible(Boolean visible) {
    celsiusRoRSet.setDrawValues(visible);
    fahRoRSet.setDrawValues(visible);
    invalidate();
  }
  public void setRoRVisible(Boolean visible) {
    celsiusRoRSet.setVisible(visible);
    fahRoRSet.setVisible(visible);
    invalidate();
  }
  public void setProfileVisible(Boolean visible) {
    // profileSet and rangeSet only exist after profileDataSet has run. Unlike getProfileVisible,
    // this setter has no null check.
    profileSet.setVisible(visible);
    rangeSet.setVisible(visible);
    invalidate();
  }
  public Boolean getProfileVisible() {
    return profileSet != null ? profileSet.isVisible() : false;
  }

  /**
   * Replaces any existing chart data with a new LineData holding the profile set at index 0 and
   * the range set at index 1. It reads endEntry, so setChartData must have stored it first. It
   * resets currentIndex to the last profile index, which is -1 when the list is empty.
   */
  public void profileDataSet(ProfileRole role) {
    profileSet = new LineDataSet(profileEntries, context.getResources().getString(R.string.ROAST_CHART_LABEL_NAME_PROFILE_CEL));
    profileSet.setCircleRadius(0f);
    profileSet.setColor(Color.BLACK);
    profileSet.setLineWidth(1.0f);
    profileSet.setDrawValues(false);
    profileSet.setValueTextSize(9.0f);
    profileSet.setDrawFilled(false);
    profileSet.setFormLineWidth(1f);
    profileSet.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
    profileSet.setFormSize(15.f);
    profileSet.setValueFormatter(new ProfileValueFormatter());
    // The first four roles draw circles at profile points and allow highlighting, so a touch can
    // select a point. The last three disable both. No other set in this chart accepts
    // highlighting, so with those roles nothing can be selected.
    switch (role) {
      case Official:
      case Distributor:
      case User:
      case Share:
        profileSet.setCircleColor(context.getColor(R.color.profile_curve_dahs_color));
        profileSet.setDrawCircles(true);
        // Color 0 is fully transparent ARGB, so selection still happens but its highlight lines
        // are drawn invisible.
        profileSet.setHighLightColor(0);
        profileSet.setHighlightEnabled(true);
        break;
      case Advance:
      case Contest:
      case Master:
        profileSet.setDrawCircles(false);
        profileSet.setDrawValues(false);
        profileSet.setHighlightEnabled(false);

        break;
      default:
        break;
    }

    Drawable drawable = ContextCompat.getDrawable(context, R.drawable.fade_blue);
    drawable.setAlpha(38);          // 15% perc: 255 * 15% ≈ 38
    profileSet.setFillDrawable(drawable);
    // The fill drawable is attached but fill drawing is turned off for the profile; only the range
    // set below draws its fade.
    profileSet.setDrawFilled(false);

    ArrayList<ILineDataSet> dataSets = new ArrayList<>();
    dataSets.add(profileSet);

    // The range line runs flat at the end temperature from time 0 to the end time. For example,
    // endEntry (900, 210) gives the points (0, 210) and (900, 210), filled with a 15% faded blue.
    Entry rangeEntry = new Entry(0, endEntry.getY());
    ArrayList<Entry> rangItems = new ArrayList<>();
    rangItems.add(rangeEntry);          // range value at time = 0
    rangItems.add(endEntry);

    String.format("start time: %s,%s, endTime: %s, %s", rangeEntry.getX() + "", rangeEntry.getY() + "", endEntry.getX() + "", endEntry.getY() + "");
    rangeSet = new LineDataSet(rangItems, "");


    rangeSet.setCircleRadius(0f);
    rangeSet.setColor(Color.BLACK);
    rangeSet.setLineWidth(1.0f);
    rangeSet.setDrawCircles(false);
    rangeSet.setDrawValues(false);
    rangeSet.setValueTextSize(9.0f);
    rangeSet.setDrawFilled(false);

    rangeSet.setFormLineWidth(1f);
    rangeSet.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
    rangeSet.setFormSize(15.f);
    rangeSet.setValueFormatter(new WholeValueFormatter());

    Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.fade_blue);
    drawable2.setAlpha(38);          // 15% perc: 255 * 15% ≈ 38
    rangeSet.setFillDrawable(drawable2);
    rangeSet.setDrawFilled(true);
    rangeSet.setHighlightEnabled(false);

    dataSets.add(rangeSet);

    // The profile and range sets become the whole chart data. The unit, RoR and heat sets are gone
    // until SwitchTemperature adds them back.
    LineData data = new LineData(dataSets);

    setData(data);
    // Rebuilds the legend, dropping the empty-label range entry, before the redraw.
    notifyDataSetChanged();
    invalidate();

    currentIndex = profileEntries.size() - 1;


  }
  public void setOnSingleTapListener(OnSingleTapListener onSingleTapListener) {
  }
  /**
   * Created in initChart. addEntryRoast logs every sample through it.
   */
  public FileLogger logger;
  public void addEntryProfile(float x, float y) {
    LineData lineData = (LineData) getData();

    // Before profileDataSet has set any data, points are ignored rather than stored.
    if(lineData == null)
      return;

    ILineDataSet set = (ILineDataSet) lineData.getDataSetByIndex(0);

    if (set == null)
      return;

    Entry pendingEntry = new Entry(x, y);
    // When the first set is built over profileEntries, the entry reaches that list through
    // addEntry below. Otherwise it is appended here, so profileEntries still records it.
    if (!(set instanceof LineDataSet) || ((LineDataSet) set).getEntries() != profileEntries)
      profileEntries.add(pendingEntry);

    if (lineData.getDataSetCount() > 0) {
      // add the entry to the first data set; when the set accepts it, the data's cached bounds
      // (min/max temp and time, and those of the set's axis) widen with it.
      lineData.addEntry(pendingEntry, 0);
    }

    // Recomputes the data's bounds, then the chart call re-lays out the axes and the filtered
    // legend.
    lineData.notifyDataChanged();

    // prepare the chart for drawing
    notifyDataSetChanged();

    // Float.compare sends x = 9.5 to moveViewToX(-1) and x = 10 (result 0) or larger to
    // moveViewToX(10). NaN compares as greater, so it also takes the second branch.
    if (Float.compare(x, 10) < 0) {
      moveViewToX(-1);
    }else {
      moveViewToX(10);
    }

  }

  // addEntryRoast
  public void addEntryRoast(float x, float y) {
    // Truncation means x = 119.9 gives time 119 (no minute label), while x = 120.0 gives 120, and
    // 120 % 60 == 0 adds a minute label. Time 0 never gets one.
    int time = (int)x;
    int interval = minuteInterval;

    if(roastCelsiusSet != null) {
      Entry secondCel = new Entry(x, y);
      // Kept for CrackOccur and GetCurrentTime, which read the latest sample of the active unit.
      lastCelsiusEntry = secondCel;
      logger.logDebug(String.format("second record celsius %f, %f", secondCel.getX(), secondCel.getY()));
      secondCelsiusEntries.add(secondCel);
      // The minute list receives the same Entry object that went into the per-second list.
      if(time % interval == 0 && time != 0) {
        logger.logDebug(String.format("minute record celsius %f, %f", secondCel.getX(), secondCel.getY()));
        ArrayList<Entry> minuteCel = minuteCelsiusEntries;
        if(!isLastEntryAtSameTime(secondCel, minuteCel))
          minuteCel.add(secondCel);
      }
    }

    if(roastFahSet != null) {
      // y is taken as Celsius and converted, so one call fills both the Celsius and the Fahrenheit
      // series.
      float fah = (float) Common.celsiusToFahrenheit(y);
      Entry secondFah = new Entry(x, fah);
      lastFahEntry = secondFah;
      logger.logDebug(String.format("second record fah %f, %f", secondFah.getX(), secondFah.getY()));
      secondFahEntries.add(secondFah);

      if(time % interval == 0 && time != 0) {
        logger.logDebug(String.format("minute record fah %f, %f", secondFah.getX(), secondFah.getY()));
        ArrayList<Entry> minuteFah = minuteFahEntries;
        if(!isLastEntryAtSameTime(secondFah, minuteFah))
          minuteFah.add(secondFah);
      }
    }

    notifyDataSetChanged();

    if (Float.compare(x, 10) < 0) {
      moveViewToX(-1);
    }else {
      moveViewToX(10);
    }

  }

  /**
   * An empty list never counts as a duplicate. Otherwise the result is true only when the last
   * entry's x equals the new entry's x.
   */
  public final boolean isLastEntryAtSameTime(Entry entry, ArrayList<Entry> entries) {
    if (entries.size() > 0) {
      Entry previousEntry = entries.get(entries.size() - 1);
      // Exact float equality: a second sample at 120.0 is skipped, but 120.0 followed by 120.5
      // adds both, since both truncate to minute 120 and their x values differ.
      return previousEntry.getX() == entry.getX();
    }

    return false;
  }

  /**
   * y is stored unconverted and only in the active unit's list, plus roREntries. The other unit's
   * RoR line does not receive this point.
   */
  public void addEntryRoR(float x, float y) {
    Entry e = new Entry(x, y);
    if(Common.isCloudEnabled) {
      celsiusRoREntries.add(e);
      roREntries.add(e);
    } else {
      fahRoREntries.add(e);
      roREntries.add(e);
    }
    notifyDataSetChanged();
  }

  /**
   * The label comes from a string resource, so the set shows in the legend. Circles are off, so
   * the 5f radius has no visible effect, and highlighting is off, so touches never select roast
   * points.
   */
  public final LineDataSet createRedDataSet(ArrayList<Entry> entries, int id){
    LineDataSet set = new LineDataSet(entries, getResources().getString(id));
    set.setCircleRadius(5f);
    set.resetCircleColors();
    set.setColor(Color.RED);
    set.setDrawCircles(false);
    set.setLineWidth(1.0f);
    set.setDrawValues(false);
    set.setValueTextSize(9.0f);
    set.setDrawFilled(false);
    set.setFormLineWidth(1f);
    set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
    set.setFormSize(15.f);
    set.setHighlightEnabled(false);
    set.setDrawFilled(false);
    return set;
  }

  /**
   * A zero-width white line with value labels on. It draws only temperature text at the minute
   * entries, formatted by RoastValueFormatter. The empty label keeps it out of the legend.
   */
  public final LineDataSet createHiddenRoastSet(ArrayList<Entry> entries){
    LineDataSet set = new LineDataSet(entries, "");
    set.disableDashedLine();
    set.disableDashedHighlightLine();
    set.setDrawCircles(false);
    set.setLineWidth(0f);
    set.setDrawValues(true);
    set.setValueTextSize(10.0f);
    set.setColor(Color.WHITE);
    set.setDrawFilled(false);
    set.setFormLineWidth(0f);
    set.setHighlightEnabled(false);
    set.setDrawFilled(false);
    set.setValueFormatter(new RoastValueFormatter());
    return set;
  }

  /**
   * Plotted against the right axis with horizontal Bezier smoothing. Value labels are on by
   * default and can be toggled with setRoRValueVisible.
   */
  public final LineDataSet createRightAxisSet(ArrayList<Entry> entries, int id){
    com.github.mikephil.charting.data.LineDataSet set = new com.github.mikephil.charting.data.LineDataSet(entries, getResources().getString(id));

    set.setAxisDependency(com.github.mikephil.charting.components.YAxis.AxisDependency.RIGHT);
    set.disableDashedLine();

    set.disableDashedHighlightLine();
    set.setDrawCircles(false);

    set.setLineWidth(1.0f);
    set.setDrawFilled(false);
    set.setFormLineWidth(1f);
    set.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
    set.setFormSize(15.f);
    set.setColor(Color.parseColor("#585757"));
    set.setHighlightEnabled(false);
    set.setDrawFilled(false);
    set.setFillColor(0);
    set.setFillDrawable(null);
    set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
    set.setDrawValues(true);
    set.setValueTextSize(10.0f);
    set.setValueFormatter(new RoRValueFormatter());

    return set;
  }
  // endregion

  // region YAxis
  public void addLimitLine(Entry entry) {

    // Clearing first keeps a single box of four limit lines on screen at a time.
    getAxisLeft().removeAllLimitLines();
    getXAxis().removeAllLimitLines();
    getAxisLeft().setDrawLimitLinesBehindData(true);
    getXAxis().setDrawLimitLinesBehindData(true);

    // The box spans ±30 in temperature and ±60 in time around the entry. For entry (500, 230) in
    // Celsius mode: d1 = 260, clamped to LEFT_MAX_TEMP 240; d2 = 200; d3 = 440; d4 = 560 unless
    // the x-axis maximum is lower.
    float d1 = entry.getY() + 30f;
    float d2 = entry.getY() - 30f;

    float d3 = entry.getX() - 60f;
    float d4 = entry.getX() + 60f;

    if(d1 > LEFT_MAX_TEMP)
      d1 = LEFT_MAX_TEMP;

    if(d2 < LEFT_MIN_TEMP)
      d2 = LEFT_MIN_TEMP;

    // The right edge is clamped to the maximum set by setXAxisMax, the left edge to X_MIN.
    if(d4 > getXAxis().getAxisMaximum())
      d4 = getXAxis().getAxisMaximum();

    if(d3 < X_MIN)
      d3 = X_MIN;


    LimitLine llXAxis1 = new LimitLine(d3, "Left Limit"); // X limit value
    llXAxis1.setLineWidth(1f);
    llXAxis1.enableDashedLine(10f, 10f, 0f);
    llXAxis1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
    llXAxis1.setTextSize(5f);
    llXAxis1.setLineColor(Color.GRAY);

    LimitLine llXAxis2 = new LimitLine(d4, "Right Limit"); // X limit value
    llXAxis2.setLineWidth(1f);
    llXAxis2.enableDashedLine(10f, 10f, 0f);
    llXAxis2.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
    llXAxis2.setTextSize(5f);
    llXAxis2.setLineColor(Color.GRAY);

    getXAxis().addLimitLine(llXAxis1);
    getXAxis().addLimitLine(llXAxis2);


    LimitLine ll1 = new LimitLine(d1, "Upper Limit"); // Y limit value
    ll1.setLineWidth(1f);
    ll1.enableDashedLine(10f, 10f, 0f);
    ll1.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
    ll1.setTextSize(5f);
    ll1.setLineColor(Color.GRAY);

    LimitLine ll2 = new LimitLine(d2, "Lower Limit"); // Y limit value
    ll2.setLineWidth(1f);
    ll2.enableDashedLine(10f, 10f, 0f);
    ll2.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
    ll2.setTextSize(5f);
    ll2.setLineColor(Color.GRAY);

    getAxisLeft().addLimitLine(ll1);
    getAxisLeft().addLimitLine(ll2);
  }
  // endregion

  public final Context context;
  public boolean isRoRShow = false;

  /**
   * The x step between minute-label entries. CrackOccur formats x with Common.formatHms, so x is a
   * time value.
   */
  public final int minuteInterval = 60;
  public LineDataSet roastCelsiusSet;
  public LineDataSet roastCelsiusMinuteSet;
  public LineDataSet roastFahSet;
  public LineDataSet roastFahMinuteSet;

  public LineDataSet celsiusRoRSet;
  public LineDataSet fahRoRSet;
  public LineDataSet profileSet;

  /**
   * Starts as a default Entry rather than null, so CrackOccur and GetCurrentTime return that
   * default point before the first sample.
   */
  public Entry lastCelsiusEntry = new Entry();
  public Entry lastFahEntry = new Entry();

  public LineDataSet rangeSet;
  public LineDataSet heatSet;

  /**
   * Applied in Celsius mode by setChartData. The Fahrenheit branch scales the right-axis defaults
   * by 9/5, so 50 becomes 90.
   */
  public final float defaultLeftMax = 250;
  public final float defaultLeftMaxTemp = 240;
  public final float defaultLeftMinTemp = 61;
  public final float defaultRightMax = 50;
  public final float defaultRightMaxTemp = 50;
  public final float defaultLeftGranularity = 50;
  public final float defaultRightGranularity = 10;

  /**
   * These limits are static, so they are shared by every instance. setChartData rewrites them, and
   * the clamps in addLimitLine, changeTouchEntry and onTouch read the shared values.
   */
  public static float LEFT_MAX = 250;
  public static float LEFT_MIN = 0;
  public static float LEFT_MAX_TEMP = 240;
  public static float LEFT_MIN_TEMP = 61;
  public static float LEFT_GRANULARITY = 50;

  public static float RIGHT_MAX = 50;
  public static float RIGHT_MIN = 0;
  public static float RIGHT_MAX_TEMP = 50;
  public static float RIGHT_MIN_TEMP = 0;
  public static float RIGHT_GRANULARITY = 10;

  /**
   * Minimum spacing between x-axis labels.
   */
  public static float  X_GRANULARITY = 120;
  public static float  MIN_TIME = 0;
  /**
   * Upper clamp for the time derived from a drag in onTouch.
   */
  public static float  MAX_TIME = 1080;
  public static float  X_MIN = MIN_TIME;

  /**
   * setXAxisMax picks X_MAX1 when the end time is at or below X_MAX1_DEPENDS, and X_MAX2
   * otherwise.
   */
  public static float  X_MAX1 = 1500;
  public static float  X_MAX1_DEPENDS = 900;
  public static float  X_MAX2 = 1800;



  /**
   * Written by onValueSelected. selectedTime scales drag positions in onTouch, and
   * changeTouchEntry overwrites selectedTemp.
   */
  public float selectedTime;
  public float selectedTemp;
  public int currentIndex;

  /**
   * Replaced by setChartData with the caller's list, and returned as the same list object by
   * getValues.
   */
  public ArrayList<Entry> profileEntries;

  public final ArrayList<Entry> secondCelsiusEntries = new ArrayList<>();
  public final ArrayList<Entry> minuteCelsiusEntries = new ArrayList<>();
  public final ArrayList<Entry> secondFahEntries = new ArrayList<>();
  public final ArrayList<Entry> minuteFahEntries = new ArrayList<>();
  public final ArrayList<Entry> celsiusRoREntries = new ArrayList<>();
  public final ArrayList<Entry> fahRoREntries = new ArrayList<>();
  public final ArrayList<Entry> roREntries = new ArrayList<>();
  public final ArrayList<Entry> pendingEntries = new ArrayList<>();

  public final ArrayList<Entry> extraRoREntries = new ArrayList<>();
  public final ArrayList<Entry> heatEntries = new ArrayList<>();


  /**
   * Stored by setChartData and read by profileDataSet to build the range line. It stays null until
   * setChartData runs.
   */
  public Entry endEntry;

  /**
   * The lists are final and cleared in place rather than replaced, so the sets built over them in
   * initChart are not rebuilt. profileEntries, extraRoREntries and the last-entry fields are left
   * unchanged, and no redraw is triggered.
   */
  public void ClearNotifyValue() {

    secondCelsiusEntries.clear();
    minuteCelsiusEntries.clear();
    secondFahEntries.clear();
    minuteFahEntries.clear();
    roREntries.clear();
    pendingEntries.clear();
    celsiusRoREntries.clear();
    fahRoREntries.clear();
    heatEntries.clear();
  }

  /**
   * Does nothing when no marker view is set.
   */
  public void SetMarkerText(String str1, String str2) {
    if (xyMarkerView != null) {
      xyMarkerView.setTvContent(str1, str2);
    }
  }

  /**
   * Records a heat marker at the latest sample of the active unit by appending to heatEntries,
   * which heatSet draws. It returns that time and temperature in a HeatInfo. No refresh is
   * triggered, so the marker appears on the next notifyDataSetChanged.
   */
  public HeatInfo CrackOccur() {
    YAxis yAxisLeft = getAxisLeft();
    XAxis xAxisBottom = getXAxis();

    Entry entry = Common.isCloudEnabled ? lastCelsiusEntry : lastFahEntry;
    float timeLine = entry.getX();
    String timeString = Common.formatHms((int) timeLine);
    float temp = entry.getY();

    int textSize = (int) Utils.convertDpToPixel(10.0f);//文字大小
    int fontColor = Color.rgb(237, 91, 91);//字体颜色
    Paint.Style style = Paint.Style.FILL_AND_STROKE;
    int lineWidth = (int) Utils.convertDpToPixel(1.0f); //限制线宽度

    DashPathEffect f = new DashPathEffect(new float[]{10, 10}, 0);
    textSize = (int) Utils.convertDpToPixel(6.0f);//文字大小

    String tempString = String.valueOf((int) temp);

    textSize = (int) Utils.convertDpToPixel(10.0f);//文字大小
    fontColor = Color.rgb(237, 91, 91);//字体颜色
    style = Paint.Style.FILL_AND_STROKE;
    lineWidth = (int) Utils.convertDpToPixel(1.0f); //限制线宽度
    f = new DashPathEffect(new float[]{10, 10}, 0);
    textSize = (int) Utils.convertDpToPixel(6.0f);//文字大小

    Entry heatEntry = new Entry(timeLine, temp);
    heatEntries.add(heatEntry);

    HeatInfo headInfo = new HeatInfo(0, 0);
    headInfo.setTimeline(timeLine);
    headInfo.setTemperature(temp);


    return headInfo;

  }

  /**
   * Returns the latest sample's time and temperature for the active unit. It returns a new
   * HeatInfo(0, 0) unchanged when that unit's last entry is null.
   */
  public HeatInfo GetCurrentTime() {
    HeatInfo heatInfo = new HeatInfo(0, 0);

    if(Common.isCloudEnabled && lastCelsiusEntry == null)
      return heatInfo;

    if(!Common.isCloudEnabled && lastFahEntry == null)
      return heatInfo;

    Entry entry = Common.isCloudEnabled ? lastCelsiusEntry : lastFahEntry;
    float timeLine = entry.getX();
    float temp = entry.getY();//temp

    heatInfo.setTimeline(timeLine);
    heatInfo.setTemperature(temp);

    return heatInfo;
  }

  public void ReCache() {
  }

  /**
   * The parameter shadows the selectedTime field. An end time of 900 gives an axis maximum of
   * 1500, and 901 gives 1800.
   */
  public void setXAxisMax(float selectedTime) {

    XAxis xAxis = getXAxis();

    if(selectedTime <= X_MAX1_DEPENDS)
      xAxis.setAxisMaximum(X_MAX1);
    else
      xAxis.setAxisMaximum(X_MAX2);
  }

  /**
   * Configures the axes and stores the inputs but does not set chart data; profileDataSet builds
   * the data from profileEntries and endEntry afterwards. _endEntry must be non-null, because its
   * x sets the axis maximum.
   */
  public void setChartData(ArrayList<Entry> _profileEntries, Entry _endEntry) {

    // region configAxis
    boolean isCloudEnabled = Common.isCloudEnabled;
    // Celsius mode: left axis 0..250 in steps of 50, right axis 0..50 in steps of 10. Fahrenheit
    // mode: left axis 0..500 in steps of 100, right axis 0..90 in steps of 90 / 5 = 18.
    if(isCloudEnabled) {
      this.LEFT_MAX = defaultLeftMax;
      this.LEFT_MIN = 0;
      this.LEFT_MAX_TEMP = defaultLeftMaxTemp;
      this.LEFT_MIN_TEMP = defaultLeftMinTemp;
      this.LEFT_GRANULARITY = defaultLeftGranularity;

      this.RIGHT_MAX = defaultRightMax;
      this.RIGHT_MIN = 0;
      this.RIGHT_MAX_TEMP = defaultRightMaxTemp;
      this.RIGHT_MIN_TEMP = 0;
      this.RIGHT_GRANULARITY = defaultRightGranularity;
    } else {
      this.LEFT_MAX = 500;
      this.LEFT_MIN = 0;
      this.LEFT_MAX_TEMP = 500;
      this.LEFT_MIN_TEMP = 0;
      this.LEFT_GRANULARITY = 100;

      this.RIGHT_MAX = defaultRightMax * 9f / 5f;
      this.RIGHT_MIN = 0;
      this.RIGHT_MAX_TEMP = defaultRightMaxTemp * 9f / 5f;
      this.RIGHT_MIN_TEMP = 0;
      this.RIGHT_GRANULARITY = (this.RIGHT_MAX - this.RIGHT_MIN) / 5;
    }
    // endregion

    profileEntries = _profileEntries;
    endEntry = _endEntry;

    // region XAxis
    XAxis xAxis = getXAxis();
    xAxis.setAxisMinimum(X_MIN);
    setXAxisMax(endEntry.getX());
    xAxis.setGranularityEnabled(true);
    xAxis.setGranularity(X_GRANULARITY);
    xAxis.setYOffset(3);
    xAxis.setTextColor(context.getColor(R.color.label_color));
    xAxis.setDrawAxisLine(false);
    xAxis.setDrawLabels(true);
    // Granularity 120 keeps labels at least that far apart even when 15 labels would crowd closer.
    xAxis.setLabelCount(15);

    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

    xAxis.setValueFormatter(new MinuteValueFormatter());
    // endregion

    // region YAxisLeft
    YAxis yAxisLeft = getAxisLeft();
    yAxisLeft.removeAllLimitLines();
    yAxisLeft.setAxisMaximum(LEFT_MAX);
    yAxisLeft.setAxisMinimum(LEFT_MIN);
    yAxisLeft.setGranularity(LEFT_GRANULARITY);
    yAxisLeft.setYOffset(6);
    yAxisLeft.setTextColor(context.getColor(R.color.label_color));
    yAxisLeft.setDrawTopYLabelEntry(false);
    yAxisLeft.setDrawAxisLine(false);
    yAxisLeft.setDrawLabels(true);
     // The unit flag is read at draw time, so the unit string follows the flag at once, while the
     // ranges above change only on the next setChartData call. Values are truncated, so 249.9
     // shows as 249.
     yAxisLeft.setValueFormatter(new ValueFormatter() {
       @Override
       public String getFormattedValue(float value) {
         boolean isCloudEnabled = Common.isCloudEnabled;
         return String.format(isCloudEnabled ? getResources().getString(R.string.celsius) : getResources().getString(R.string.fahrenheit), String.valueOf((int) value));
       }
     });
    // endregion

    // region YAxisRight
    YAxis yAxisRight = getAxisRight();
    yAxisRight.removeAllLimitLines();
    yAxisRight.setAxisMaximum(RIGHT_MAX);
    yAxisRight.setAxisMinimum(RIGHT_MIN);
    yAxisRight.setGranularity(RIGHT_GRANULARITY);
    yAxisRight.setYOffset(3);
    yAxisRight.setTextColor(context.getColor(R.color.label_color));
    yAxisRight.setDrawTopYLabelEntry(false);
    yAxisRight.setDrawAxisLine(false);
    yAxisRight.setDrawLabels(true);
    yAxisRight.setValueFormatter(new ValueFormatter() {
      @Override
      public String getFormattedValue(float value) {
        boolean isCloudEnabled = Common.isCloudEnabled;
        return String.format(isCloudEnabled ? getResources().getString(R.string.celsius) : getResources().getString(R.string.fahrenheit), String.valueOf((int) value));
      }
    });
    // endregion

    getLegend().setForm(Legend.LegendForm.LINE);
  }

  // region Get Data
  public void changeTouchEntry() {
    // The temperature is rescaled by the ratio of pixel distances to the pixel row of value 0.
    // With mid = 800, lastPixelY = 400 and selectedTemp = 100, the result is (-800) / (-400) * 100
    // = 200, which is then clamped to the LEFT_MIN_TEMP..LEFT_MAX_TEMP range.
    com.github.mikephil.charting.components.YAxis.AxisDependency axisDependency = com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT;

    double mid = getPixelForValues(0, 0, axisDependency).y;

    float tmp = (float) ((0 - mid) / (lastPixelY - mid) * selectedTemp);
    selectedTemp = tmp;
    if(selectedTemp <= LEFT_MIN_TEMP)
      selectedTemp = LEFT_MIN_TEMP;
    if(selectedTemp >= LEFT_MAX_TEMP)
      selectedTemp = LEFT_MAX_TEMP;


    // The entry keeps its x; currentIndex must be a valid index into profileEntries.
    profileEntries.set(currentIndex, new Entry(profileEntries.get(currentIndex).getX(), selectedTemp));

    // Stores the pixel position of the rewritten point, so the next call scales from where this
    // one left off.
    MPPointD pixPoint = getPixelForValues(profileEntries.get(currentIndex).getX(), selectedTemp, axisDependency);
    lastPixelX = pixPoint.x;
    lastPixelY = pixPoint.y;

    notifyDataSetChanged();
    invalidate();
  }

  /**
   * Pixel position of the last selected or adjusted point, written by onValueSelected, onTouch and
   * changeTouchEntry.
   */
  public double lastPixelX;
  public double lastPixelY;

  /**
   * Decided again on each move event and read when the gesture ends.
   */
  public boolean isHorizontalDrag = true;
  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // 触摸监听
    switch (motionEvent.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // Raw screen coordinates serve as the drag origin. UP and CANCEL reset them to 0.
        touchStartX = motionEvent.getRawX();
        touchStartY = motionEvent.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        float deltaX = motionEvent.getRawX() - touchStartX;
        float deltaY = motionEvent.getRawY() - touchStartY;

        // A tie counts as vertical: dx = 20 and dy = 20 set the flag to false.
        if (Math.abs(deltaX) > Math.abs(deltaY)) {
          isHorizontalDrag = true;
        } else {
          isHorizontalDrag = false;
        }

        float x = motionEvent.getX();
        motionEvent.getY();

        com.github.mikephil.charting.components.YAxis.AxisDependency axisDependency = com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT;

        MPPointD ppp = getPixelForValues(0, 0, axisDependency);

        double pixelStartX = ppp.x;

        // Maps the finger's x to a time by proportion. With pixelStartX = 50, lastPixelX = 350,
        // selectedTime = 600 and finger x = 200, the result is (150 / 300) * 600 = 300, then
        // clamped to MIN_TIME..MAX_TIME (0..1080).
        float touchX = (float) ((x - pixelStartX) / (lastPixelX - pixelStartX) * selectedTime);

        // The temperature is fixed at LEFT_MIN_TEMP, so lastPixelY moves to that row. The clamp
        // below only matters if the minimum is at or above the maximum.
        float touchTemp = LEFT_MIN_TEMP;
        if(touchTemp >= LEFT_MAX_TEMP)
          touchTemp = LEFT_MAX_TEMP;

        if(touchX <= MIN_TIME)
          touchX = MIN_TIME;
        if(touchX >= MAX_TIME)
          touchX = MAX_TIME;

        MPPointD ppp_fixed = getPixelForValues(touchX, touchTemp, axisDependency);

        // The stored pixel position feeds the next changeTouchEntry or drag calculation.
        lastPixelX = ppp_fixed.x;
        lastPixelY = ppp_fixed.y;

        Math.round(touchX / 10);

        break;
      case MotionEvent.ACTION_CANCEL:
        touchStartX = 0;
        touchStartY = 0;
        break;
      case MotionEvent.ACTION_UP:
        touchStartX = 0;
        touchStartY = 0;
        break;
    }

    // Returning false lets the chart's own touch handling run after this listener, so dragging and
    // highlighting keep working.
    return false;
  }

  public float touchStartX;
  public float touchStartY;
  /**
   * Returns the live list, so changes made by the caller show up in the chart.
   */
  public ArrayList<Entry> getValues() {
    return profileEntries;
  }

  public void prepareMockRoR() {
    notifyDataSetChanged();
  }

  /**
   * Clearing every highlight also hides the marker.
   */
  public void HideHighlights(boolean smooth) {
    highlightValues(null);
  }

  /**
   * Armed by onChartGestureStart and consumed by the first onValueSelected of the gesture.
   */
  public boolean pendingSelection = false;

  @Override
  public void onValueSelected(Entry e, Highlight h) {
    // Note: onValueSelect 会在onChartGestureStart 后面，然后 pendingSelection = true
    // 判断 pendingSelection，回到一個事件內才能拿到第一个点，否则永遠只會拿到 dragging 的最後的那點
    selectedTime = e.getX();
    selectedTemp = e.getY();
    // Pixel position of the selected entry on the left axis, used later by onTouch and
    // changeTouchEntry.
    MPPointD pixPoint = getPixelForValues(e.getX(), e.getY(), com.github.mikephil.charting.components.YAxis.AxisDependency.LEFT);
    lastPixelX = pixPoint.x;
    lastPixelY = pixPoint.y;

    if(pendingSelection) {
      pendingSelection = false;
      // indexOf gives -1 when e is not an element of profileEntries.
      currentIndex = profileEntries.indexOf(e);
    }
  }

  @Override
  public void onNothingSelected() {
    // Tapping where no entry is found clears any visible highlight.
    HideHighlights(true);
  }

  @Override
  public void onChartGestureStart(MotionEvent motionEvent, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture chartGesture) {
    // Each gesture starts with no highlight and arms pendingSelection, so the first selected point
    // sets currentIndex.
    highlightValues(null);
    pendingSelection = true;
  }

  @Override
  public void onChartGestureEnd(MotionEvent motionEvent, com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture lastPerformedGesture) {

    if (lastPerformedGesture == com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture.DRAG) {
      if (!isHorizontalDrag) {
        motionEvent.getX();
        motionEvent.getY();
      }
    }

    if (lastPerformedGesture == com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture.DOUBLE_TAP) {

      if(profileEntries != null && profileEntries.size() > 0) {
        if (currentIndex > 0) {
          Entry previousEntry;
          if (profileEntries.size() <= currentIndex) {
            previousEntry = profileEntries.get(profileEntries.size() - 1);
          } else {
            previousEntry = profileEntries.get(currentIndex - 1);
          }
          previousEntry.getX();
        }

        if (!locked) {
          return;
        }
      }
    }


    if (lastPerformedGesture == com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture.SINGLE_TAP) {

      if(profileEntries != null && profileEntries.size() > 0) {
        if (currentIndex > 0) {
          Entry previousEntry;
          if (profileEntries.size() <= currentIndex) {
            previousEntry = profileEntries.get(profileEntries.size() - 1);
          } else {
            previousEntry = profileEntries.get(currentIndex - 1);
          }
          previousEntry.getX();
        }

        return;
      }
    }
  }

  @Override
  public void onChartLongPressed(MotionEvent motionEvent) {
  }

  @Override
  public void onChartDoubleTapped(MotionEvent motionEvent) {
  }

  @Override
  public void onChartSingleTapped(MotionEvent motionEvent) {
  }

  @Override
  public void onChartFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
  }

  @Override
  public void onChartScale(MotionEvent motionEvent, float v, float v1) {
  }

  @Override
  public void onChartTranslate(MotionEvent motionEvent, float v, float v1) {
  }
  // endregion


  public void setEnable(boolean enable) {
    // Turns all touch handling on or off. setLock below only changes the locked flag.
    setTouchEnabled(enable);
  }

  public void setLock(boolean lock) {
    locked = lock;
  }
}
