/*
 * Holds typed references to the views of one chart screen, so callers reach each view as a field
 * instead of searching the hierarchy. The class does no lookup or inflation of its own. Whatever
 * builds it must first find every view and pass them to the constructor in parameter order. Each
 * reference then stays fixed for the life of the binding, so a fresh inflation of the layout needs
 * a fresh binding. getRoot hands back the ConstraintLayout to show.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.norlabex.mars.mpchart.RoastCombinedChart;

/**
 * As a ViewBinding it promises only getRoot. Every other view is reached through the public final
 * fields below, so any code that keeps a binding also keeps all of these views reachable.
 */
public final class ChartPageBinding implements ViewBinding {
    /**
     * Set from the constructor's rootView argument, and the only view that getRoot returns.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button startButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button stopButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Button pauseButton;

    @NonNull
    public final ConstraintLayout controlPanel;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final Button secondaryButton;

    @NonNull
    public final Button tertiaryButton;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button nextButton;

    @NonNull
    public final Button prevButton;

    @NonNull
    public final ImageButton menuButton;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final Button shareButton;

    /**
     * A ConstraintLayout Group has no area of its own. Changing its visibility changes the
     * visibility of every view it references, so each of these three can show or hide a set of
     * controls with one call.
     */
    @NonNull
    public final Group groupA;

    @NonNull
    public final Group groupB;

    @NonNull
    public final Group groupC;

    @NonNull
    public final ImageView iconFirst;

    @NonNull
    public final ImageView iconSecond;

    @NonNull
    public final ImageView iconThird;

    @NonNull
    public final ConstraintLayout panelLeft;

    @NonNull
    public final ConstraintLayout panelRight;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final ConstraintLayout cardTop;

    @NonNull
    public final ConstraintLayout cardBottom;

    /**
     * From here the fields repeat in sets of icon, progress indicator, label and frame: iconStatus
     * with progressA, labelA and frameA, then the B set, then the C set. Keep the letter suffixes
     * aligned when adding or renaming a member of one set.
     */
    @NonNull
    public final ImageView iconStatus;

    @NonNull
    public final CircularProgressIndicator progressA;

    @NonNull
    public final TextView labelA;

    @NonNull
    public final FrameLayout frameA;

    @NonNull
    public final ImageView iconB;

    @NonNull
    public final CircularProgressIndicator progressB;

    @NonNull
    public final TextView labelB;

    @NonNull
    public final FrameLayout frameB;

    @NonNull
    public final ImageView iconC;

    @NonNull
    public final CircularProgressIndicator progressC;

    @NonNull
    public final TextView labelC;

    @NonNull
    public final FrameLayout frameC;

    @NonNull
    public final TextView labelD;

    @NonNull
    public final TextView labelE;

    @NonNull
    public final TextView labelF;

    @NonNull
    public final LinearLayout rowFooter;

    /**
     * Typed as its own combined chart class rather than View, so callers can use the chart's
     * methods without casting.
     */
    @NonNull
    public final RoastCombinedChart chart;

    @NonNull
    public final View divider;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    /**
     * statLabel1 to statLabel14 are all TextView and differ only by number, so nothing but the
     * constructor's argument order ties each one to its view.
     */
    @NonNull
    public final TextView statLabel1;

    @NonNull
    public final TextView statLabel2;

    @NonNull
    public final TextView statLabel3;

    @NonNull
    public final TextView statLabel4;

    @NonNull
    public final TextView statLabel5;

    @NonNull
    public final TextView statLabel6;

    @NonNull
    public final TextView statLabel7;

    @NonNull
    public final TextView statLabel8;

    @NonNull
    public final TextView statLabel9;

    @NonNull
    public final TextView statLabel10;

    @NonNull
    public final TextView statLabel11;

    @NonNull
    public final TextView statLabel12;

    @NonNull
    public final TextView statLabel13;

    @NonNull
    public final TextView statLabel14;

    public ChartPageBinding(@NonNull ConstraintLayout rootView, @NonNull Button startButton,
            @NonNull TextView titleText, @NonNull Button stopButton,
            @NonNull TextView subtitleText, @NonNull Button pauseButton,
            @NonNull ConstraintLayout controlPanel, @NonNull MaterialButton primaryButton,
            @NonNull Button secondaryButton, @NonNull Button tertiaryButton,
            @NonNull ImageButton backButton, @NonNull Button nextButton,
            @NonNull Button prevButton, @NonNull ImageButton menuButton,
            @NonNull MaterialButton actionButton, @NonNull Button shareButton,
            @NonNull Group groupA, @NonNull Group groupB, @NonNull Group groupC,
            @NonNull ImageView iconFirst, @NonNull ImageView iconSecond,
            @NonNull ImageView iconThird, @NonNull ConstraintLayout panelLeft,
            @NonNull ConstraintLayout panelRight, @NonNull LinearLayout rowLayout,
            @NonNull ConstraintLayout cardTop, @NonNull ConstraintLayout cardBottom,
            @NonNull ImageView iconStatus, @NonNull CircularProgressIndicator progressA,
            @NonNull TextView labelA, @NonNull FrameLayout frameA,
            @NonNull ImageView iconB, @NonNull CircularProgressIndicator progressB,
            @NonNull TextView labelB, @NonNull FrameLayout frameB, @NonNull ImageView iconC,
            @NonNull CircularProgressIndicator progressC, @NonNull TextView labelC,
            @NonNull FrameLayout frameC, @NonNull TextView labelD, @NonNull TextView labelE,
            @NonNull TextView labelF, @NonNull LinearLayout rowFooter,
            @NonNull RoastCombinedChart chart, @NonNull View divider,
            @NonNull SwitchMaterial toggleSwitch, @NonNull TextView statLabel1,
            @NonNull TextView statLabel2, @NonNull TextView statLabel3,
            @NonNull TextView statLabel4, @NonNull TextView statLabel5,
            @NonNull TextView statLabel6, @NonNull TextView statLabel7,
            @NonNull TextView statLabel8, @NonNull TextView statLabel9,
            @NonNull TextView statLabel10, @NonNull TextView statLabel11,
            @NonNull TextView statLabel12, @NonNull TextView statLabel13,
            @NonNull TextView statLabel14) {
        // The parameter is named rootView but the field is rootLayout; both refer to the same
        // object.
        this.rootLayout = rootView;
        this.startButton = startButton;
        this.titleText = titleText;
        this.stopButton = stopButton;
        this.subtitleText = subtitleText;
        this.pauseButton = pauseButton;
        this.controlPanel = controlPanel;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.tertiaryButton = tertiaryButton;
        this.backButton = backButton;
        this.nextButton = nextButton;
        this.prevButton = prevButton;
        this.menuButton = menuButton;
        this.actionButton = actionButton;
        this.shareButton = shareButton;
        this.groupA = groupA;
        this.groupB = groupB;
        this.groupC = groupC;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.panelLeft = panelLeft;
        this.panelRight = panelRight;
        this.rowLayout = rowLayout;
        this.cardTop = cardTop;
        this.cardBottom = cardBottom;
        this.iconStatus = iconStatus;
        this.progressA = progressA;
        this.labelA = labelA;
        this.frameA = frameA;
        this.iconB = iconB;
        this.progressB = progressB;
        this.labelB = labelB;
        this.frameB = frameB;
        this.iconC = iconC;
        this.progressC = progressC;
        this.labelC = labelC;
        this.frameC = frameC;
        this.labelD = labelD;
        this.labelE = labelE;
        this.labelF = labelF;
        this.rowFooter = rowFooter;
        this.chart = chart;
        this.divider = divider;
        this.toggleSwitch = toggleSwitch;
        this.statLabel1 = statLabel1;
        this.statLabel2 = statLabel2;
        this.statLabel3 = statLabel3;
        this.statLabel4 = statLabel4;
        this.statLabel5 = statLabel5;
        this.statLabel6 = statLabel6;
        this.statLabel7 = statLabel7;
        this.statLabel8 = statLabel8;
        this.statLabel9 = statLabel9;
        this.statLabel10 = statLabel10;
        this.statLabel11 = statLabel11;
        this.statLabel12 = statLabel12;
        this.statLabel13 = statLabel13;
        this.statLabel14 = statLabel14;
    }

    /**
     * Returns rootLayout unchanged; under the ViewBinding contract this is the outermost view to
     * attach or to return from onCreateView.
     */
    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
