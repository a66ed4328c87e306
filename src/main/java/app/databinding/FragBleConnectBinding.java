package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norlabex.mars.R;

/**
 * View references for frag_ble_device_connect: the disconnect button, the device picture (tapped
 * as the action button) and five text lines for name, MAC, two spec details and the model.
 */
public final class FragBleConnectBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button disconnectButton;

  @NonNull
  public final ImageView actionButton;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceMac;

  @NonNull
  public final TextView cbQy;

  @NonNull
  public final TextView cbAr;

  @NonNull
  public final TextView deviceModel;

  public FragBleConnectBinding(@NonNull RelativeLayout rootView, @NonNull Button disconnectButton,
      @NonNull ImageView actionButton, @NonNull TextView deviceName, @NonNull TextView deviceMac,
      @NonNull TextView cbQy, @NonNull TextView cbAr, @NonNull TextView deviceModel) {
    this.rootView = rootView;
    this.disconnectButton = disconnectButton;
    this.actionButton = actionButton;
    this.deviceName = deviceName;
    this.deviceMac = deviceMac;
    this.cbQy = cbQy;
    this.cbAr = cbAr;
    this.deviceModel = deviceModel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragBleConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.frag_ble_device_connect, parent, false);
    int[] ids = {R.id.btnDisConnect, R.id.image_view, R.id.text_view1, R.id.text_view2,
        R.id.text_view3, R.id.text_view4, R.id.text_view5};
    for (int id : ids) {
      if (ViewBindings.findChildViewById(root, id) == null) {
        throw new NullPointerException("Missing required view with ID: "
            .concat(root.getResources().getResourceName(id)));
      }
    }
    return new FragBleConnectBinding((RelativeLayout) root,
        root.findViewById(R.id.btnDisConnect), root.findViewById(R.id.image_view),
        root.findViewById(R.id.text_view1), root.findViewById(R.id.text_view2),
        root.findViewById(R.id.text_view3), root.findViewById(R.id.text_view4),
        root.findViewById(R.id.text_view5));
  }
}
