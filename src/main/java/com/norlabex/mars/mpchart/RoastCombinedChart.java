/*
 * Draws a roast session on an MPAndroidChart CombinedChart: a reference profile line with a flat
 * guide line, live bean-temperature and rate-of-rise lines, minute value labels and scatter
 * markers for crack, turning point and yellowing. setChartData must run first, because it stores
 * values and endEntry and sets the axis limits that profileDataSet and the touch code read.
 * profileDataSet then attaches the profile, guide and scatter data, and SwitchTemperature appends
 * the live Celsius or Fahrenheit sets for the unit chosen by Common.isCloudEnabled. Live samples
 * arrive through addEntryRoast and addEntryRoR, which append to the entry lists that initChart
 * built the data sets over and then refresh the chart. Gestures clear highlights, onValueSelected
 * records the chosen profile point, and changeTouchEntry rewrites that point's temperature in
 * place.
 */
package com.norlabex.mars.mpchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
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

import app.chart.format.WholeAxisFormatter;
import app.chart.format.LegendFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RoastCombinedChart extends CombinedChart implements OnChartGestureListener, OnChartValueSelectedListener, View.OnTouchListener {

    /**
     * Profile entries handed in by setChartData, with no copy made, so the caller's list is the
     * one edited. profileLine is built over this list, currentIndex indexes into it, and
     * changeTouchEntry replaces elements of it in place. initChart sets it to an empty list.
     */
    public ArrayList<Entry> values;
    /**
     * X values are seconds, which MinuteValueFormatter shows as minutes. An end time at or below
     * X_MAX1_DEPENDS (1200 s) gives an axis of X_MAX1 (1800 s); a longer one gives X_MAX2 (2400
     * s). MIN_TIME and MAX_TIME clamp the time derived from a drag in onTouch. These fields are
     * static, so every chart instance shares them.
     */
    public static float X_MAX1 = 1800f, X_MAX1_DEPENDS = 1200f,  X_MAX2 = 2400f, X_MIN = 0f, MAX_TIME = 1080f, MIN_TIME = 0f;
    /**
     * A step of 120 s, which MinuteValueFormatter labels as whole minutes 0, 2, 4 and so on.
     */
    public static float X_GRANULARITY = 120f;

    // Metric
    public static float LEFT_MAX  = 250f, LEFT_MAX_TEMP  = 240f, LEFT_MIN = 0f, LEFT_MIN_TEMP = 61f;
    /**
     * Right-axis limits for rate of rise. setChartData rewrites these and the left-axis statics on
     * every call; in the non-Celsius branch the right maximum becomes 50 × 9 / 5 = 90.
     */
    public static float RIGHT_MAX = 50f, RIGHT_MAX_TEMP = 50f, RIGHT_MIN = 0f, RIGHT_MIN_TEMP = 0f;

    /**
     * Tick steps for both Y axes. setChartData restores them in Celsius mode and sets 100 and 18
     * in the other branch.
     */
    public static float RIGHT_GRANULARITY = 10f, LEFT_GRANULARITY = 50f;

    /**
     * Metric limits copied back into the statics when setChartData runs with
     * Common.isCloudEnabled. They match the initial values of the statics.
     */
    public final float defaultLeftMax = 250f;
    public final float defaultLeftMaxTemp = 240f;
    public final float defaultLeftMinTemp = 61f;
    public final float defaultRightMax = 50f;
    public final float defaultLeftGranularity = 50f;
    public final float defaultRightMaxTemp = 50f;
    public final float defaultRightGranularity = 10f;

    /**
     * onSingleTap and onDoubleTap2 receive currentIndex after a tap gesture ends, and
     * changeTouchEntry also sends onSingleTap. onEntryChosen receives the selected entry's index
     * in values, which is -1 when the entry is not in that list. onRoRUpdated fires from
     * updateCurrentRoastRoR.
     */
    public interface ChartActionListener {
        void onSingleTap(int index);
        void onEntryChosen(int chosenIndex);
        void onDoubleTap2(int index);
        void onRoRUpdated();
    }

    /**
     * Set through setOnSingleTapListener.
     */
    public ChartActionListener tapListener;

    public final Context hostContext;

    /**
     * The marker drawn at a highlighted point; SetMarkerText fills in its text.
     */
    public XYMarkerView xyMarkerView;

    /**
     * Value-only sets over the minute-mark lists. createHiddenDataSet gives them a zero-width
     * line, so only their value labels show.
     */
    public LineDataSet roastCelsiusMarkers;
    public LineDataSet roastCelsiusLine;
    public LineDataSet roastFahrenheitMarkers;
    public LineDataSet roastFahrenheitLine;
    /**
     * Each unit's RoR set sits on the right axis. SwitchTemperature puts only the active unit's
     * set into the line data.
     */
    public LineDataSet rorCelsiusLine, rorFahrenheitLine;
    /**
     * Built by profileDataSet over turningEntries and yellowingEntries.
     */
    public ScatterDataSet turningPointSet, yellowingSet;

    /**
     * celsiusEntries gets every sample; celsiusMinuteEntries gets only samples whose whole second
     * is a nonzero multiple of samplesPerMinute.
     */
    public final ArrayList<Entry> celsiusEntries = new ArrayList<>(), celsiusMinuteEntries = new ArrayList<>(), rorCelsiusEntries = new ArrayList<>();
    /**
     * rorEntries receives every RoR entry whatever the unit. spareEntries is only cleared in the
     * shown code.
     */
    public final ArrayList<Entry> fahrenheitEntries = new ArrayList<>(), fahrenheitMinuteEntries = new ArrayList<>(), rorFahrenheitEntries = new ArrayList<>(), rorEntries = new ArrayList<>(), spareEntries = new ArrayList<>();
    public final ArrayList<Entry> rorAuxEntries = new ArrayList<>();
    /**
     * crackEntries grows with each CrackOccur call. turningEntries is cleared before each add, so
     * it holds at most one entry.
     */
    public final ArrayList<Entry> crackEntries = new ArrayList<>(), turningEntries = new ArrayList<>();
    /**
     * Holds at most one entry, because YellowingOccur clears the list before adding.
     */
    public final ArrayList<Entry> yellowingEntries = new ArrayList<>();
    /**
     * A two-point line from (0, endEntry.y) to endEntry, drawn filled under the profile.
     */
    public LineDataSet guideLine;

    /**
     * chartData holds the profile set at position 0 and the guide set at position 1;
     * SwitchTemperature reads them from those positions.
     */
    public LineData chartData, mRoastLinedata = new LineData();
    public LineDataSet profileLine;
    /**
     * Used as a modulus on the integer second, so minute marks fall at x = 60, 120, 180 and so on.
     * This holds only while x is in seconds.
     */
    public final int samplesPerMinute = 60;

    /**
     * Raw screen position of the last ACTION_DOWN. UP and CANCEL reset it to 0. ACTION_MOVE
     * compares against it to classify the drag direction.
     */
    public float touchDownX;
    public float touchDownY;

    /**
     * Pixel position of the cursor. onTouch uses cursorPixelX as the scale reference for turning a
     * finger x into a time, and changeTouchEntry uses cursorPixelY to scale a temperature.
     */
    public double cursorPixelX;
    public double cursorPixelY;
    /**
     * Updated only by the first selection after a gesture starts; profileDataSet sets it to
     * values.size() - 1, which is -1 for an empty list.
     */
    public int currentIndex; //Index from values
    /**
     * X and Y of the last entry passed to onValueSelected; later drags and edits rescale from
     * these values.
     */
    public float selectedTime;
    public float selectedTemperature; //Bean temperature
    public FileLogger logger;

    /**
     * Returns the live list itself, so changes made by changeTouchEntry are visible to the caller.
     */
    public ArrayList<Entry> getValues() {
        return values;
    }


    /**
     * Empties the per-sample, minute, RoR, crack and turning lists. values, rorAuxEntries and
     * yellowingEntries are left as they are. The chart shows the empty lists after its next
     * notifyDataSetChanged.
     */
    public void ClearNotifyValue() {
        celsiusEntries.clear();
        celsiusMinuteEntries.clear();
        fahrenheitEntries.clear();
        fahrenheitMinuteEntries.clear();
        rorEntries.clear();
        spareEntries.clear();
        rorCelsiusEntries.clear();
        rorFahrenheitEntries.clear();
        crackEntries.clear();
        turningEntries.clear();
    }

    /**
     * Rewritten on every ACTION_MOVE. A move whose horizontal and vertical distances are equal
     * counts as vertical.
     */
    public boolean horizontalDrag = true;

    /**
     * Every constructor stores hostContext before initChart runs, because initChart builds the
     * marker view from it.
     */
    public RoastCombinedChart(Context context) {
        super(context);
        hostContext = context;
        initChart();
    }

    public RoastCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        initChart();
    }

    public RoastCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        hostContext = context;
        initChart();
    }

    /**
     * Sets up touch so that only X scales, with pinch zoom on and double-tap zoom off, and
     * registers this object as the gesture, value-selected and touch listener. It also builds the
     * Celsius and Fahrenheit live sets over the final entry lists. None of those sets are put into
     * chart data here; SwitchTemperature attaches them later.
     */
    public final void initChart() {
        logger =  new FileLogger("RoastCombinedChart");
        logger.logInfo("init chart ");
        values = new ArrayList<>();

        getDescription().setEnabled(false);
        setDrawBorders(false);
        this.setTouchEnabled(true);

        this.setOnChartGestureListener(this);
        this.setOnChartValueSelectedListener(this);
        this.setDragEnabled(true);
        this.setScaleEnabled(true);

        // Y scaling is off, so the temperature axes stay at the limits set by setChartData.
        this.setScaleYEnabled(false);
        this.setScaleXEnabled(true);

        this.setPinchZoom(true);
        // With double-tap zoom off, a double tap still ends as a DOUBLE_TAP gesture for
        // onChartGestureEnd, and the view does not zoom.
        this.setDoubleTapToZoomEnabled(false);

        // onTouch always returns false, so the chart's own touch handling still runs after this
        // listener records positions.
        this.setOnTouchListener(this);
        // A high value-count limit keeps the minute and RoR value labels drawn as samples build up
        // over a long roast.
        this.setMaxVisibleValueCount(10000);

        xyMarkerView = new XYMarkerView(hostContext);
        xyMarkerView.setChartView(this);
        setMarker(xyMarkerView);
        // Dragging moves the highlight, so onValueSelected fires repeatedly as the finger moves
        // across highlightable points.
        setHighlightPerDragEnabled(true);

        // Both units are built so SwitchTemperature can swap between them without rebuilding
        // anything; each set keeps a reference to the list it was given.
        LineDataSet roastCelsiusLine = createRoastDataSet(celsiusEntries, R.string.beanTempUnitC);
        LineDataSet roastCelsiusMarker = createHiddenDataSet(celsiusMinuteEntries);
        this.roastCelsiusLine = roastCelsiusLine;
        this.roastCelsiusMarkers = roastCelsiusMarker;

        LineDataSet roastFahrenheitLine = createRoastDataSet(fahrenheitEntries, R.string.beanTempUnitFah);
        LineDataSet roastFahrenheitMarker = createHiddenDataSet(fahrenheitMinuteEntries);
        this.roastFahrenheitLine = roastFahrenheitLine;
        this.roastFahrenheitMarkers = roastFahrenheitMarker;

        rorCelsiusLine = createRoRDataSet(rorCelsiusEntries, R.string.beanRorUnitC);
        rorFahrenheitLine = createRoRDataSet(rorFahrenheitEntries, R.string.beanRorUnitFah);
        createRoRDataSet(rorAuxEntries, R.string.beanRorUnitC);
    }






    /**
     * title is a string resource id used as the set's label. Highlighting is off, so touches
     * select points only on the profile line.
     */
    public final LineDataSet createRoastDataSet(ArrayList<Entry> entries, int title){
        LineDataSet roastLine = new LineDataSet(entries, getResources().getString(title)); //Temperature
        roastLine.setCircleRadius(5f);
        roastLine.resetCircleColors();
        roastLine.setColor(getResources().getColor(R.color.roastIndexLine, null) );
        roastLine.setDrawCircles(false);
        roastLine.setLineWidth(1.5f);
        roastLine.setDrawFilled(false);
        roastLine.setFormLineWidth(1f);
        roastLine.setFormLineDashEffect(new DashPathEffect(new float[] { 10, 5 }, 0f));
        roastLine.setFormSize(15f);
        roastLine.setHighlightEnabled(false);
        roastLine.setDrawFilled(false);
        roastLine.setDrawValues(false);
        roastLine.setValueTextSize(9f);

        return roastLine;
    }

    /**
     * A zero-width white line with an empty label leaves only the value text at each minute entry.
     * RoastValueFormatter truncates that text, so 201.7 is shown as "201".
     */
    public final LineDataSet createHiddenDataSet(ArrayList<Entry> entries) {
        LineDataSet line = new LineDataSet(entries, "");
        line.disableDashedLine();
        line.disableDashedHighlightLine();
        line.setDrawCircles(false);
        line.setLineWidth(0f);
        line.setFormLineWidth(0f);
        line.setHighlightEnabled(false);
        line.setDrawFilled(false);
        line.setDrawValues(true);
        line.setValueTextSize(10f);
        line.setColor(Color.WHITE);
        line.setValueFormatter(new RoastValueFormatter());
        return line;
    }

    /**
     * Plotted against the right axis and smoothed with horizontal Bezier curves. Its value labels
     * are truncated by RoRValueFormatter, so 7.8 is shown as 7.
     */
    public final LineDataSet createRoRDataSet(ArrayList<Entry> entries, int unit) {
        LineDataSet rorLine = new LineDataSet(entries, getResources().getString(unit));
        rorLine.setAxisDependency(YAxis.AxisDependency.RIGHT);
        rorLine.disableDashedLine();
        rorLine.disableDashedHighlightLine();
        rorLine.setDrawCircles(false);
        rorLine.setLineWidth(1.5f);
        rorLine.setDrawFilled(false);

        rorLine.setFormLineWidth(1f);
        rorLine.setFormLineDashEffect(new DashPathEffect(new float[] {10, 5}, 0f));
        rorLine.setFormSize(15f);
        rorLine.setColor(getResources().getColor(R.color.rorIndexLine, null));
        rorLine.setHighlightEnabled(false);
        rorLine.setDrawFilled(false);
        rorLine.setFillColor(0);
        rorLine.setFillDrawable(null);
        rorLine.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        rorLine.setDrawValues(true);
        rorLine.setValueTextSize(10f);
        rorLine.setValueFormatter(new RoRValueFormatter());
        return rorLine;
    }


    public void setOnSingleTapListener(ChartActionListener listener){
        this.tapListener = listener;
    }

    /**
     * Does nothing when no marker view exists.
     */
    public void SetMarkerText(String timeLabel, String temperatureLabel) {
        if (xyMarkerView != null) {
            xyMarkerView.setTvContent(timeLabel, temperatureLabel);
        }
    }

    /**
     * Clears the highlight and arms awaitingSelection, so that the first onValueSelected during
     * this gesture updates currentIndex.
     */
    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        highlightValues(null);
        awaitingSelection = true;
    }

    /**
     * Sends currentIndex to the listener after a double or single tap, and only while values has
     * entries.
     */
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.DOUBLE_TAP) {
            if (values!=null && values.size()>0) {
                float time = 0;
                if (currentIndex>0) {
                    if (values.size()<=currentIndex)
                        time = values.get(values.size()-1).getX();
                        else {
                        time = values.get(currentIndex - 1).getX();
                    }
                }
                // setLock suppresses only the double-tap callback; single taps are still reported.
                if (!locked && tapListener!=null) tapListener.onDoubleTap2(currentIndex);
            }
        }
        if (lastPerformedGesture == ChartTouchListener.ChartGesture.SINGLE_TAP) {
            if (values != null && values.size()>0) {
                float time = 0;

                if (currentIndex>0) {
                    if (values.size()<=currentIndex)
                        time = values.get(values.size()-1).getX();
                    else
                        time = values.get(currentIndex-1).getX();
                }
                // Sent even when locked is true.
                if (tapListener!=null) tapListener.onSingleTap(currentIndex);
            }
        }
    }

    /**
     * Armed by onChartGestureStart and cleared by the first onValueSelected that follows.
     */
    public boolean awaitingSelection = false;

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {

    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }


    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        //Do nothing
    }

    /**
     * Records where a touch starts, and on each move classifies the drag direction and recomputes
     * the cursor pixel position from the finger's x.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        final float rawX = event.getRawX();
        final float rawY = event.getRawY();

        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_DOWN:
                touchDownX = rawX;
                touchDownY = rawY;
                break;

            case MotionEvent.ACTION_MOVE:
                final float dx = rawX - touchDownX;
                final float dy = rawY - touchDownY;

                if (Math.abs(dx) > Math.abs(dy)) {
                    //Horizontal drag
                    horizontalDrag = true;
                } else {
                    //Vertical drag
                    horizontalDrag = false;
                }

                float x = event.getX();
                float y = event.getY();

                YAxis.AxisDependency depends = YAxis.AxisDependency.LEFT;
                // This local values is a pixel point and shadows the entry-list field. Its x and y
                // give the pixel position of time 0 and temperature 0 on the left axis.
                MPPointD values = getPixelForValues(0, 0, depends);
                double top = values.y;
                double left = values.x;


                // Scales linearly from the origin using the cursor as the reference. For example,
                // with left = 100, cursorPixelX = 300, selectedTime = 600 and x = 200, the time is
                // 100 / 200 × 600 = 300 s.
                float time = (float) ((x-left)/(cursorPixelX - left)*selectedTime);
                // Lower of the two temperature limits
                float temp = LEFT_MIN_TEMP;
                if (LEFT_MIN_TEMP >= LEFT_MAX_TEMP) temp = LEFT_MAX_TEMP;

                // Keeps the time within MIN_TIME..MAX_TIME, which is 0..1080 s.
                if (time<=MIN_TIME) time = MIN_TIME;
                if (time>=MAX_TIME) time = MAX_TIME;


                // The cursor moves to the derived time at the lower temperature limit.
                MPPointD pixels = getPixelForValues(time, temp, depends);
                cursorPixelX = pixels.x;
                cursorPixelY = pixels.y;

                int valueFound = (int) (Math.round((time/10f)));
                break;

            // CANCEL and UP both reset the down position to 0.
            case MotionEvent.ACTION_CANCEL:
                touchDownX = 0;
                touchDownY = 0;
                break;



            case MotionEvent.ACTION_UP:
                touchDownX = 0;
                touchDownY = 0;
                break;
        }
        // Returning false lets the chart's own gesture detection handle the event.
        return false;
    }




    /**
     * Stores the entry's position in data and pixel terms, always through the left axis.
     * currentIndex changes only on the first selection after a gesture starts, but onEntryChosen
     * fires for every selection.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight h) {
        selectedTime = entry.getX();
        selectedTemperature = entry.getY();
        MPPointD pixels = getPixelForValues(selectedTime, selectedTemperature, YAxis.AxisDependency.LEFT);
        cursorPixelX = pixels.x;
        cursorPixelY = pixels.y;

        if (awaitingSelection) {
            awaitingSelection = false;
            currentIndex = values.indexOf(entry);
        }

        if (tapListener!=null) tapListener.onEntryChosen(values.indexOf(entry));
    }

    /**
     * Derives a new temperature for the entry at currentIndex, clamps it, and writes it back into
     * values with the same X. For example, with originY = 800, cursorPixelY = 400 and
     * selectedTemperature = 150, the result is (0 − 800) / (400 − 800) × 150 = 300, which the
     * clamp then lowers to LEFT_MAX_TEMP, 240 in metric.
     */
    public void changeTouchEntry() {
        YAxis.AxisDependency depends = YAxis.AxisDependency.LEFT;

        MPPointD originValue = getPixelForValues(0, 0, depends);
        double originY = originValue.y;

        selectedTemperature = (float) ((0f - originY) / (cursorPixelY - originY) * selectedTemperature);
        if (selectedTemperature<=LEFT_MIN_TEMP) {
            selectedTemperature = LEFT_MIN_TEMP;
        }
        if (selectedTemperature>=LEFT_MAX_TEMP) {
            selectedTemperature = LEFT_MAX_TEMP;
        }

        // The replacement entry keeps its X. currentIndex must lie inside values.
        values.set(currentIndex, new Entry(values.get(currentIndex).getX(),selectedTemperature));
        // The cursor is recomputed from the clamped temperature, so it sits on the stored value
        // rather than on the unclamped one.
        MPPointD pixels = getPixelForValues(values.get(currentIndex).getX(), selectedTemperature, depends);
        cursorPixelX = pixels.x;
        cursorPixelY = pixels.y;


        // Recomputes the data ranges and the filtered legend, then requests a redraw before the
        // listener is told.
        notifyDataSetChanged();
        invalidate();
        if (tapListener!=null) tapListener.onSingleTap(currentIndex);
    }

    /**
     * Tapping empty space clears every highlight.
     */
    @Override
    public void onNothingSelected() {
        HideHighlights(true);
    }

    /**
     * Clears every highlight and never reads its argument.
     */
    public void HideHighlights(boolean show) {
        highlightValues(null);
    }

    /**
     * Only refreshes the chart.
     */
    public void prepareMockRoR() {
        notifyDataSetChanged();
    }

    /**
     * y is in Celsius. Each sample goes into both unit series, with Fahrenheit derived by
     * Common.celsiusToFahrenheit, and each series keeps its latest entry for the event methods.
     * The view then scrolls so that recent data stays in view.
     */
    public void addEntryRoast(float x, float y) {
        int currentTime = (int)x;

        if (roastCelsiusLine != null) {
            Entry celsius = new Entry(x, y);
            celsiusEntry = celsius;
            logger.logDebug(String.format("second record celsius %f, %f", celsius.getX(), celsius.getY()));
            celsiusEntries.add(celsius);

            // Truncates x to whole seconds. For example, x = 120.4 gives 120, which is a minute
            // mark; x = 0 is never one. The operator & evaluates both sides, which gives the same
            // result here because neither side has side effects.
            final boolean isMinuteMark = (currentTime % samplesPerMinute == 0) & (currentTime !=0);
            if (isMinuteMark) {
                logger.logDebug(String.format("minute record celsius %f, %f", celsius.getX(), celsius.getY()));
                // Skips a second minute entry whose X exactly equals the last one, so two samples
                // at x = 120 record only one label.
                if (!hasSameTimeAsLast(celsius, celsiusMinuteEntries)) {
                    celsiusMinuteEntries.add(celsius);
                }
            }
        }

        if (roastFahrenheitLine != null) {
            float fahrenheitValue = (float) Common.celsiusToFahrenheit(y);
            Entry fahrenheit = new Entry(x, fahrenheitValue);
            fahrenheitEntry = fahrenheit;
            logger.logDebug(String.format("second record fah %f, %f", fahrenheit.getX(), fahrenheit.getY()));
            fahrenheitEntries.add(fahrenheit);
            final boolean isMinuteMark = (currentTime % samplesPerMinute == 0) & (currentTime !=0);
            if (isMinuteMark) {
                logger.logDebug(String.format("minute record fah %f, %f", fahrenheit.getX(), fahrenheit.getY()));
                if (!hasSameTimeAsLast(fahrenheit, fahrenheitMinuteEntries)) {
                    fahrenheitMinuteEntries.add(fahrenheit);
                }
            }
        }

        notifyDataSetChanged();
        // Samples before 10 s move the view's left edge to -1; later samples move it to 10. A NaN
        // x compares as greater and takes the second branch.
        if (Float.compare(x, 10f) < 0) {
            moveViewToX(-1);
        } else {
            moveViewToX(10);
        }
    }


    /**
     * False for an empty list. Otherwise it compares X values with exact float equality.
     */
    public final boolean hasSameTimeAsLast(Entry entry, ArrayList<Entry> entries) {
        return (entries.size() > 0) && (entries.get(entries.size()-1).getX() == entry.getX());
    }

    /**
     * Adds one entry object, with no unit conversion, both to the unit list chosen by
     * Common.isCloudEnabled and to rorEntries.
     */
    public void addEntryRoR(float x, float y) {
        Entry rorEntry = new Entry(x, y);

        if (Common.isCloudEnabled){
            rorCelsiusEntries.add(rorEntry);
        } else {
            rorFahrenheitEntries.add(rorEntry);
        }

        rorEntries.add(rorEntry);
        notifyDataSetChanged();
    }

    /**
     * Builds the profile line over values and a guide line from endEntry, then attaches both as
     * line data together with the crack, turning and yellowing scatter sets. endEntry must already
     * be set by setChartData. Roles that show circles also allow highlighting, with a highlight
     * colour of 0, so selection shows through the marker rather than a highlight line.
     */
    public void profileDataSet(ProfileRole role) {

        profileLine = new LineDataSet(values, hostContext.getResources().getString(2131952406));
        profileLine.setCircleRadius(0);
        profileLine.setColor(Color.BLACK);
        profileLine.setLineWidth(1f);
        profileLine.setDrawValues(false);
        profileLine.setValueTextSize(9f);
        profileLine.setDrawFilled(false);
        profileLine.setFormLineWidth(1f);
        profileLine.setFormLineDashEffect(new DashPathEffect(new float[] { 10, 5 }, 0f));
        profileLine.setFormSize(15f);
        profileLine.setValueFormatter(new ProfileValueFormatter());

        // Roles that appear in no case keep the styling applied above.
        switch (role) {
            case User:
            case UserResult:
                profileLine.setCircleColor(hostContext.getColor(R.color.rorIndexLine));
                profileLine.setDrawCircles(true);
                profileLine.setHighLightColor(0);
                profileLine.setHighlightEnabled(true);
                break;
            case Official:
            case Distributor:
                profileLine.setCircleColor(hostContext.getColor(R.color.rorIndexLine));
                profileLine.setDrawCircles(true);
                profileLine.setHighLightColor(0);
                profileLine.setHighlightEnabled(true);
                break;
            case Share:
                profileLine.setCircleColor(hostContext.getColor(R.color.rorIndexLine));
                profileLine.setDrawCircles(true);
                profileLine.setHighLightColor(0);
                profileLine.setHighlightEnabled(true);
                break;
            // These roles draw a plain line that cannot be highlighted, so onValueSelected never
            // fires for their points.
            case Contest:
            case Advance:
            case Manual:
            case Master:
                profileLine.setDrawCircles(false);
                profileLine.setDrawValues(false);
                profileLine.setHighlightEnabled(false);
                break;

        }
        // Alpha 38 out of 255, about 15 percent. The profile's fill stays off, while the guide
        // line below turns its fill on.
        Drawable gradient = ContextCompat.getDrawable(hostContext, R.drawable.line_gradient);
        gradient.setAlpha(38);
        profileLine.setFillDrawable(gradient);
        profileLine.setDrawFilled(false);

        List<ILineDataSet> lineDataSets = new ArrayList<>();
        lineDataSets.add(profileLine);
        List<Entry> geustValues = new ArrayList<>();
        // Starts at time 0 with the end temperature, which makes a horizontal line. For example,
        // endEntry (900, 210) gives a line from (0, 210) to (900, 210).
        Entry firstGestEntry = new Entry(0, endEntry.getY());
        geustValues.add(firstGestEntry);
        geustValues.add(endEntry);

        String.format("start time: %s,%s, endTime: %s, %s", "" + firstGestEntry.getX(), "" + firstGestEntry.getY(), "" + endEntry.getX(), "" + endEntry.getY());

        guideLine = new LineDataSet(geustValues, "");
        guideLine.setCircleRadius(0);
        guideLine.setColor(Color.BLACK);
        guideLine.setLineWidth(1f);
        guideLine.setDrawCircles(false);
        guideLine.setDrawValues(false);
        guideLine.setValueTextSize(9f);
        guideLine.setDrawFilled(false);
        guideLine.setFormLineWidth(1f);
        guideLine.setFormLineDashEffect(new DashPathEffect(new float[] { 10, 5 }, 0f));
        guideLine.setFormSize(15f);
        guideLine.setValueFormatter(new WholeAxisFormatter());
        Drawable gradient1 = ContextCompat.getDrawable(hostContext, R.drawable.line_gradient);
        gradient1.setAlpha(38);
        guideLine.setFillDrawable(gradient1);
        guideLine.setDrawFilled(true);
        guideLine.setHighlightEnabled(false);
        lineDataSets.add(guideLine);
        chartData = new LineData(lineDataSets);

        // A CombinedData holds one LineData and one ScatterData; each setData call places its
        // argument by type.
        CombinedData data = new CombinedData();
        data.setData(chartData);
        data.notifyDataChanged();

        // The crack markers are drawn as X shapes over the crackEntries list, which CrackOccur
        // appends to.
        ScatterDataSet crackEntrySet = new ScatterDataSet(crackEntries);
        crackEntrySet.setColor(getResources().getColor(2131099857, null));
        crackEntrySet.setScatterShape(ScatterChart.ScatterShape.X);
        crackEntrySet.setScatterShapeSize(20f);
        crackEntrySet.setDrawValues(false);
        crackEntrySet.setHighlightEnabled(false);

        ScatterData scatterData = new ScatterData(crackEntrySet);

        turningPointSet = new ScatterDataSet(turningEntries);
        turningPointSet.setColor(getResources().getColor(R.color.endEntry, null));
        turningPointSet.setScatterShape(ScatterChart.ScatterShape.TRIANGLE);
        turningPointSet.setScatterShapeSize(20f);
        turningPointSet.setDrawValues(false);
        turningPointSet.setHighlightEnabled(false);

        yellowingSet = new ScatterDataSet(yellowingEntries);
        yellowingSet.setColor(getResources().getColor(R.color.scatterGreenYellow, null));
        yellowingSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        yellowingSet.setScatterShapeSize(20f);
        yellowingSet.setDrawValues(false);
        yellowingSet.setHighlightEnabled(false);

        // Three scatter sets in order: crack, turning point, yellowing.
        scatterData.addDataSet(turningPointSet);
        scatterData.addDataSet(yellowingSet);
        data.setData(scatterData);
        data.notifyDataChanged();

        // Replaces whatever data was attached before. The live temperature and RoR sets are not
        // part of it until SwitchTemperature adds them.
        setData(data);
        notifyDataSetChanged();
        invalidate();

        // Leaves currentIndex at the last profile point, or -1 when values is empty.
        currentIndex = values.size()-1;

    }

    /**
     * Chooses axis limits for the unit, stores the profile list and its end point, and configures
     * the three axes and their label formatters. In Celsius mode the limits are 0..250 on the left
     * with a step of 50 and 0..50 on the right with a step of 10; otherwise they are 0..500 with a
     * step of 100 and 0..90 with a step of 18.
     */
    public void setChartData(ArrayList<Entry> entries, Entry endEntry) {

        if (Common.isCloudEnabled){
            LEFT_MAX = defaultLeftMax;
            LEFT_MIN = 0f;
            LEFT_MAX_TEMP = defaultLeftMaxTemp;
            LEFT_MIN_TEMP = defaultLeftMinTemp;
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
            RIGHT_MAX = defaultRightMax * 9f / 5f;
            RIGHT_MIN = 0f;
            RIGHT_MAX_TEMP = defaultRightMaxTemp * 9f / 5f;
            RIGHT_MIN_TEMP = 0f;
            // Five steps across the right axis: a range of 0..90 gives a step of 18.
            RIGHT_GRANULARITY = (float) (RIGHT_MAX - RIGHT_MIN) / 5f;
        }

        // The caller's list is kept as it is, so later edits from changeTouchEntry show up in it.
        values = entries;

        this.endEntry = endEntry;

        XAxis xAxis = getXAxis();
        xAxis.setAxisMinimum(X_MIN);

        // For example, an end time of 1000 s gives an axis of 1800 s, and 1500 s gives 2400 s.
        setXAxisMax(endEntry.getX());
        xAxis.setGranularityEnabled(true);
        xAxis.setGranularity(X_GRANULARITY);
        xAxis.setYOffset(3);
        xAxis.setTextColor(hostContext.getColor(R.color.rorAxisText));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(true);
        // Fifteen labels, combined with the 120 s granularity set above.
        xAxis.setLabelCount(15);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        ValueFormatter formatter = new MinuteValueFormatter();

        xAxis.setValueFormatter(formatter);

        YAxis leftYaxis = getAxisLeft();
        // Clears any box that addLimitLine drew earlier.
        leftYaxis.removeAllLimitLines();
        leftYaxis.setAxisMaximum(LEFT_MAX);
        leftYaxis.setAxisMinimum(LEFT_MIN);
        leftYaxis.setGranularity(LEFT_GRANULARITY);
        leftYaxis.setYOffset(6);
        leftYaxis.setTextColor(hostContext.getColor(R.color.rorAxisText));
        leftYaxis.setDrawTopYLabelEntry(false);
        leftYaxis.setDrawAxisLine(false);
        leftYaxis.setDrawLabels(true);
        // Truncates the value and inserts it into a unit format string resource chosen by
        // Common.isCloudEnabled, so 212.8 fills the format with "212".
        ValueFormatter formatter1 = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String unit = Common.isCloudEnabled ? getResources().getString(2131952662) : getResources().getString(2131952663);
                return String.format(unit, String.valueOf((int)(value)));
            }
        };
        leftYaxis.setValueFormatter(formatter1);

        YAxis rightYaxis = getAxisRight();
        rightYaxis.removeAllLimitLines();
        rightYaxis.setAxisMaximum(RIGHT_MAX);
        rightYaxis.setAxisMinimum(RIGHT_MIN);
        rightYaxis.setGranularity(RIGHT_GRANULARITY);
        rightYaxis.setYOffset(3);
        rightYaxis.setTextColor(hostContext.getColor(R.color.rorAxisText));
        rightYaxis.setDrawTopYLabelEntry(false);
        rightYaxis.setDrawAxisLine(false);
        rightYaxis.setDrawLabels(true);
        // The same truncating formatter, used for the right axis.
        ValueFormatter rightY = new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String unit = Common.isCloudEnabled ? getResources().getString(2131952662) : getResources().getString(2131952663);
                return String.format(unit, String.valueOf((int)(value)));
            }
        };
        rightYaxis.setValueFormatter(rightY);

        // The legend is hidden, although notifyDataSetChanged still filters its entries.
        getLegend().setEnabled(false);
    }

    /**
     * Chooses between the two axis lengths with the 1200 s threshold and does not redraw, unlike
     * the Boolean overload.
     */
    public void setXAxisMax(float time) {
        XAxis xAxis = getXAxis();

        if (time<=X_MAX1_DEPENDS)  xAxis.setAxisMaximum(X_MAX1);
        else xAxis.setAxisMaximum(X_MAX2);
    }

    /**
     * big must not be null, because unboxing a null Boolean throws. The chosen length is applied
     * and the view redrawn.
     */
    public void setXAxisMax(Boolean big) {
        XAxis xAxis = getXAxis();

        if (big) xAxis.setAxisMaximum(X_MAX2);
        else  xAxis.setAxisMaximum(X_MAX1);
        invalidate();
    }

    /**
     * After the library recomputes the chart, the legend keeps only the entries that LegendFilter
     * accepts. This runs on every refresh, including each live sample.
     */
    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
        List<LegendEntry> entris = Arrays.asList(getLegend().getEntries()).stream().filter(new LegendFilter()).collect(Collectors.toList());
        Legend entries = getLegend();
        entries.setEntries(entris);
    }


    /**
     * Replaces any previous box with four dashed grey lines, ±60 s and ±30 degrees around the
     * entry, drawn behind the data. For example, entry (300, 200) in metric gives lines at 240 s,
     * 360 s, 170 and 230.
     */
    public void addLimitLine(Entry entry) {

        getAxisLeft().removeAllLimitLines();
        getXAxis().removeAllLimitLines();

        getAxisLeft().setDrawLimitLinesBehindData(true);
        getXAxis().setDrawLimitLinesBehindData(true);

        float seek_max = entry.getY()+30;
        float seek_min = entry.getY()-30;
        float seek_right = entry.getX()+60;
        float seek_left = entry.getX()-60;

        float min_temp = 0;
        float max_temp = 0;
        float min_time = 0;
        float max_time = 0;

        // The temperature lines are held inside LEFT_MIN_TEMP..LEFT_MAX_TEMP, so an entry at 230
        // places the upper line at 240. The line at x − 60 is capped at the axis maximum, and the
        // line at x + 60 is raised to at least X_MIN.
        seek_max = seek_max > LEFT_MAX_TEMP ? LEFT_MAX_TEMP : seek_max;
        seek_min = seek_min < LEFT_MIN_TEMP ? LEFT_MIN_TEMP : seek_min;
        seek_left = seek_left > getXAxis().getAxisMaximum() ? getXAxis().getAxisMaximum() : seek_left;
        seek_right = seek_right < X_MIN ? X_MIN : seek_right;


        min_temp = seek_min;
        max_temp = seek_max;
        min_time = seek_left;
        max_time = seek_right;

        LimitLine ll_right = new LimitLine(max_time,"Left Limit");
        ll_right.setLineWidth(1f);
        ll_right.enableDashedLine(10f, 10f, 0f);
        ll_right.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll_right.setTextSize(5f);
        ll_right.setLineColor(Color.GRAY);
        LimitLine ll_left = new LimitLine(min_time,"Right Limit");
        ll_left.setLineWidth(1f);
        ll_left.enableDashedLine(10f, 10f, 0f);
        ll_left.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        ll_left.setTextSize(5f);
        ll_left.setLineColor(Color.GRAY);

        getXAxis().addLimitLine(ll_right);
        getXAxis().addLimitLine(ll_left);

        LimitLine ll_max = new LimitLine(max_temp,"Upper Limit");
        ll_max.setLineWidth(1f);
        ll_max.enableDashedLine(10f, 10f, 0f);
        ll_max.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        ll_max.setTextSize(5f);
        ll_max.setLineColor(Color.GRAY);
        LimitLine ll_min = new LimitLine(min_temp,"Lower Limit");
        ll_min.setLineWidth(1f);
        ll_min.enableDashedLine(10f, 10f, 0f);
        ll_min.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll_min.setTextSize(5f);

        ll_min.setLineColor(Color.GRAY);

            getAxisLeft().addLimitLine(ll_max);
            getAxisLeft().addLimitLine(ll_min);

    }

    /**
     * Read only by onChartGestureEnd, where it blocks the double-tap callback.
     */
    public boolean locked = false;
    public void setLock (boolean locked) {
        this.locked = locked;
    }
    /**
     * Turns all of the chart's touch handling on or off.
     */
    public void setEnable(boolean enable) {
        this.setTouchEnabled(enable);
    }

    public int getCurrentIndex() {
        return  currentIndex;
    }

    /**
     * Latest sample in each unit, written by addEntryRoast and read by the event methods below.
     */
    public Entry celsiusEntry = new Entry(), fahrenheitEntry = new Entry();

    /**
     * Returns the time and temperature of the latest sample in the active unit, or HeatInfo(0, 0)
     * when that unit's entry is null.
     */
    public HeatInfo GetCurrentTime() {
        HeatInfo info = new HeatInfo((float) 0,0);
        if (Common.isCloudEnabled && celsiusEntry == null) {
            return info;
        }

        if (!Common.isCloudEnabled && fahrenheitEntry == null) {
            return info;
        }

        float seti = Common.isCloudEnabled ? celsiusEntry.getX() : fahrenheitEntry.getX();
        float sety = Common.isCloudEnabled ? celsiusEntry.getY() : fahrenheitEntry.getY();

        info.setTimeline(seti);
        info.setTemperature(sety);
        return info;
    }

    /**
     * Appends a crack marker at the latest sample of the active unit and returns its time and
     * temperature. Repeated calls add further markers.
     */
    public HeatInfo CrackOccur() {
        getAxisLeft();
        getXAxis();

        float seti = Common.isCloudEnabled ? celsiusEntry.getX() : fahrenheitEntry.getX();
        float sety = Common.isCloudEnabled ? celsiusEntry.getY() : fahrenheitEntry.getY();


        Common.formatHms((int)seti);
        Utils.convertDpToPixel(10f);
        Color.rgb(237,91,91);
        Utils.convertDpToPixel(1f);
        new DashPathEffect(new float[]{10, 10},0);
        Utils.convertDpToPixel(6f);
        Utils.convertDpToPixel(10f);
        Color.rgb(237,91,91);
        Utils.convertDpToPixel(1f);
        new DashPathEffect(new float[]{10, 10},0);
        Utils.convertDpToPixel(6f);
        Entry entry = new Entry(seti,sety);
        crackEntries.add(entry);

        HeatInfo info = new HeatInfo((float) 0,0);
        info.setTimeline(seti);
        info.setTemperature(sety);
        return info;
    }

    /**
     * Replaces the single yellowing marker with the latest sample and returns its position.
     */
    public HeatInfo YellowingOccur() {
        float seti = Common.isCloudEnabled ? celsiusEntry.getX() : fahrenheitEntry.getX();
        float sety = Common.isCloudEnabled ? celsiusEntry.getY() : fahrenheitEntry.getY();

        yellowingEntries.clear();
        yellowingEntries.add(new Entry(seti, sety));

        HeatInfo info = new HeatInfo((float) 0,0);
        info.setTimeline(seti);
        info.setTemperature(sety);
        return info;
    }

    /**
     * Replaces the single turning-point marker with the latest sample.
     */
    public void TurningPointOccur() {
        float seti = Common.isCloudEnabled ? celsiusEntry.getX() : fahrenheitEntry.getX();
        float sety = Common.isCloudEnabled ? celsiusEntry.getY() : fahrenheitEntry.getY();

        turningEntries.clear();
        turningEntries.add(new Entry(seti, sety));
    }


    /**
     * Clears turning-point and crack markers; the yellowing marker is kept.
     */
    public void clearTurningOrCrackEvent() {
        turningEntries.clear();
        crackEntries.clear();
    }


    public boolean isRoRShow = false;

    /**
     * Reports whether the profile line is visible; it is false until profileDataSet has built that
     * line.
     */
    public Boolean getLeftButtonVisible(){
        if (profileLine != null) {
            return profileLine.isVisible();
        } else return false;
    }

    /**
     * Makes the same profile-line check as getLeftButtonVisible.
     */
    public Boolean getRightButtonVisible(){
        if (profileLine != null) {
            return profileLine.isVisible();
        } else return false;
    }

    public Boolean getProfileVisible(){
        if (profileLine != null) {
            return profileLine.isVisible();
        } else return false;
    }

    /**
     * Needs profileDataSet to have run, since it dereferences both lines. The profile and guide
     * lines are always shown or hidden together.
     */
    public void setProfileVisible(Boolean visible){
        profileLine.setVisible(visible);
        guideLine.setVisible(visible);
        invalidate();
    }

    /**
     * True if either unit's RoR line is visible. setRoRVisible changes both lines, so the two stay
     * in step.
     */
    public Boolean getRoRVisible(){
        return rorCelsiusLine.isVisible() || rorFahrenheitLine.isVisible();
    }

    public void setRoRVisible(Boolean visible){
        rorCelsiusLine.setVisible(visible);
        rorFahrenheitLine.setVisible(visible);
        invalidate();
    }

    public Boolean getRoastValueVisible(){
        return roastCelsiusMarkers.isVisible() || roastFahrenheitMarkers.isVisible();
    }

    /**
     * Shows or hides the minute value labels for both units.
     */
    public void setRoastValueVisible(Boolean visible){
        roastCelsiusMarkers.setVisible(visible);
        roastFahrenheitMarkers.setVisible(visible);
        invalidate();
    }

    public Boolean getRoRValueVisible(){
        return rorCelsiusLine.isDrawValuesEnabled() || rorFahrenheitLine.isDrawValuesEnabled();
    }

    /**
     * Turns RoR value labels on or off for both units, without changing line visibility.
     */
    public void setRoRValueVisible(Boolean visible){
        rorCelsiusLine.setDrawValues(visible);
        rorFahrenheitLine.setDrawValues(visible);
        invalidate();
    }

    /**
     * Rebuilds the line data for the unit chosen by Common.isCloudEnabled, keeping the profile and
     * guide first and then appending that unit's roast line, minute labels and RoR line. It needs
     * the line data set by profileDataSet. With two or more sets present, later sets are dropped
     * first, so repeated calls do not stack duplicates.
     */
    public void SwitchTemperature() {
        getLineData().getDataSetCount();
        if (getLineData().getDataSetCount() >= 2) {
            // Both sets are taken out before the clear, so they can go back at positions 0 and 1.
            ILineDataSet profile = chartData.getDataSets().get(0);
            ILineDataSet guide = chartData.getDataSets().get(1);
            getLineData().getDataSets().clear();
            getLineData().getDataSets().add(profile);
            getLineData().getDataSets().add(guide);
        }

        if (Common.isCloudEnabled){

            if (roastCelsiusLine != null) getLineData().addDataSet(roastCelsiusLine);
            if (roastCelsiusMarkers != null)
                getLineData().addDataSet(roastCelsiusMarkers);
            if (rorCelsiusLine != null) getLineData().addDataSet(rorCelsiusLine);
        } else {
            if (roastFahrenheitLine != null) getLineData().addDataSet(roastFahrenheitLine);
            if (roastFahrenheitMarkers != null)
                getLineData().addDataSet(roastFahrenheitMarkers);
            if (rorFahrenheitLine != null) getLineData().addDataSet(rorFahrenheitLine);
        }


    }

    public void ReCache() {
    }

    /**
     * Takes the last two minute samples of the active unit and, when at least two exist, notifies
     * the listener. For example, minute entries (60, 150) and (120, 165) are compared as the pair
     * 150 → 165. With fewer than two entries nothing is sent.
     */
    public void updateCurrentRoastRoR(){
        logger.logDebug(String.format("Current cache size C(%d), F(%d)", celsiusMinuteEntries.size(), fahrenheitMinuteEntries.size()));
        Entry removed = null, added = null;

        if (Common.isCloudEnabled) {
            for (Entry entry : celsiusMinuteEntries) {
                // indexOf gives each entry's first position in the list for the log line.
                logger.logDebug(String.format("[%d] entry: %f, %f", celsiusMinuteEntries.indexOf(entry), entry.getX(), entry.getY()));
            }
            if (celsiusMinuteEntries.size() >= 2) {
                removed = celsiusMinuteEntries.get(celsiusMinuteEntries.size() - 2);
                added = celsiusMinuteEntries.get(celsiusMinuteEntries.size() - 1);
            }
        } else {
            for (Entry entry : fahrenheitMinuteEntries) {
                logger.logDebug(String.format("[%d] entry: %f, %f", fahrenheitMinuteEntries.indexOf(entry), entry.getX(), entry.getY()));
            }
            if (fahrenheitMinuteEntries.size() >= 2) {
                removed = fahrenheitMinuteEntries.get(fahrenheitMinuteEntries.size() - 2);
                added = fahrenheitMinuteEntries.get(fahrenheitMinuteEntries.size() - 1);
            }
        }

        if (removed != null && added != null) {
            logger.logDebug(String.format("Entry %f -> %f", removed.getY(), added.getY()));

            float ror = added.getY() - removed.getY();
            float timeline = added.getX();
            tapListener.onRoRUpdated();

        }
    }

    /**
     * Last profile point, set by setChartData. It fixes the X-axis length and the end of the guide
     * line.
     */
    public Entry endEntry;
}
