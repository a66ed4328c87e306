/*
 * View binding for a LinearLayout holding a Spinner and a label TextView. bind looks up the
 * spinner first and then the label, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SpinnerFormBinding2 implements ViewBinding {

  @NonNull
  public final TextView label;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Spinner spinner;

  public SpinnerFormBinding2(@NonNull LinearLayout root, @NonNull Spinner spinner, @NonNull TextView label) {
    this.root = root;
    this.spinner = spinner;
    this.label = label;
  }

  @NonNull
  public static SpinnerFormBinding2 bind(@NonNull View root) {
    // id is set before each lookup, so the error path reports the view that was actually missing.
    // If the spinner is found but the label is not, the exception names the label's id.
    int id;

    Spinner spinner;

    TextView label;
    
    id = 2131297566;
    spinner = (Spinner)ViewBindings.findChildViewById(root, 2131297566);
    if (spinner != null) {
      id = 2131297935;
      label = (TextView)ViewBindings.findChildViewById(root, id);
      if (label != null) {
        // The root is cast to LinearLayout, so any other root type fails here with
        // ClassCastException.
        return new SpinnerFormBinding2((LinearLayout)root, spinner, label);
      }
    }
    String missingId;
    missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public View getRoot() {
    return (View)this.root;
  }
}
