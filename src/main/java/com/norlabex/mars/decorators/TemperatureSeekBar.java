/*
 * Provides a slider for an integer temperature whose range may start below zero. SeekBar positions
 * run from 0 to range and map to temperatures by subtracting offset, which is minus the lowest
 * temperature; getProgress and setProgress do this translation. Changes reach the
 * TemperatureListener through onProgressChanged. A button press that hits an end of the slider is
 * reported by stepByButton itself, so each press notifies once. E.g. with limits -10 and 40,
 * offset is 10, range is 50, and 25 degrees sits at position 35.
 */
package com.norlabex.mars.decorators;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;

import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;

public class TemperatureSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, RepeatTouchListener.RepeatCallback {

    public final void stepByButton(int buttonId) {
        int before = seekBar.getProgress();
        switch(buttonId) {
            case R.id.temp_lower_button:
                seekBar.setProgress(seekBar.getProgress()-1);
                break;
            case R.id.temp_upper_button:
                seekBar.setProgress(seekBar.getProgress()+1);
                break;
        }
        // A moved position is already reported through onProgressChanged.
        if (null != listener && seekBar.getProgress() == before) {
            int progress = getProgress();
            listener.onTemperatureChanged(progress);
        }
    }

    @Override
    public void onClick(View v) {
        stepByButton(v.getId());

    }

    @Override
    public void onProgressChanged(SeekBar sb, int p, boolean fromUser) {
        // Fires for user and programmatic moves alike, so setProgress, setMin and setMax can
        // notify too.
        if (null != listener) {
            int progress = getProgress();
            listener.onTemperatureChanged(progress);
        }
    }

    @Override
    public void updateAddOrSubtract(int buttonId) {
        stepByButton(buttonId);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public int offset;
    public int range;

    public synchronized double getMin(){
        return 0 - offset;
    }
    public synchronized void setMin(int value){
        // range - offset is the current maximum temperature
        int maxValue = range - offset;
        // Rejects a minimum above the current maximum; otherwise offset and range are rebuilt and
        // the current temperature is set again in the new positions. E.g. with limits -10 and 40
        // and 25 showing, setMin(0) gives offset 0, range 40 and position 25.
        if (value <= maxValue) {
            int temperature = getProgress();
            offset = 0 - value;
            range = maxValue - value;
            // The new max is set before the position, so the position is checked against the new
            // range; a temperature now below the minimum gives a negative position, which SeekBar
            // clamps to 0.
            seekBar.setMax(range);
            seekBar.setProgress(temperature + offset);
        }
    }

    public synchronized double getMax(){
        return range - offset;
    }
    public synchronized void setMax(int value){
        // Accepted only if it is not below the current minimum; e.g. with offset 10, setMax(30)
        // sets range to 40, and a position past that range is pulled back by the SeekBar.
        if ((0 - offset) <= value) {
            range = 0 + value - (0 - offset);
            seekBar.setMax(range);
        }
    }

    public synchronized void setProgress(int value){
        if (null != seekBar) {
            seekBar.setProgress(value+offset);
        }

    }
    public synchronized int getProgress(){
        return seekBar.getProgress()-offset;
    }

    public final SeekBar seekBar;

    public interface TemperatureListener {
        void onTemperatureChanged(int temperature);
    }

    public TemperatureListener listener;

    public TemperatureSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bean_temperature_slider_layout, this);

        Resources resources = context.getResources();
        int minTemperature;
        int maxTemperature;

        minTemperature = resources.getInteger(R.integer.temperature_min);
        maxTemperature = resources.getInteger(R.integer.temperature_max);
        int initialTemperature = resources.getInteger(R.integer.temperature_min_default);

        // offset maps the lowest temperature to position 0.
        offset = 0 - minTemperature;
        range = maxTemperature - minTemperature;
        seekBar = findViewById(R.id.bean_temp_seek_bar);
        ImageView lowerButton = findViewById(R.id.temp_lower_button);
        ImageView upperButton = findViewById(R.id.temp_upper_button);
        seekBar.setOnSeekBarChangeListener(this);
        lowerButton.setOnClickListener(this);
        upperButton.setOnClickListener(this);
        Context appContext = context.getApplicationContext();
        MarsApplication marsApp = (MarsApplication) appContext;
        RepeatTouchListener repeatTouchListener = new RepeatTouchListener(marsApp.appState, this);
        repeatTouchListener.attachTo(lowerButton);
        repeatTouchListener.attachTo(upperButton);

        // The range is set before the initial position so the position is not cut to the layout's
        // maximum; the listener is still null, so nothing is notified yet.
        seekBar.setMax(range);
        seekBar.setProgress(initialTemperature+offset);
    }

    public void setCallback(TemperatureListener listener) {
        this.listener = listener;
    }
}
