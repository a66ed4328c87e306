/*
 * Builds a weight entry control from a title, a unit label, an editable text field, a slider and
 * decrease and increase buttons, stepping in tenths. The double progress holds the value. The text
 * field shows it with one decimal, and the slider shows round(progress) minus min, so position 0
 * stands for min. Buttons go through stepByButton, slider drags through onProgressChanged, and
 * typed text through the focus and Done handlers, which clamp to [min, max] and apply it with
 * setText. setProgress, setText and text commits call the ValueCallback without a null check, so
 * setCallback must come first.
 */
package com.norlabex.mars.decorators;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;

import java.util.Objects;

public class BeanWeightSeekBar2 extends LinearLayout implements SeekBar.OnSeekBarChangeListener,
                View.OnClickListener, RepeatTouchListener.RepeatCallback {

    public final void stepByButton(int buttonId) {
        switch(buttonId) {
            case R.id.decrease_button:
                progress -= step;
                break;
            case R.id.increase_button:
                progress += step;
                break;
        }
        // Only negative values snap to one step, so zero stays reachable; there is no clamp to min
        // here.
        if (progress < 0) {
            progress = step;
        }
        if (max < progress) {
            progress = max;
        }
        // String.format uses the default locale, which may write a comma as the decimal separator;
        // the edit handlers accept that by replacing ',' with '.' before parsing.
        edValue.setText(String.format("%.1f", progress));
        // The slider moves only when the rounded value is at least min; e.g. with min 5, 12.46
        // rounds to 12 and sets position 7, while 4.3 rounds to 4 and leaves the slider where it
        // was.
        if (min <= (int) Math.round(progress)) {
            seekBar.setProgress((int) ((int) Math.round(progress) - min));
        }
        if (null != callback) {
            callback.onValueChanged(progress);
        }
    }

    @Override
    public void onClick(View v) {
        stepByButton(v.getId());
    }

    @Override
    public void onProgressChanged(SeekBar sb, int p, boolean fromUser) {
        // Slider changes made by stepByButton and setProgress also arrive here, and this check
        // keeps them from rewriting progress.
        if (fromUser) {
            double fraction = progress - Math.floor(progress);
            // Turns the slider offset back into a value: when the old fraction is below min, min
            // is added; e.g. min 5 and p 7 give 12.0, dropping the fraction. With min 0 the
            // fraction is kept, so progress 12.3 and p 15 give 15.3.
            progress = p + (fraction < min ? min : fraction);
            if (progress < 0) {
                progress = step;
            }
            if (max < progress) {
                progress = max;
            }
            edValue.setText(String.format("%.1f", progress));
            if (null != callback) {
                callback.onValueChanged(progress);
            }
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
            // The slider spans max minus min, rounded up; e.g. min 5 and max 20 give positions 0
            // to 15.
            seekBar.setMax((int)Math.ceil(max - min));
        }
    }

    public synchronized void setProgress(double value){
        edValue.setText(String.format("%.1f", value));
        progress = value;
        // Notifies before the slider moves; that move is not from the user, so onProgressChanged
        // does not notify a second time.
        callback.onValueChanged(value);
        if (null != seekBar) {
            if (min <= (int) Math.round(progress)) {
                seekBar.setProgress((int) ((int) Math.round(progress) - min));
            }
        }

    }

    public synchronized double getProgress(){
        return progress;
    }

    public synchronized void setText(Double value) {
        edValue.setText(String.format("%.1f", value));
        setProgress(value);
    }

    public final TextView titleView;
    public final TextView unitView;
    public EditText edValue;
    public final double step;
    public double progress;
    public final SeekBar seekBar;
    public ValueCallback callback;

    public BeanWeightSeekBar2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.bean_temp_slider_layout2, this);
        Resources resources = context.getResources();
        min = resources.getInteger(R.integer.bean_weight_min);
        max = resources.getInteger(R.integer.bean_weight_max);

        // Fixed at a tenth to match the one-decimal text format.
        step = 0.1;
        titleView = findViewById(R.id.bean_weight_title);
        unitView = findViewById(R.id.bean_weight_unit);

        edValue = findViewById(R.id.bean_weight_edit_value);
        seekBar = findViewById(R.id.bean_weight_seek_bar2);
        ImageView lowerButton = findViewById(R.id.decrease_button);
        ImageView upperButton = findViewById(R.id.increase_button);
        seekBar.setOnSeekBarChangeListener(this);
        lowerButton.setOnClickListener(this);
        upperButton.setOnClickListener(this);
        Context appContext = context.getApplicationContext();
        MarsApplication marsApp = (MarsApplication) appContext;
        RepeatTouchListener repeatTouchListener = new RepeatTouchListener(marsApp.appState, this);
        repeatTouchListener.attachTo(lowerButton);
        repeatTouchListener.attachTo(upperButton);

        // This is a raw slider position, not offset by min, and because the change is not from the
        // user onProgressChanged ignores it, leaving progress and the text field unchanged.
        seekBar.setProgress(resources.getInteger(R.integer.bean_weight_default));

        edValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Commits only when the field loses focus; empty text is skipped, and text that
                // does not parse returns early, leaving what was typed in place.
                if (!b) {
                    if (!edValue.getText().toString().equals("")){
                        Double val;
                        try {
                            val = Double.parseDouble(edValue.getText().toString().replace(',','.'));
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Clamps to the current limits; e.g. with max 20, typing "25,5" parses as
                        // 25.5 and is shown as 20.0.
                        if (val < getMin()) {
                            val = getMin();
                        }
                        if (val > getMax()) {
                            val = getMax();
                        }
                        setText(val);

                        callback.onEditCommitted();
                    }
                }

            }
        });

        edValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Objects.toString(event);
                // Commits only on the Done action, with the same parse, clamp and notify steps as
                // on focus loss.
                if (actionId== EditorInfo.IME_ACTION_DONE) {

                    if (!v.getText().toString().equals("")) {
                        Double val;
                        try {
                            val = Double.parseDouble(edValue.getText().toString().replace(',', '.'));
                        } catch (NumberFormatException e) {
                            return false;
                        }
                        if (val < getMin()) {
                            val = getMin();
                        }
                        if (val > getMax()) {
                            val = getMax();
                        }
                        setText(val);

                        callback.onEditCommitted();
                    }
                }
                // Returns false even after committing, so the default handling of the action still
                // runs.
                return false;
            }
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
    public void setUnit(String unit) {
        unitView.setText(unit);
    }

    public void setCallback(ValueCallback listener) {
        callback = listener;
    }

    public interface ValueCallback {
        void onValueChanged(double value);
        void onEditCommitted();
    }
}
