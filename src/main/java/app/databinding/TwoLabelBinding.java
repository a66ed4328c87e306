package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Three views of a two-text layout; the subclass does the view mapping and rebinding.
 */
public abstract class TwoLabelBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    public TwoLabelBinding(Object _bindingComponent, View _root, ConstraintLayout rootLayout, TextView titleText, TextView valueText) {
        // Zero observed local fields, so no field-change listeners are registered.
        super(_bindingComponent, _root, 0);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * The cast assumes the view came from the layout this binding was made for.
     */
    public static TwoLabelBinding bind(@NonNull View view) {
        return (TwoLabelBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view, 2131493069);
    }
}
