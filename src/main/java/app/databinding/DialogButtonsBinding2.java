/*
 * Carries references to a dialog layout with two panels, four buttons, a title and a message,
 * stored exactly as passed to the constructor. Nothing is looked up here, so a caller must supply
 * views from one inflated tree, with rootLayout as its outer LinearLayout. getRoot returns that
 * LinearLayout, the view a host attaches or shows.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DialogButtonsBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button cancelButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button backButton;

    @NonNull
    public final ConstraintLayout topPanel;

    @NonNull
    public final ConstraintLayout bottomPanel;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    public DialogButtonsBinding2(@NonNull LinearLayout rootLayout, @NonNull Button cancelButton,
                                 @NonNull Button confirmButton, @NonNull Button nextButton,
                                 @NonNull Button backButton, @NonNull ConstraintLayout topPanel,
                                 @NonNull ConstraintLayout bottomPanel, @NonNull TextView titleText,
                                 @NonNull TextView messageText) {
        this.rootLayout = rootLayout;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.nextButton = nextButton;
        this.backButton = backButton;
        this.topPanel = topPanel;
        this.bottomPanel = bottomPanel;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the stored outer layout; no new view is made, so every call yields the same
        // object.
        return rootLayout;
    }
}
