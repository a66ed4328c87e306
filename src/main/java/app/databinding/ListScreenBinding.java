/*
 * Abstract base for a data-bound list screen. It exposes header, footer and actions layouts, three
 * buttons, a search input, an empty-state text and an included toolbar binding. Subclasses map the
 * views and pass them in the constructor's parameter order to be stored in final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ListScreenBinding extends ViewDataBinding {
  public static final int NONE;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageTextBindingBase includedToolbar;

  @NonNull
  public final TextView emptyText;

  static {
    NONE = 0;
  }

  public ListScreenBinding(Object _bindingComponent, View _root, LinearLayout headerLayout,
      LinearLayout footerLayout, Button firstButton, Button secondButton, Button thirdButton,
      LinearLayout actionsLayout, EditText searchInput, ImageTextBindingBase includedToolbar,
      TextView emptyText) {
    // The 1 is the number of local fields the base may observe for this binding.
    super(_bindingComponent, _root, 1);
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.actionsLayout = actionsLayout;
    this.searchInput = searchInput;
    this.includedToolbar = includedToolbar;
    this.emptyText = emptyText;
  }
}
