/*
 * Binds the shared profile detail layout. inflate builds the view tree from
 * frag_share_profile_detail, and bind looks up eighteen child views by id, casts them and passes
 * them with the root to the constructor, which only stores them. The ids array, the views array
 * and the constructor's parameter list share one order, so an id's position decides which field
 * receives its view. A missing id stops binding with a NullPointerException before any binding
 * object is made.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlabex.mars.R;

/**
 * Views of the shared profile detail screen: the profile summary texts, the preheat and crack
 * settings, the planned heat list, the share button and its progress bar.
 */
public final class ShareProfileDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  /**
   * Typed as a plain View, so bind passes its lookup without a cast and any widget type at
   * hidden_view fits.
   */
  @NonNull
  public final View hiddenView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView profileNameText;

  @NonNull
  public final TextView weightText;

  @NonNull
  public final TextView deviceText;

  @NonNull
  public final TextView originText;

  @NonNull
  public final TextView processText;

  @NonNull
  public final TextView preHeatTempText;

  @NonNull
  public final TextView crack1TimeText;

  @NonNull
  public final TextView crack1PowerText;

  @NonNull
  public final TextView crack1FanText;

  @NonNull
  public final TextView crack1DrumText;

  @NonNull
  public final TextView crack2TimeText;

  @NonNull
  public final TextView crack2PowerText;

  @NonNull
  public final TextView crack2FanText;

  @NonNull
  public final TextView crack2DrumText;

  /**
   * Stores the arguments unchanged; bind calls it with its views in id order.
   */
  public ShareProfileDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button button,
      @NonNull View hiddenView,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView recyclerView,
      @NonNull TextView profileNameText,
      @NonNull TextView weightText,
      @NonNull TextView deviceText,
      @NonNull TextView originText,
      @NonNull TextView processText,
      @NonNull TextView preHeatTempText,
      @NonNull TextView crack1TimeText,
      @NonNull TextView crack1PowerText,
      @NonNull TextView crack1FanText,
      @NonNull TextView crack1DrumText,
      @NonNull TextView crack2TimeText,
      @NonNull TextView crack2PowerText,
      @NonNull TextView crack2FanText,
      @NonNull TextView crack2DrumText) {
    this.rootView = rootView;
    this.button = button;
    this.hiddenView = hiddenView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.profileNameText = profileNameText;
    this.weightText = weightText;
    this.deviceText = deviceText;
    this.originText = originText;
    this.processText = processText;
    this.preHeatTempText = preHeatTempText;
    this.crack1TimeText = crack1TimeText;
    this.crack1PowerText = crack1PowerText;
    this.crack1FanText = crack1FanText;
    this.crack1DrumText = crack1DrumText;
    this.crack2TimeText = crack2TimeText;
    this.crack2PowerText = crack2PowerText;
    this.crack2FanText = crack2FanText;
    this.crack2DrumText = crack2DrumText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // The root that was handed to bind, where it was cast to ConstraintLayout.
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is then called on it.
   */
  @NonNull
  public static ShareProfileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent.
    // bind needs that root so it can cast it to ConstraintLayout, so attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.frag_share_profile_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is bound whether or not it was attached.
    return bind(root);
  }

  /** Looks every view up below root; a missing one fails with its id name. */
  @NonNull
  public static ShareProfileDetailBinding bind(@NonNull View root) {
    // This order must match the constructor: index 0 is button, 1 hidden_view, 2 progress_bar, 3
    // recycler_view, and 4 to 17 are the texts from profile_name_text through crack2_drum_text.
    int[] ids = {
        R.id.button,
        R.id.hidden_view,
        R.id.progress_bar,
        R.id.recycler_view,
        R.id.profile_name_text,
        R.id.weight_text,
        R.id.device_text,
        R.id.origin_text,
        R.id.process_text,
        R.id.pre_heat_temp_text,
        R.id.crack1_time_text,
        R.id.crack1_power_text,
        R.id.crack1_fan_text,
        R.id.crack1_drum_text,
        R.id.crack2_time_text,
        R.id.crack2_power_text,
        R.id.crack2_fan_text,
        R.id.crack2_drum_text
    };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Searches below root by id; a null result means the inflated layout lacks that view.
      views[i] = ViewBindings.findChildViewById(root, ids[i]);
      if (views[i] == null) {
        // Stops at the first missing id, and the message carries that id's full resource name to
        // point at the layout entry.
        throw new NullPointerException(
            "Missing required view with ID: " + root.getResources().getResourceName(ids[i]));
      }
    }
    // A root that is not a ConstraintLayout, or a view of another type at one of these ids, fails
    // here with ClassCastException; views[1] needs no cast.
    return new ShareProfileDetailBinding((ConstraintLayout) root,
        (Button) views[0], views[1], (ProgressBar) views[2], (RecyclerView) views[3],
        (TextView) views[4], (TextView) views[5], (TextView) views[6], (TextView) views[7],
        (TextView) views[8], (TextView) views[9], (TextView) views[10], (TextView) views[11],
        (TextView) views[12], (TextView) views[13], (TextView) views[14], (TextView) views[15],
        (TextView) views[16], (TextView) views[17]);
  }
}
