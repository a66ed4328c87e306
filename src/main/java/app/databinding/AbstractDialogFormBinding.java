/*
 * Holds typed references to the views and nested bindings of a dialog form, so code that inflates
 * the form can reach its button, text input, spinner, status text, containers and included
 * sub-layouts without looking them up by id. A subclass fills every field once through the
 * constructor and then handles rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class AbstractDialogFormBinding
  extends ViewDataBinding
{
  public static final int layoutVariant;
  @NonNull
  public final MaterialButton confirmButton;
  @NonNull
  public final LinearLayout tabInclude;
  @NonNull
  public final LinearLayout bottomLayout;
  @NonNull
  public final ImageTextBindingBase itemInclude;
  @NonNull
  public final TabsBinding footerLayout;
  @NonNull
  public final SliderBinding3 seekBarInclude;
  @NonNull
  public final ControlSeekBarBinding headerInclude;
  @NonNull
  public final Spinner spinner;
  @NonNull
  public final SliderItemBinding include;
  @NonNull
  public final SliderInputBinding include1;
  @NonNull
  public final AbstractSliderBinding include2;
  @NonNull
  public final EditText input;
  @NonNull
  public final LinearLayout container;
  @NonNull
  public final TextView statusText;

  static
  {
    layoutVariant = 0;
  }

  /**
   * The parameter order differs from the order the fields are declared in. The subclass passes
   * views by position from its mapped bindings array, so if these parameters are reordered, that
   * call must change to match.
   */
  public AbstractDialogFormBinding(Object bindingComponent, View root, MaterialButton confirmButton, EditText input, LinearLayout container, SliderBinding3 seekBarInclude, SliderItemBinding include, SliderInputBinding include1, AbstractSliderBinding include2, LinearLayout bottomLayout, ImageTextBindingBase itemInclude, LinearLayout tabInclude, ControlSeekBarBinding headerInclude, Spinner spinner, TabsBinding footerLayout, TextView statusText)
  {
    // The third argument tells the base class to track three observable fields. The subclass's
    // onFieldChange handles local field ids 0, 1 and 2 to match.
    super(bindingComponent, root, 3);
    this.confirmButton = confirmButton;
    this.input = input;
    this.container = container;
    this.seekBarInclude = seekBarInclude;
    this.include = include;
    this.include1 = include1;
    this.include2 = include2;
    this.bottomLayout = bottomLayout;
    this.itemInclude = itemInclude;
    this.tabInclude = tabInclude;
    this.headerInclude = headerInclude;
    this.spinner = spinner;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
  }
}
