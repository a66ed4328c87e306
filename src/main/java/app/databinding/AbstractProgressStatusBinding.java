/*
 * Exposes a progress bar, a message text and a bindable loading flag, and leaves refresh and
 * setLoading to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractProgressStatusBinding
  extends ViewDataBinding
{
  public static final int layoutVariant;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final TextView messageText;
  @Bindable
  public boolean loading;
  
  static
  {
    layoutVariant = 0;
  }
  
  public AbstractProgressStatusBinding(Object bindingComponent, View root, ProgressBar progressBar, TextView messageText)
  {
    super(bindingComponent, root, 0);
    this.progressBar = progressBar;
    this.messageText = messageText;
  }
  
  public abstract void refresh();
  
  public abstract void setLoading(boolean loading);
}
