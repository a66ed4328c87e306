/*
 * Abstract base for a layout that includes another data-bound layout, stored as includedBinding.
 * The 1 passed to super reserves one observable local field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class MemberBenefitsBaseBinding extends ViewDataBinding {

  @NonNull
  public final BaseDataBinding includedBinding;

  public MemberBenefitsBaseBinding(Object _bindingComponent, View _root,
      BaseDataBinding includedBinding) {
    super(_bindingComponent, _root, 1);
    this.includedBinding = includedBinding;
  }
}
