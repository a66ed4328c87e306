/*
 * Holds typed references to the views of the radio-choice dialog layout: a confirm button, a
 * header bound through ImageTextBindingBase, and a radio group under a ConstraintLayout root.
 * inflate creates the layout, adds it to a parent if asked, and hands it to bind. bind looks up
 * each child by id and builds the holder, or throws naming the first id it could not find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlabex.mars.R;

public final class ChoiceGroupBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final ImageTextBindingBase includedToolbar;

  @NonNull
  public final RadioGroup optionGroup;

  public ChoiceGroupBinding(@NonNull ConstraintLayout rootView, @NonNull Button confirmButton,
      @NonNull ImageTextBindingBase includedToolbar, @NonNull RadioGroup optionGroup) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.includedToolbar = includedToolbar;
    this.optionGroup = optionGroup;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChoiceGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToParent false so that the layout itself is returned, not the parent.
    // Attaching is done by addView below instead.
    View root = inflater.inflate(R.layout.dialog_radio_choice, parent, false);
    // When attachToParent is true, the caller must pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Finds the confirm button, the header and the radio group; a missing one is named in the exception. */
  @NonNull
  public static ChoiceGroupBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so that, when a lookup fails, it still holds the id that
    // was missing for the message below.
    int id = R.id.action_button;
    Button confirmButton = ViewBindings.findChildViewById(rootView, id);
    if (confirmButton != null) {
      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView != null) {
        // The header gets its own binding, so its inner views are reached through includedToolbar.
        ImageTextBindingBase includedToolbar = ImageTextBindingBase.bind(headerView);
        id = R.id.group;
        RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
        if (optionGroup != null) {
          // The cast requires the layout's root to be a ConstraintLayout.
          return new ChoiceGroupBinding((ConstraintLayout) rootView, confirmButton, includedToolbar, optionGroup);
        }
      }
    }
    // Reached only when a lookup returned null. getResourceName turns the numeric id into its
    // resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
