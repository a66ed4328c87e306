/*
 * Plain view binding for a panel with a title, two buttons, four EdittextValue inputs and three
 * inner LinearLayouts. It only holds the view references it is handed: it sets no listeners, reads
 * no values and observes nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norlabex.mars.decorators.EdittextValue;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final EdittextValue firstInput;

  @NonNull
  public final EdittextValue secondInput;

  @NonNull
  public final EdittextValue thirdInput;

  @NonNull
  public final EdittextValue fourthInput;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final TextView titleView;

  /**
   * Each argument is stored unchanged in the matching final field. Callers must pass views already
   * found in the inflated layout, because nothing here looks them up or checks them against null
   * despite the annotations.
   */
  public ButtonPanelBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull EdittextValue firstInput,
      @NonNull EdittextValue secondInput, @NonNull EdittextValue thirdInput,
      @NonNull EdittextValue fourthInput, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout secondLayout, @NonNull LinearLayout thirdLayout,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.fourthInput = fourthInput;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.thirdLayout = thirdLayout;
    this.titleView = titleView;
  }

  /**
   * Returns the outer LinearLayout so callers can reach or place the whole panel through one view.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

}
