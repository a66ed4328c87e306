/*
 * Combines a SeekBar and two step buttons into a control for a weight with fractional precision.
 * The double progress holds the real value, and the slider shows only its integer part. Clicks and
 * updateAddOrSubtract calls from the RepeatTouchListener both go through stepByButton, which moves
 * progress by step, clamps it and pushes the floor to the slider. Slider moves come back through
 * onProgressChanged, which replaces the integer part and keeps the fraction.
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

public class BeanWeightSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener,
        View.OnClickListener, RepeatTouchListener.RepeatCallback {

    private void stepByButton(int buttonId) {
        switch(buttonId) {
            case R.id.lower_button:
                progress -= step;
                break;
            case R.id.upper_button:
                progress += step;
                break;
        }
        // Values at or below zero snap to one step, not to min; e.g. with step 0.1, 0.05 minus a
        // step gives -0.05, which becomes 0.1.
        if (progress <= 0) {
            progress = step;
        }
        // Anything at or past max is pinned to it; e.g. with max 500, 499.95 plus 0.1 becomes 500.
        if (max <= progress) {
            progress = max;
        }
        // The slider takes the floor, so 12.7 shows as 12; its listener then sees p equal to
        // floor(progress) and leaves the fraction as it was.
        seekBar.setProgress((int)Math.floor(progress));
    }

    @Override
    public void onClick(View v) {
        stepByButton(v.getId());
    }

    @Override
    public void onProgressChanged(SeekBar sb, int p, boolean fromUser) {
        // Keeps the old fractional part and uses the slider position as the integer part; e.g.
        // progress 12.3 with p 15 becomes 15.3.
        progress = p + (progress - Math.floor(progress));
        if (progress <= 0) {
            progress = step;
        }
        if (max <= progress) {
            progress = max;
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

    public double min;
    public double max;
    public synchronized double getMin(){
        return min;
    }
    public synchronized void setMin(double value){
        if (value < (double)0) {
            return;
        }
        min = value;
    }

    public synchronized double getMax(){
        return max;
    }
    public synchronized void setMax(double value){
        if (value < (double)0) {
            return;
        }
        max = value;
        if (seekBar != null) {
            // The slider holds only integers, so its range ends at floor(max).
            seekBar.setMax((int)Math.floor(max));
        }
    }

    public synchronized void setProgress(double value){
        progress = value;
        if (seekBar != null) {
            seekBar.setProgress((int)Math.floor(progress));
        }
    }
    public synchronized double getProgress(){
        return progress;
    }
    public final double step;
    public double progress;
    public final SeekBar seekBar;

    public BeanWeightSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bean_temp_slider_layout, this);
        Resources resources = context.getResources();
        min = resources.getInteger(R.integer.bean_weight_min);
        max = resources.getInteger(R.integer.bean_weight_max);

        int decimalPlaces = resources.getInteger(R.integer.bean_weight_precision);
        // One unit in the last decimal place; e.g. a precision of 2 gives a step of 0.01.
        step = 1 / Math.pow(10.0, decimalPlaces);

        seekBar = findViewById(R.id.bean_weight_seek_bar);
        ImageView lowerButton = findViewById(R.id.lower_button);
        ImageView upperButton = findViewById(R.id.upper_button);
        seekBar.setOnSeekBarChangeListener(this);
        lowerButton.setOnClickListener(this);
        upperButton.setOnClickListener(this);
        Context appContext = context.getApplicationContext();
        MarsApplication marsApp = (MarsApplication) appContext;
        // Passes this as the RepeatCallback, whose updateAddOrSubtract leads to the same
        // stepByButton as a click.
        RepeatTouchListener repeatTouchListener = new RepeatTouchListener(marsApp.appState, this);
        repeatTouchListener.attachTo(lowerButton);
        repeatTouchListener.attachTo(upperButton);

        // The listener is already registered, so if this changes the slider position
        // onProgressChanged sets progress to the default with a zero fraction, since progress
        // starts at 0.
        seekBar.setProgress(resources.getInteger(R.integer.bean_weight_default));
    }

    public void setCallback(ValueChangeListener listener) {
    }

    public interface ValueChangeListener {
    }
}
