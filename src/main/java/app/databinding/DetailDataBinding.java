/*
 * Declares the data binding base for a detail screen: thirteen view fields filled once by a
 * subclass constructor, with the root and binding component passed up to ViewDataBinding. The
 * class is abstract; DetailDataBindingImpl supplies the rebind logic and decides which mapped view
 * lands in which field.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class DetailDataBinding extends ViewDataBinding {

  /**
   * Set to 0 in the static block below and never changed here; being assigned in a static block
   * rather than inline, it is not a compile-time constant, so readers get the value at run time
   * rather than inlined.
   */
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  @NonNull
  public final Group groupContent;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView totalText;

  public DetailDataBinding(Object _bindingComponent, View _root, Group groupContent,
      ImageView iconImage, LinearLayout leftPanel, LinearLayout rightPanel,
      ProgressBar loadingBar, TextView nameText, TextView valueText, TextView labelText,
      TextView dateText, TextView statusText, TextView noteText, TextView priceText,
      TextView totalText) {
    // The 0 is the count of observable local fields, so the library sets up no field listeners for
    // this binding.
    super(_bindingComponent, _root, 0);
    this.groupContent = groupContent;
    this.iconImage = iconImage;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.loadingBar = loadingBar;
    this.nameText = nameText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.noteText = noteText;
    this.priceText = priceText;
    this.totalText = totalText;
  }
}
