/*
 * Gives typed access to an options form and, unlike a plain holder, can build itself. inflate
 * reads the layout into a new view tree, optionally adds it to a parent, and passes the tree to
 * bind. bind searches the tree for each required view in a fixed order. It then either constructs
 * the binding or throws a NullPointerException naming the first ID it could not find. getRoot
 * returns the ConstraintLayout that bind received.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.norlabex.mars.R;

public final class FormOptionsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final CheckBox checkA;

    @NonNull
    public final CheckBox checkB;

    @NonNull
    public final CheckBox checkC;

    @NonNull
    public final Group optionGroup;

    @NonNull
    public final Spinner spinnerA;

    @NonNull
    public final Spinner spinnerB;

    @NonNull
    public final Spinner spinnerC;

    @NonNull
    public final MaterialTextView helpText;

    @NonNull
    public final TextView labelA;

    @NonNull
    public final TextView labelB;

    @NonNull
    public final TextView labelC;

    public FormOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
            @NonNull Button confirmButton, @NonNull CheckBox checkA, @NonNull CheckBox checkB,
            @NonNull CheckBox checkC, @NonNull Group optionGroup, @NonNull Spinner spinnerA,
            @NonNull Spinner spinnerB, @NonNull Spinner spinnerC,
            @NonNull MaterialTextView helpText, @NonNull TextView labelA,
            @NonNull TextView labelB, @NonNull TextView labelC) {
        this.rootLayout = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.checkA = checkA;
        this.checkB = checkB;
        this.checkC = checkC;
        this.optionGroup = optionGroup;
        this.spinnerA = spinnerA;
        this.spinnerB = spinnerB;
        this.spinnerC = spinnerC;
        this.helpText = helpText;
        this.labelA = labelA;
        this.labelB = labelB;
        this.labelC = labelC;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }

    /**
     * If attachToParent is true and parent is null, this fails with a NullPointerException at
     * addView, after the layout has already been inflated. Passing false with a non-null parent
     * still lets the inflater size the root with the parent's layout parameters, without adding
     * it.
     */
    @NonNull
    public static FormOptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false is passed so inflate returns the layout's own root. With true it would return the
        // parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.frag_search_advance_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // A missing view surfaces here as the NullPointerException thrown by bind, so callers of
        // inflate and of bind see the same error.
        return bind(root);
    }

    /** Looks every view up below rootView; the first one missing is named in the exception. */
    @NonNull
    public static FormOptionsBinding bind(@NonNull View rootView) {
        // id is set before each search, so when a search fails the value left in it is the one
        // reported. For example, if checkB is absent, the block exits with id equal to
        // R.id.checkB.
        int id = R.id.cancelButton;
        // The labelled block lets any failed lookup skip the return and reach the shared error
        // code with a single break.
        missing: {
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) break missing;
            id = R.id.confirmButton;
            Button confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) break missing;
            id = R.id.checkA;
            CheckBox checkA = ViewBindings.findChildViewById(rootView, id);
            if (checkA == null) break missing;
            id = R.id.checkB;
            CheckBox checkB = ViewBindings.findChildViewById(rootView, id);
            if (checkB == null) break missing;
            id = R.id.checkC;
            CheckBox checkC = ViewBindings.findChildViewById(rootView, id);
            if (checkC == null) break missing;
            id = R.id.optionGroup;
            Group optionGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionGroup == null) break missing;
            id = R.id.spinnerA;
            Spinner spinnerA = ViewBindings.findChildViewById(rootView, id);
            if (spinnerA == null) break missing;
            id = R.id.spinnerB;
            Spinner spinnerB = ViewBindings.findChildViewById(rootView, id);
            if (spinnerB == null) break missing;
            id = R.id.spinnerC;
            Spinner spinnerC = ViewBindings.findChildViewById(rootView, id);
            if (spinnerC == null) break missing;
            id = R.id.helpText;
            MaterialTextView helpText = ViewBindings.findChildViewById(rootView, id);
            if (helpText == null) break missing;
            id = R.id.labelA;
            TextView labelA = ViewBindings.findChildViewById(rootView, id);
            if (labelA == null) break missing;
            id = R.id.labelB;
            TextView labelB = ViewBindings.findChildViewById(rootView, id);
            if (labelB == null) break missing;
            id = R.id.labelC;
            TextView labelC = ViewBindings.findChildViewById(rootView, id);
            if (labelC == null) break missing;
            // rootView itself becomes rootLayout, so it must be a ConstraintLayout. Any other type
            // fails here with a ClassCastException even when every child was found.
            return new FormOptionsBinding((ConstraintLayout) rootView, cancelButton, confirmButton,
                    checkA, checkB, checkC, optionGroup, spinnerA, spinnerB, spinnerC, helpText,
                    labelA, labelB, labelC);
        }
        // getResourceName returns the full package:type/entry name of the ID. If the ID has no
        // name, Resources throws NotFoundException instead of reaching the message below.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
