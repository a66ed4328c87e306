/*
 * Connects a filter panel layout to code: inflate builds the view tree, bind finds each required
 * child by id and fails if one is absent, and the constructor stores the found views. Lookups run
 * in a fixed order, and the id of the current lookup is kept in a local so that a missing view can
 * be named. The outer view must be a ConstraintLayout because bind casts it to one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlabex.mars.R;

/**
 * View binding for a filter panel with four spinners, a label, and reset and apply buttons. There
 * is filled by inflate/bind from R.layout.frag_search_user_history, or by the constructor.
 */
public final class FilterSpinnersBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button resetButton;

    @NonNull
    public final Button applyButton;

    @NonNull
    public final Spinner spinnerOne;

    @NonNull
    public final Spinner spinnerTwo;

    @NonNull
    public final Spinner spinnerThree;

    @NonNull
    public final Spinner spinnerFour;

    @NonNull
    public final TextView labelText;

    public FilterSpinnersBinding(@NonNull ConstraintLayout rootLayout, @NonNull Button resetButton,
                                 @NonNull Button applyButton, @NonNull Spinner spinnerOne,
                                 @NonNull Spinner spinnerTwo, @NonNull Spinner spinnerThree,
                                 @NonNull Spinner spinnerFour, @NonNull TextView labelText) {
        this.rootLayout = rootLayout;
        this.resetButton = resetButton;
        this.applyButton = applyButton;
        this.spinnerOne = spinnerOne;
        this.spinnerTwo = spinnerTwo;
        this.spinnerThree = spinnerThree;
        this.spinnerFour = spinnerFour;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FilterSpinnersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets the parent supply layout params while this method
        // keeps control of attachment; the tree is added by hand only when asked.
        View root = inflater.inflate(R.layout.frag_search_user_history, parent, false);
        // When attachToParent is true, parent must be non-null or addView fails.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attachment, so if a required child is missing the exception is thrown
        // with the view already added to parent.
        return bind(root);
    }

    /** Looks every view up below rootView; the first one missing is named in the exception. */
    @NonNull
    public static FilterSpinnersBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up; for example, if spinnerThree is absent, id is
        // R.id.spinnerThree when control leaves the block.
        int id = R.id.resetButton;
        // Any break skips the return and falls to the throw below; only a full set of seven views
        // reaches the constructor.
        missing: {
            Button resetButton = ViewBindings.findChildViewById(rootView, id);
            if (resetButton == null) break missing;
            id = R.id.applyButton;
            Button applyButton = ViewBindings.findChildViewById(rootView, id);
            if (applyButton == null) break missing;
            id = R.id.spinnerOne;
            Spinner spinnerOne = ViewBindings.findChildViewById(rootView, id);
            if (spinnerOne == null) break missing;
            id = R.id.spinnerTwo;
            Spinner spinnerTwo = ViewBindings.findChildViewById(rootView, id);
            if (spinnerTwo == null) break missing;
            id = R.id.spinnerThree;
            Spinner spinnerThree = ViewBindings.findChildViewById(rootView, id);
            if (spinnerThree == null) break missing;
            id = R.id.spinnerFour;
            Spinner spinnerFour = ViewBindings.findChildViewById(rootView, id);
            if (spinnerFour == null) break missing;
            id = R.id.labelText;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) break missing;
            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after
            // all seven lookups have passed.
            return new FilterSpinnersBinding((ConstraintLayout) rootView, resetButton, applyButton,
                    spinnerOne, spinnerTwo, spinnerThree, spinnerFour, labelText);
        }
        // getResourceName turns the numeric id into its full package:type/name form for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
