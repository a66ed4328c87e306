/*
 * Binds a form layout with two custom spinners, a button, a text view and an included header,
 * using the required-view pattern: bind looks each child up by id in order and throws an exception
 * naming the first one that is missing. The view with id login becomes submitButton, resultText
 * becomes labelText, and the view with id login_header is bound by ImageTextBindingBase.bind and
 * kept as header.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlabex.mars.R;
import com.norlabex.mars.decorators.SpinnerBeanProcess;
import com.norlabex.mars.decorators.SpinnerBeanRegion;

public final class SpinnerFormBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageTextBindingBase header;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final SpinnerBeanProcess processSpinner;

    @NonNull
    public final SpinnerBeanRegion regionSpinner;

    @NonNull
    public final Button submitButton;

    /**
     * Matches arguments by position, in an order that differs from the field order.
     */
    public SpinnerFormBinding3(@NonNull ConstraintLayout rootView,
            @NonNull Button submitButton, @NonNull SpinnerBeanRegion regionSpinner,
            @NonNull SpinnerBeanProcess processSpinner, @NonNull ImageTextBindingBase header,
            @NonNull TextView labelText) {
        this.rootView = rootView;
        this.header = header;
        this.labelText = labelText;
        this.processSpinner = processSpinner;
        this.regionSpinner = regionSpinner;
        this.submitButton = submitButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Requires spinner_wrapper to exist for bind to succeed, even though it is not passed to the
     * constructor. rootView must be a ConstraintLayout, or the final cast throws
     * ClassCastException.
     */
    @NonNull
    public static SpinnerFormBinding3 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.login;
            Button login = (Button) ViewBindings.findChildViewById(rootView, id);
            if (login == null) {
                break missingId;
            }

            id = R.id.region_spinner;
            SpinnerBeanRegion regionSpinner = (SpinnerBeanRegion) ViewBindings.findChildViewById(rootView, id);
            if (regionSpinner == null) {
                break missingId;
            }

            id = R.id.process_spinner;
                SpinnerBeanProcess processSpinner = (SpinnerBeanProcess) ViewBindings.findChildViewById(rootView, id);
            if (processSpinner == null) {
                break missingId;
            }

            id = R.id.spinner_wrapper;
            LinearLayout spinnerWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (spinnerWrapper == null) {
                break missingId;
            }

            id = R.id.login_header;
            View loginHeader = ViewBindings.findChildViewById(rootView, id);
            if (loginHeader == null) {
                break missingId;
            }
            // Binds the header only after its view was found, so ImageTextBindingBase.bind never
            // receives null from here. Any exception it throws leaves bind before the resultText
            // lookup runs.
            ImageTextBindingBase header = ImageTextBindingBase.bind(loginHeader);

            id = R.id.resultText;
            TextView resultText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (resultText == null) {
                break missingId;
            }

            return new SpinnerFormBinding3((ConstraintLayout) rootView, login, regionSpinner,
                    processSpinner, header, resultText);
        }
        // Builds the message from the last id tried, so it names exactly the view whose lookup
        // returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
