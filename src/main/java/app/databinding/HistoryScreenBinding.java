package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Plain holder with no lookups of its own. Several arguments share a type, so the compiler will
 * not catch a swapped order.
 */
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
   * Order matters: root precedes overlay, cancel precedes confirm, the empty group precedes the
   * content group, and the loading bar precedes the refresh bar.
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
}
