/*
 * Abstract data binding for a chart screen that holds final references to a back button, a nested
 * results header binding, a line chart, a progress bar and three labels, plus a view model that
 * can be set. A concrete subclass must supply updateBindings. The constructor passes zero observed
 * fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.mpchart.HistoryResultLineChart;
import com.norlabex.mars.viewmodel.ProfileGroupViewModel;

public abstract class ChartScreenBinding extends ViewDataBinding {
    @NonNull
    public final Button backButton;
    @NonNull
    public final ResultsBinding headerBinding;
    @NonNull
    public final HistoryResultLineChart lineChart;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    public ChartScreenBinding(Object _bindingComponent, View _root, Button backButton
            , ResultsBinding headerBinding, HistoryResultLineChart lineChart
            , ProgressBar progressBar, TextView emptyText, TextView subtitleText
            , TextView titleText) {
        super(_bindingComponent, _root, 0);
        this.backButton = backButton;
        // headerBinding is a nested binding, so the header's own views are reached through it and
        // not through fields of this class.
        this.headerBinding = headerBinding;
        this.lineChart = lineChart;
        this.progressBar = progressBar;
        this.emptyText = emptyText;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    /** The screen's view model; the layout has no expressions reading it. */
    @Nullable
    protected ProfileGroupViewModel mViewModel;

    /**
     * This only stores the reference. It neither requests a rebind nor notifies anything, so no
     * view changes when the model is swapped.
     */
    public void setViewModel(@Nullable ProfileGroupViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public ProfileGroupViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * The subclass supplies this method, and nothing in this class calls it.
     */
    public abstract void updateBindings();
}
