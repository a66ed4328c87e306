/*
 * Binds a results layout: bind walks twenty-four ids below a given root and stops at the first
 * missing one, throwing an exception that names it. Otherwise it builds the binding from the views
 * it found. The constructor stores eleven text views and the root, so every field is non-null once
 * an instance exists. Several fields are filled from ids whose names differ from the field names,
 * so a layout change means checking the mapping in the final constructor call rather than trusting
 * field names.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlabex.mars.R;

public final class ResultsBinding implements ViewBinding {
    /**
     * The same object as the view passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final TextView detailTitle;

    @NonNull
    public final TextView detailSubtitle;

    @NonNull
    public final TextView detailValueOne;

    @NonNull
    public final TextView detailValueTwo;

    @NonNull
    public final TextView detailValueThree;

    /**
     * Receives the view found under detail_value_four_units; the fields for five through seven
     * follow the same pattern with their own _units ids.
     */
    @NonNull
    public final TextView detailValueFour;

    @NonNull
    public final TextView detailValueFive;

    @NonNull
    public final TextView detailValueSix;

    @NonNull
    public final TextView detailValueSeven;

    /**
     * Receives detail_value_eight, and detailValueNine receives detail_value_nine, so these two do
     * not come from _units ids.
     */
    @NonNull
    public final TextView detailValueEight;

    @NonNull
    public final TextView detailValueNine;

    public ResultsBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView detailTitle,
                          @NonNull TextView detailSubtitle, @NonNull TextView detailValueOne,
                          @NonNull TextView detailValueTwo, @NonNull TextView detailValueThree,
                          @NonNull TextView detailValueFour, @NonNull TextView detailValueFive,
                          @NonNull TextView detailValueSix, @NonNull TextView detailValueSeven,
                          @NonNull TextView detailValueEight, @NonNull TextView detailValueNine) {
        this.rootLayout = rootLayout;
        this.detailTitle = detailTitle;
        this.detailSubtitle = detailSubtitle;
        this.detailValueOne = detailValueOne;
        this.detailValueTwo = detailValueTwo;
        this.detailValueThree = detailValueThree;
        this.detailValueFour = detailValueFour;
        this.detailValueFive = detailValueFive;
        this.detailValueSix = detailValueSix;
        this.detailValueSeven = detailValueSeven;
        this.detailValueEight = detailValueEight;
        this.detailValueNine = detailValueNine;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ResultsBinding bind(@NonNull View rootView) {
        // Left unassigned here; each step writes the id it is about to search for before the
        // lookup, so on any break this names the view that was absent.
        int id;
        // Breaking out of this block skips the return and lands on the throw; the block completes
        // only through the return.
        missingId: {
            // The six layout containers are checked first, so if both a layout and a text view are
            // missing, the error names the layout.
            id = R.id.detail_category_layout;
            LinearLayout detailCategoryLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailCategoryLayout == null) {
                break missingId;
            }

            id = R.id.detail_content_layout;
            LinearLayout detailContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailContentLayout == null) {
                break missingId;
            }

            id = R.id.detail_one_layout;
            ConstraintLayout detailOneLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailOneLayout == null) {
                break missingId;
            }

            id = R.id.detail_three_layout;
            ConstraintLayout detailThreeLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailThreeLayout == null) {
                break missingId;
            }

            id = R.id.detail_two_layout;
            ConstraintLayout detailTwoLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailTwoLayout == null) {
                break missingId;
            }

            id = R.id.detail_zero_layout;
            ConstraintLayout detailZeroLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailZeroLayout == null) {
                break missingId;
            }

            // This id is written as a numeric literal rather than an R field; it goes through the
            // same null check and, if absent, the same name lookup for the message.
            id = 2131297218;
            ConstraintLayout detailGroupLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailGroupLayout == null) {
                break missingId;
            }

            // From here on only text views are searched, and the order fixes which id is reported
            // when several are missing; a layout lacking both detail_title and detail_value_nine
            // reports detail_title.
            id = R.id.detail_title;
            TextView detailTitle = ViewBindings.findChildViewById(rootView, id);
            if (detailTitle == null) {
                break missingId;
            }

            id = R.id.detail_subtitle;
            TextView detailSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (detailSubtitle == null) {
                break missingId;
            }

            id = R.id.detail_three;
            TextView detailThree = ViewBindings.findChildViewById(rootView, id);
            if (detailThree == null) {
                break missingId;
            }

            // detail_value_one, detail_value_two and detail_value_three go straight into the
            // fields of the same names, though they are searched out of numeric order.
            id = R.id.detail_value_one;
            TextView detailValueOne = ViewBindings.findChildViewById(rootView, id);
            if (detailValueOne == null) {
                break missingId;
            }

            id = R.id.detail_value_three;
            TextView detailValueThree = ViewBindings.findChildViewById(rootView, id);
            if (detailValueThree == null) {
                break missingId;
            }

            id = R.id.detail_one;
            TextView detailOne = ViewBindings.findChildViewById(rootView, id);
            if (detailOne == null) {
                break missingId;
            }

            id = R.id.detail_value_two;
            TextView detailValueTwo = ViewBindings.findChildViewById(rootView, id);
            if (detailValueTwo == null) {
                break missingId;
            }

            id = R.id.detail_value_zero;
            TextView detailValueZero = ViewBindings.findChildViewById(rootView, id);
            if (detailValueZero == null) {
                break missingId;
            }

            id = R.id.detail_zero;
            TextView detailZero = ViewBindings.findChildViewById(rootView, id);
            if (detailZero == null) {
                break missingId;
            }

            id = R.id.detail_two;
            TextView detailTwo = ViewBindings.findChildViewById(rootView, id);
            if (detailTwo == null) {
                break missingId;
            }

            id = R.id.detail_value_four_units;
            TextView detailValueFourUnits = ViewBindings.findChildViewById(rootView, id);
            if (detailValueFourUnits == null) {
                break missingId;
            }

            id = R.id.detail_value_five_units;
            TextView detailValueFiveUnits = ViewBindings.findChildViewById(rootView, id);
            if (detailValueFiveUnits == null) {
                break missingId;
            }

            id = R.id.detail_value_six_units;
            TextView detailValueSixUnits = ViewBindings.findChildViewById(rootView, id);
            if (detailValueSixUnits == null) {
                break missingId;
            }

            id = R.id.detail_value_seven_units;
            TextView detailValueSevenUnits = ViewBindings.findChildViewById(rootView, id);
            if (detailValueSevenUnits == null) {
                break missingId;
            }

            id = R.id.detail_value_eight;
            TextView detailValueEight = ViewBindings.findChildViewById(rootView, id);
            if (detailValueEight == null) {
                break missingId;
            }

            id = R.id.detail_eight;
            TextView detailEight = ViewBindings.findChildViewById(rootView, id);
            if (detailEight == null) {
                break missingId;
            }

            id = R.id.detail_value_nine;
            TextView detailValueNine = ViewBindings.findChildViewById(rootView, id);
            if (detailValueNine == null) {
                break missingId;
            }

            // Argument order must match the constructor exactly: title, subtitle, values one to
            // three, the four _units views for values four to seven, then values eight and nine.
            // The cast throws ClassCastException if rootView is not a ConstraintLayout, even after
            // every lookup has passed.
            return new ResultsBinding((ConstraintLayout) rootView, detailTitle, detailSubtitle,
                    detailValueOne, detailValueTwo, detailValueThree, detailValueFourUnits,
                    detailValueFiveUnits, detailValueSixUnits, detailValueSevenUnits,
                    detailValueEight, detailValueNine);
        }
        // getResourceName yields the full resource name of the last id tried, and the message is
        // built by concatenating it onto a fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException, not an IllegalStateException, signals the missing view; callers
        // catching by type must expect it.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
