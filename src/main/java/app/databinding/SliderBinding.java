/*
 * Abstract data binding for a slider row made of minus and plus icons, a numeric input, a seek bar
 * and a value label. The static bind methods get the binding for an existing view through the
 * library's per-layout lookup. When no component is given, they fall back to the default
 * component.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.R;

import com.norlabex.mars.decorators.EdittextValue;

public abstract class SliderBinding extends ViewDataBinding {
    /**
     * Zero means this layout observes no fields, which matches the 0 passed to the ViewDataBinding
     * constructor.
     */
    public static final int LOCAL_FIELD_COUNT;
    @NonNull
    public final ImageView minusIcon;
    @NonNull
    public final ImageView plusIcon;
    @NonNull
    public final EdittextValue valueInput;
    @NonNull
    public final SeekBar seekBar;
    @NonNull
    public final TextView valueLabel;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public SliderBinding(Object _bindingComponent, View _root, ImageView minusIcon, ImageView plusIcon
            , EdittextValue valueInput, SeekBar seekBar, TextView valueLabel) {
        super(_bindingComponent, _root, 0);
        this.minusIcon = minusIcon;
        this.plusIcon = plusIcon;
        this.valueInput = valueInput;
        this.seekBar = seekBar;
        this.valueLabel = valueLabel;
    }

    /** Binds a view inflated from column_control_preheat; the cast holds only for that layout. */
    public static SliderBinding bind(@NonNull View view, @Nullable Object component) {
        return (SliderBinding) ViewDataBinding.bind(component, view, R.layout.column_control_preheat);
    }

    /**
     * This uses DataBindingUtil's default component, which stays null unless one was set.
     */
    public static SliderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
}
