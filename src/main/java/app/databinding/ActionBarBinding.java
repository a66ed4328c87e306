/*
 * Holds direct references to the views of one header layout, so callers reach them as fields
 * instead of searching the tree by id. The constructor only stores the ten references it is given
 * and looks nothing up, so whoever builds it must pass views from the same inflated tree. Four of
 * the fields are bindings for nested layouts, and their views are reached through those objects.
 * getRoot hands back the outer ConstraintLayout, the view a host attaches or sets as content.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActionBarBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final MaterialButton menuButton;

    @NonNull
    public final SliderBinding3 headerSection;

    @NonNull
    public final SliderItemBinding itemSection;

    @NonNull
    public final SliderInputBinding chipSection;

    @NonNull
    public final AbstractSliderBinding footerSection;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView infoText;

    public ActionBarBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageButton closeButton,
                            @NonNull MaterialButton menuButton, @NonNull SliderBinding3 headerSection,
                            @NonNull SliderItemBinding itemSection, @NonNull SliderInputBinding chipSection,
                            @NonNull AbstractSliderBinding footerSection, @NonNull TextView titleText,
                            @NonNull TextView subtitleText, @NonNull TextView infoText) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.menuButton = menuButton;
        this.headerSection = headerSection;
        this.itemSection = itemSection;
        this.chipSection = chipSection;
        this.footerSection = footerSection;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the instance stored at construction, so repeated calls never create a new view.
        return rootLayout;
    }
}
