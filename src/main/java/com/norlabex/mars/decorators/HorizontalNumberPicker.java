/*
 * Provides an integer picker made of a text field and two buttons. The value lives only in the
 * text field. Each button has a StepClickListener with a step of -1 or +1 that reads the field,
 * adds the step, clamps to [min, max] and writes the result back. min and max start at 0, so until
 * they are set every click produces 0.
 */
package com.norlabex.mars.decorators;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.norlabex.mars.R;

public class HorizontalNumberPicker extends LinearLayout {
    public final EditText valueField;
    public int min;
    public int max;

    public int getValue() {
        int retval = 0;
        // Empty or non-integer text yields 0, and no error is raised.
        if (null != valueField) {
            try {
                retval = Integer.parseInt(valueField.getText().toString());
            } catch (NumberFormatException e) {
                e.toString();
            }
        }
        return retval;
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /**
     * Writes the text without clamping, so a value outside [min, max] stays until the next click.
     */
    public void setValue(int value) {
        if (null != valueField) {
            valueField.setText(String.valueOf(value));
        }
    }

    public void setMin(int value) {
        min = value;
    }

    public void setMax(int value) {
        max = value;
    }

    public final class StepClickListener implements View.OnClickListener {
        public final int step;

        public StepClickListener(int stepAmount) {
            this.step = stepAmount;
        }

        @Override
        public final void onClick(View v) {
            int value = HorizontalNumberPicker.this.getValue();
            value += step;
            // Below min snaps to min, and above max snaps to max; e.g. with min 1 and max 10, text
            // "abc" reads as 0, plus one gives 1, and 10 plus one stays 10.
            if (value >= min) {
                if (value > max) {
                    value = max;
                }
            } else {
                value = min;
            }
            HorizontalNumberPicker.this.valueField.setText(String.valueOf(value));
        }
    }

    public HorizontalNumberPicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.horizontal_number_picker_layout, this);
        valueField = findViewById(R.id.horizontal_number_picker_edit_text);
        final StepClickListener downListener = new StepClickListener(-1);
        Button downButton = findViewById(R.id.decrease_button);
        downButton.setOnClickListener(downListener);

        final StepClickListener upListener = new StepClickListener(1);
        Button upButton = findViewById(R.id.horizontal_number_picker_up_button);
        upButton.setOnClickListener(upListener);
    }
}
