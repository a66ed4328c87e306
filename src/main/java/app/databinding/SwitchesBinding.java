/*
 * Holds the views of a panel with five SwitchMaterial toggles, a status text, a close button and a
 * nested ImageTextBindingBase kept as headerBinding, all under one ConstraintLayout. No lookup
 * happens here, and getRoot returns the root.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

public final class SwitchesBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final Button closeButton;

    /**
     * A nested binding; its views are reached through it, not through fields of this class.
     */
    @NonNull
    public final ImageTextBindingBase headerBinding;

    @NonNull
    public final SwitchMaterial switchA;

    @NonNull
    public final SwitchMaterial switchB;

    @NonNull
    public final SwitchMaterial switchC;

    @NonNull
    public final SwitchMaterial switchD;

    @NonNull
    public final SwitchMaterial switchE;

    @NonNull
    public final TextView statusText;

    /**
     * switchA to switchE share one type, so only argument order decides which switch each field
     * names. Swapping two of them still compiles.
     */
    public SwitchesBinding(@NonNull ConstraintLayout rootView, @NonNull Button closeButton,
            @NonNull ImageTextBindingBase headerBinding, @NonNull SwitchMaterial switchA,
            @NonNull SwitchMaterial switchB, @NonNull SwitchMaterial switchC,
            @NonNull SwitchMaterial switchD, @NonNull SwitchMaterial switchE,
            @NonNull TextView statusText) {
        this.rootLayout = rootView;
        this.closeButton = closeButton;
        this.headerBinding = headerBinding;
        this.switchA = switchA;
        this.switchB = switchB;
        this.switchC = switchC;
        this.switchD = switchD;
        this.switchE = switchE;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
