/*
 * Inflates a refreshable list layout and binds its progress bar, recycler view, swipe refresh
 * layout and two texts, or fails with a message naming the first missing view. The inflated view
 * is cast to ConstraintLayout and kept as the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerRefreshBinding
  implements ViewBinding
{
  @NonNull
  public final TextView hintText;
  @NonNull
  public final TextView labelText;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final RecyclerView recyclerView;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final ConstraintLayout rootLayout;
  
  public RecyclerRefreshBinding(@NonNull ConstraintLayout rootLayout, @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView labelText, @NonNull TextView hintText)
  {
    this.rootLayout = rootLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.labelText = labelText;
    this.hintText = hintText;
  }
  
  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent)
  {
    View root = inflater.inflate(2131493055, parent, false);
    // id moves forward before each lookup, and the lookups stop at the first absent view. For
    // example, if the recycler view is missing, the message names it and the last three views are
    // never searched.
    int id = 2131297428;
    ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(root, 2131297428);
    if (progressBar != null)
    {
      id = 2131297477;
      RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(root, 2131297477);
      if (recyclerView != null)
      {
        id = 2131297603;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(root, 2131297603);
        if (swipeRefreshLayout != null)
        {
          id = 2131297754;
          TextView labelText = (TextView)ViewBindings.findChildViewById(root, 2131297754);
          if (labelText != null)
          {
            id = 2131297838;
            TextView hintText = (TextView)ViewBindings.findChildViewById(root, 2131297838);
            if (hintText != null) {
              // The root cast relies on the layout's top-level view being a ConstraintLayout.
              return new RecyclerRefreshBinding((ConstraintLayout)root, progressBar, recyclerView, swipeRefreshLayout, labelText, hintText);
            }
          }
        }
      }
    }
    // getResourceName turns the id into its package:type/name form for the error message.
    String resourceName = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
  
  @Override
  @NonNull
  public final View getRoot()
  {
    return this.rootLayout;
  }
}
