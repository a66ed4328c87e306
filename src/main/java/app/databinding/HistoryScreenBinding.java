/*
 * View binding for the frag_official_profiles_list layout: a list screen with a RecyclerView, a
 * SwipeRefreshLayout, loading and refresh progress bars, empty and content groups, an overlay, an
 * error layout wrapped in TwoLabelBinding, and retry, cancel and confirm buttons. inflate creates
 * the layout and hands its root to bind. bind looks each view up by id and builds the binding in
 * one constructor call. When a view is absent, bind throws a NullPointerException naming that id's
 * resource, so a layout that drops or renames a view fails at bind time.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.norlabex.mars.R;

public final class HistoryScreenBinding implements ViewBinding {

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final Group contentGroup;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Button retryButton;

  @NonNull public final TextView emptyText;

  @NonNull public final Group emptyGroup;

  @NonNull public final ProgressBar refreshBar;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final TwoLabelBinding errorBinding;

  @NonNull
  public final ConstraintLayout overlay;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ProgressBar loadingBar;

  /**
   * The parameter order matches the order in which bind looks views up. Keep the two in step when
   * adding a view.
   */
  public HistoryScreenBinding(@NonNull ConstraintLayout root, @NonNull Button retryButton,
      @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
      @NonNull Group emptyGroup, @NonNull Group contentGroup,
      @NonNull ConstraintLayout overlay, @NonNull TwoLabelBinding errorBinding,
      @NonNull RecyclerView historyList, @NonNull ProgressBar loadingBar,
      @NonNull ProgressBar refreshBar, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull TextView emptyText) {
    this.root = root;
    this.retryButton = retryButton;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.emptyGroup = emptyGroup;
    this.contentGroup = contentGroup;
    this.overlay = overlay;
    this.errorBinding = errorBinding;
    this.historyList = historyList;
    this.loadingBar = loadingBar;
    this.refreshBar = refreshBar;
    this.refreshLayout = refreshLayout;
    this.emptyText = emptyText;
  }

  @NonNull
  @Override
  public View getRoot() {
    return (View)this.root;
  }

  @NonNull
  public static HistoryScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so parent supplies the layout params but does not get the
    // view yet. The view is added explicitly when attachToParent is true, and bind then runs on
    // the new root.
    View root = inflater.inflate(R.layout.frag_official_profiles_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Looks every view up below rootView; the first one missing is named in the exception. */
  @NonNull
  public static HistoryScreenBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it names the view that was not found. For
    // example, if cancel_button is absent, id holds R.id.cancel_button when the block exits.
    int id = R.id.retry_button;
    // Each failed lookup breaks out of this labeled block to the shared error path below. Reaching
    // the return means every view was found.
    missing: {
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) break missing;
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) break missing;
      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) break missing;
      id = R.id.empty_group;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) break missing;
      id = R.id.content_group;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) break missing;
      id = R.id.overlay;
      ConstraintLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) break missing;
      id = R.id.error_layout;
      // The error layout is fetched as a plain View and handed to TwoLabelBinding.bind, which
      // builds the nested binding from it.
      View errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) break missing;
      TwoLabelBinding errorBinding = TwoLabelBinding.bind(errorView);
      id = R.id.history_list;
      RecyclerView historyList = ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) break missing;
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) break missing;
      id = R.id.refresh_bar;
      ProgressBar refreshBar = ViewBindings.findChildViewById(rootView, id);
      if (refreshBar == null) break missing;
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) break missing;
      id = R.id.empty_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) break missing;
      // rootView is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new HistoryScreenBinding((ConstraintLayout) rootView, retryButton, cancelButton,
          confirmButton, emptyGroup, contentGroup, overlay, errorBinding, historyList, loadingBar,
          refreshBar, refreshLayout, emptyText);
    }
    // getResourceName returns the package:type/name form of the id; for the retry button, the name
    // ends in id/retry_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
