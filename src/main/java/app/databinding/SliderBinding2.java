/*
 * Abstract data binding base that holds two icons, an EdittextValue input and a SeekBar. Its bind
 * method wraps a view that has already been inflated. Subclasses supply the rebind logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.R;

import com.norlabex.mars.decorators.EdittextValue;

public abstract class SliderBinding2 extends ViewDataBinding {

    public static final int defaultId = 0;

    @NonNull
    public final ImageView iconStart;

    @NonNull
    public final ImageView iconEnd;

    @NonNull
    public final EdittextValue valueInput;

    @NonNull
    public final SeekBar seekBar;

    public SliderBinding2(Object _bindingComponent, View _root,
            ImageView iconStart, ImageView iconEnd, EdittextValue valueInput, SeekBar seekBar) {
        // 0 tells ViewDataBinding that this binding tracks no observable local fields.
        super(_bindingComponent, _root, 0);
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.valueInput = valueInput;
        this.seekBar = seekBar;
    }

    /** Binds a view inflated from column_control_drum; the cast holds only for that layout. */
    public static SliderBinding2 bind(@NonNull View view, @Nullable Object component) {
        // component may be null; it is handed to the data-binding library as the binding
        // component.
        return (SliderBinding2) ViewDataBinding.bind(component, view, R.layout.column_control_drum);
    }
}
