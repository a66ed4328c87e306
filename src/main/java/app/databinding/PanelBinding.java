/*
 * Groups the bindings of six nested sections with the outer LinearLayout root and an inner
 * LinearLayout, so one object reaches every part of the screen. It is built only through its
 * constructor, which stores each reference without checks. getRoot returns the outer layout, not
 * container.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SliderBinding2 headerBinding;

  @NonNull
  public final SliderDataBinding bodyBinding;

  @NonNull
  public final AbstractSeekBarEditBinding footerBinding;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ValueSliderBaseBinding sidebarBinding;

  @NonNull
  public final SliderBinding listBinding;

  @NonNull
  public final TabsBinding toolbarBinding;

  /**
   * The caller must already have created each nested binding over views inside rootView; nothing
   * here checks that they belong to it or that any argument is non-null.
   */
  public PanelBinding(@NonNull LinearLayout rootView, @NonNull SliderBinding2 headerBinding,
      @NonNull SliderDataBinding bodyBinding, @NonNull AbstractSeekBarEditBinding footerBinding,
      @NonNull LinearLayout container, @NonNull ValueSliderBaseBinding sidebarBinding,
      @NonNull SliderBinding listBinding, @NonNull TabsBinding toolbarBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.bodyBinding = bodyBinding;
    this.footerBinding = footerBinding;
    this.container = container;
    this.sidebarBinding = sidebarBinding;
    this.listBinding = listBinding;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
