package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBindingBase extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  @Bindable
  public boolean loading;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout root;

  static {
    DEFAULT_VALUE = 0;
  }

  /**
   * Two roots: the View goes to ViewDataBinding, while the root field is the ConstraintLayout
   * argument. No observed fields.
   */
  public RecyclerBindingBase(Object o, View root, @NonNull ConstraintLayout constraintLayout, @NonNull ProgressBar progressBar, RecyclerView recyclerView) {
    super(o, root, 0);
    this.root = constraintLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }
}
