/*
 * Abstract data binding for a layout with a ConstraintLayout, a progress bar and a RecyclerView,
 * plus a bindable loading flag; it observes no local fields. inflate goes through the data binding
 * mapper, which creates the concrete subclass for the layout id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.mars.R;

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
   * root is the view given to ViewDataBinding, while constraintLayout fills the root field; the
   * two arrive as separate arguments.
   */
  public RecyclerBindingBase(Object o, View root, @NonNull ConstraintLayout constraintLayout, @NonNull ProgressBar progressBar, RecyclerView recyclerView) {
    super(o, root, 0);
    this.root = constraintLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  /** Inflates frag_official_profile_type through the data binding mapper. */
  @NonNull
  public static RecyclerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // inflateInternal returns the mapper's binding cast to this type, and attachToRoot behaves as
    // in LayoutInflater.inflate.
    return ViewDataBinding.inflateInternal(inflater, R.layout.frag_official_profile_type, root,
        attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
