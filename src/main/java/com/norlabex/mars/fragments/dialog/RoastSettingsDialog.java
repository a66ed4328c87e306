/*
 * Shows a dialog for adjusting a roast's heat power, fan speed and drum speed, each through a
 * plus/minus pair, a numeric input and a seek bar, and hands the edited settings back through a
 * save callback. The constructor builds a working ControlHeatInfo, and onViewCreated binds the
 * views, loads device-dependent limits from integer resources into static fields and sizes the
 * seek bars for the roasting stage. Taps and held presses both reach the adjust methods, which
 * step a value by 5, clamp it for the stage and write it to the input, the seek bar and the
 * working settings. In the Crack2 stage heat and fan are coupled through fanOffset, so changing
 * one can push the other.
 */
package com.norlabex.mars.fragments.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;
import com.norlabex.mars.beans.ControlHeatInfo;
import com.norlabex.mars.beans.HeatInfo;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.decorators.EdittextValue;
import com.norlabex.mars.decorators.RepeatTouchListener;
import com.norlabex.mars.fragments.ControlHeatListener;
import com.norlabex.mars.viewmodel.RoastViewModel;

public final class RoastSettingsDialog extends BaseBindingDialog<RoastSettingsDialog.SaveCallback> implements View.OnClickListener, RepeatTouchListener.RepeatCallback {

    /**
     * Assigned in onViewCreated only for R1 and R2; being static, every instance shares them and
     * they keep the values from the last dialog that loaded them. heatCap and fanTarget hold the
     * last bound computed by applyHeatLimit and applyFanLimit.
     */
    public static int heatMaxCrack1, fanMinCrack1, heatMax, heatMin, fanMax, fanMin, fanOffset, heatCap, fanTarget;
    /**
     * Returned unchanged through save, and subtracted from 20 for the countdown text.
     */
    public int roastMinute = 0;


    public TextView countdownText, titleText;
    public SeekBar heatSeekBar, fanSeekBar, drumSeekBar;
    public ImageView heatPlus, heatMinus, fanPlus, fanMinus, drumPlus, drumMinus;
    public ImageButton closeButton;
    public MaterialButton saveButton;
    public RepeatTouchListener repeatPressHelper;
    public EdittextValue heatInput, fanInput, drumInput;

    public final Context appContext;
    public final SaveCallback listener;
    public final RoastViewModel.RoastingStatus roastingStatus;
    /**
     * While false, each onResume shows the out-of-range notice; only the notice button with id
     * cancel_button sets it to true.
     */
    public Boolean tipShown = false;
    public final DeviceModel deviceModel;
    /**
     * Working settings: the adjust methods and both limit helpers write to this object, and save
     * passes this same instance to the callback.
     */
    public final ControlHeatInfo heatInfo;

    public interface SaveCallback {
        void save(int roastMinute, ControlHeatInfo newHeatInfo);
    }

    /**
     * The ControlHeatListener argument is stored as the SaveCallback, so it receives save. The
     * incoming HeatInfo is wrapped in a new ControlHeatInfo whose temperature is set to 61.0
     * before any edit.
     */
    public RoastSettingsDialog(
            Context context,
            Boolean tipShown,
            DeviceModel deviceModel,
            RoastViewModel.RoastingStatus roastingStatus,
            int roastMinute, HeatInfo heatInfo,
            ControlHeatListener listener) {
        this.appContext = context;
        this.tipShown = tipShown;
        this.listener = listener;
        this.roastMinute = roastMinute;
        this.roastingStatus = roastingStatus;
        this.deviceModel = deviceModel;
        this.heatInfo = new ControlHeatInfo(heatInfo);
        this.heatInfo.setTemperature(61.0);
    }

    /** The callback comes through the constructor, not from the host. */
    @NonNull
    @Override
    public SaveCallback getCallback() {
        return listener;
    }

    /**
     * Steps the shown heat value by 5 for heat_plus or heat_minus; any other id starts from 0. For
     * example, an input of 40 with heat_plus gives 45, which then goes through the clamping below.
     */
    public void adjustHeatPower(int pressId) {
        int newHeatValue = 0;
        if (pressId == R.id.heat_plus) {
            newHeatValue = heatInput.getValue() + 5;
        } else if (pressId == R.id.heat_minus) {
            newHeatValue = heatInput.getValue() - 5;
        }

        // This test runs first, so a value below value_min is raised to value_min and no stage
        // branch runs for it.
        if (newHeatValue < getResources().getInteger(R.integer.value_min)) {
            newHeatValue = getResources().getInteger(R.integer.value_min);
        } else if (roastingStatus == RoastViewModel.RoastingStatus.Crack1 && newHeatValue > heatMaxCrack1) {
            newHeatValue = heatMaxCrack1;
            heatInput.setText(String.format("%d", newHeatValue));
            heatSeekBar.setProgress(newHeatValue);
            heatInfo.setHeatpower(newHeatValue);
            return;
        } else if (roastingStatus == RoastViewModel.RoastingStatus.Crack2) {
            // applyFanLimit clamps to heatMin..heatMax and may raise the fan speed so it stays
            // fanOffset above the heat.
            newHeatValue = applyFanLimit(newHeatValue);
        } else if (newHeatValue > getResources().getInteger(R.integer.value_max)) {
            newHeatValue = getResources().getInteger(R.integer.value_max);
        }
        heatInput.setText(String.format("%d", newHeatValue));
        heatSeekBar.setProgress(newHeatValue);
        heatInfo.setHeatpower(newHeatValue);
    }

    /**
     * Steps the shown fan value by 5 for fan_plus or fan_minus, then clamps it by stage: Crack1
     * has a floor of fanMinCrack1, Crack2 goes through applyHeatLimit, other stages keep value_min
     * as floor.
     */
    public void adjustFanSpeed(int pressId) {

        int newFanValue = 0;
        if (pressId == R.id.fan_plus) {
            newFanValue = fanInput.getValue() + 5;
        } else if (pressId == R.id.fan_minus) {
            newFanValue = fanInput.getValue() - 5;
        }

        // Offset of the fan seek bar, depending on the roasting stage
        int progress = getResources().getInteger(R.integer.value_min);
        // Above value_max the value is cut to value_max and the stage branches are skipped.
        if (newFanValue > getResources().getInteger(R.integer.value_max)) {
            newFanValue = getResources().getInteger(R.integer.value_max);
        } else {
            if (roastingStatus == RoastViewModel.RoastingStatus.Crack1) {
                progress = fanMinCrack1;
                if (newFanValue < fanMinCrack1) {
                    newFanValue = fanMinCrack1;
                }
            } else if (roastingStatus == RoastViewModel.RoastingStatus.Crack2) {
                progress = fanMin;
                // applyHeatLimit clamps to fanMin..fanMax and may lower the heat power so it stays
                // fanOffset below the fan.
                newFanValue = applyHeatLimit(newFanValue);
            } else {
                if (newFanValue < getResources().getInteger(R.integer.value_min)) {
                    newFanValue = getResources().getInteger(R.integer.value_min);
                }
            }
        }

        fanInput.setText(String.format("%1$d", newFanValue));
        // The fan seek bar starts at the stage's minimum, so progress is the value minus that
        // minimum; with a minimum of 30, a value of 45 gives progress 15.
        fanSeekBar.setProgress(newFanValue - progress);
        heatInfo.setFanspeed(newFanValue);
    }

    /**
     * Same 5-step as heat and fan, but clamped to value_min..value_max in every stage, and the
     * drum seek bar progress equals the value with no offset.
     */
    public void adjustDrumSpeed(int pressId) {
        int newDrumValue = 0;
        if (pressId == R.id.drum_plus) {
            newDrumValue = drumInput.getValue() + 5;
        } else if (pressId == R.id.drum_minus) {
            newDrumValue = drumInput.getValue() - 5;
        }

        if (newDrumValue > getResources().getInteger(R.integer.value_max))
            newDrumValue = getResources().getInteger(R.integer.value_max);
        else if (newDrumValue < getResources().getInteger(R.integer.value_min))
            newDrumValue = getResources().getInteger(R.integer.value_min);

        drumInput.setText(String.format("%d", newDrumValue));
        drumSeekBar.setProgress(newDrumValue);
        heatInfo.setDrumspeed(newDrumValue);
    }

    /**
     * Save sends roastMinute and the working settings to the callback and then dismisses; the
     * other branches share the dispatch used for held presses.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_save) {
            getCallback().save(roastMinute, heatInfo);
            new Gson().toJson(heatInfo);
            dismiss();
        } else if (id == R.id.cancel_action) {
            dismiss();
        } else if (id == R.id.drum_minus || id == R.id.drum_plus) {
            adjustDrumSpeed(view.getId());
        } else if (id == R.id.fan_plus || id == R.id.fan_minus) {
            adjustFanSpeed(view.getId());
        } else if (id == R.id.heat_plus || id == R.id.heat_minus) {
            adjustHeatPower(view.getId());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the base dialog places the returned view.
        return inflater.inflate(R.layout.layout_settings_dialog, container, false);
    }

    /**
     * Sets the width ratio again on each resume. When tipShown is false, an out-of-range notice is
     * built from common_dialog: the button with id ok_button only closes it, while the one with id
     * cancel_button also sets tipShown, so the notice returns on the next resume unless that
     * second button was used.
     */
    @Override
    public void onResume() {
        super.onResume();
        setWidthRatio(.74);

        if (!tipShown) {
            View dialogView = getLayoutInflater().inflate(R.layout.common_dialog, null);
            TextView title = dialogView.findViewById(R.id.dialog_title);
            TextView message = dialogView.findViewById(R.id.message_tv);
            Button cancelButton = dialogView.findViewById(R.id.ok_button);
            Button confirmButton = dialogView.findViewById(R.id.cancel_button);
            title.setText(getText(R.string.adjusted_out_of_range));
            message.setText(getText(R.string.changed_to_maximum));
            AlertDialog alertDialog = new AlertDialogBuilder(requireContext()).create();
            alertDialog.setView(dialogView);
            alertDialog.show();
            AlertDialogBuilder.applyWidthRatio(alertDialog,0.4);
            cancelButton.setOnClickListener(v -> {
                alertDialog.dismiss();
            });
            confirmButton.setOnClickListener(v -> {
                tipShown = true;
                alertDialog.dismiss();
            });
        }
    }

    /**
     * Limits are loaded before the stage switch reads them, and the input and seek callbacks are
     * attached only after the initial text and progress are written.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidthRatio(.74);

        titleText = view.findViewById(R.id.titleTextView);
        heatSeekBar = view.findViewById(R.id.heat_seek);
        drumSeekBar = view.findViewById(R.id.drum_seek);
        fanSeekBar = view.findViewById(R.id.fan_seek);
        countdownText = view.findViewById(R.id.count_down);

        heatInput = view.findViewById(R.id.heat_value);
        drumInput = view.findViewById(R.id.drum_value);
        fanInput = view.findViewById(R.id.fan_value);

        heatPlus = view.findViewById(R.id.heat_plus);
        drumPlus = view.findViewById(R.id.drum_plus);
        fanPlus = view.findViewById(R.id.fan_plus);

        heatMinus = view.findViewById(R.id.heat_minus);
        drumMinus = view.findViewById(R.id.drum_minus);
        fanMinus = view.findViewById(R.id.fan_minus);

        closeButton = view.findViewById(R.id.cancel_action);
        saveButton = view.findViewById(R.id.btn_save);

        // The application context must be a MarsApplication or this cast throws; the helper calls
        // back into updateAddOrSubtract with the held button's id.
        repeatPressHelper = new RepeatTouchListener(((MarsApplication) appContext.getApplicationContext()).appState, this);
        heatPlus.setOnClickListener(this);
        heatMinus.setOnClickListener(this);
        fanPlus.setOnClickListener(this);
        fanMinus.setOnClickListener(this);
        drumPlus.setOnClickListener(this);
        drumMinus.setOnClickListener(this);

        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(v -> dismiss());

        repeatPressHelper.attachTo(heatPlus);
        repeatPressHelper.attachTo(heatMinus);

        repeatPressHelper.attachTo(fanPlus);
        repeatPressHelper.attachTo(fanMinus);

        repeatPressHelper.attachTo(drumPlus);
        repeatPressHelper.attachTo(drumMinus);

        // Both models take heatMin from value_min and fanMax from value_max; only the crack
        // limits, fanMin and fanOffset differ by model.
        if (deviceModel == DeviceModel.R1) {
            heatMaxCrack1 = getResources().getInteger(R.integer.roastsettingsdialog_heat_max_crack1);
            fanMinCrack1 = getResources().getInteger(R.integer.roastsettingsdialog_fan_min_crack1);
            heatMax = getResources().getInteger(R.integer.roastsettingsdialog_heat_max);
            heatMin = getResources().getInteger(R.integer.value_min);
            fanMax = getResources().getInteger(R.integer.value_max);
            fanMin = getResources().getInteger(R.integer.roastsettingsdialog_fan_min);
            fanOffset = getResources().getInteger(R.integer.roastsettingsdialog_fan_offset);
        } else if (deviceModel == DeviceModel.R2) {
            heatMaxCrack1 = getResources().getInteger(R.integer.roastsettingsdialog_heat_max_crack1_r2);
            fanMinCrack1 = getResources().getInteger(R.integer.roastsettingsdialog_fan_min_crack1_r2);
            heatMax = getResources().getInteger(R.integer.roastsettingsdialog_heat_max_r2);
            heatMin = getResources().getInteger(R.integer.value_min);
            fanMax = getResources().getInteger(R.integer.value_max);
            fanMin = getResources().getInteger(R.integer.roastsettingsdialog_fan_min_r2);
            fanOffset = getResources().getInteger(R.integer.roastsettingsdialog_fan_offset_r2);
        }

        // For roastMinute 12 the countdown shows 8.
        int remainingTime = 20 - roastMinute;
        titleText.setText(getString(R.string.settings_));
        String countdownMessage = String.format(getString(R.string.remaining_heat_adjustment_time),
                remainingTime
        );
        countdownText.setText(countdownMessage);

        // Chooses by ordinal, so reordering the RoastingStatus constants changes which branch
        // runs. Ordinal 8 uses plain 0..100 bars with fan progress equal to the fan speed; other
        // unlisted ordinals keep the bars as the layout sets them.
        switch (roastingStatus.ordinal()) {
            case 8 ->
            {
                heatSeekBar.setMax(100);
                fanSeekBar.setMax(100);
                drumSeekBar.setMax(100);
                fanSeekBar.setProgress(heatInfo.getFanspeed());
            }
            // Crack1
            case 9 -> {
                heatSeekBar.setMax(heatMaxCrack1 - getResources().getInteger(R.integer.value_min));
                fanSeekBar.setMax(getResources().getInteger(R.integer.value_max) - fanMinCrack1);
                drumSeekBar.setMax(getResources().getInteger(R.integer.value_max) - getResources().getInteger(R.integer.value_min));
                heatInput.setMax(heatMaxCrack1);
                fanInput.setMin(fanMinCrack1);
                // Offset by fanMinCrack1, matching the progress that adjustFanSpeed writes in
                // Crack1.
                fanSeekBar.setProgress(heatInfo.getFanspeed() - fanMinCrack1);
            }
            // Crack2
            case 10 -> {
                heatSeekBar.setMax(heatMax - heatMin);
                fanSeekBar.setMax(fanMax - fanMin);
                drumSeekBar.setMax(getResources().getInteger(R.integer.value_max) - getResources().getInteger(R.integer.value_min));
                heatInput.setMax(heatMax);
                fanInput.setMin(fanMin);
                // Offset by fanMin, matching the progress written in Crack2 by adjustFanSpeed and
                // applyFanLimit.
                fanSeekBar.setProgress(heatInfo.getFanspeed() - fanMin);
            }
            default -> {
            }
        }

        heatInput.setText(String.format("%d", heatInfo.getHeatpower()));
        fanInput.setText(String.format("%d", heatInfo.getFanspeed()));
        drumInput.setText(String.format("%d", heatInfo.getDrumspeed()));
        // Heat and drum progress use the raw values, while fan progress was set in the switch
        // because its offset depends on the stage.
        heatSeekBar.setProgress(heatInfo.getHeatpower());
        drumSeekBar.setProgress(heatInfo.getDrumspeed());

        // Each listener gets this dialog so typed values and dragged bars can update the other
        // controls and the working settings.
        heatInput.setCallback(new HeatProgressListener(this));
        heatSeekBar.setOnSeekBarChangeListener(new HeatSeekListener(this));

        fanInput.setCallback(new FanProgressListener(this));
        fanSeekBar.setOnSeekBarChangeListener(new FanSeekListener(this));

        drumInput.setCallback(new DrumProgressListener(this));
        drumSeekBar.setOnSeekBarChangeListener(new DrumSeekListener(this));

    }

    /**
     * Called repeatedly by the repeat helper while a button is held, using the same routing as
     * onClick so held and tapped presses step the same way.
     */
    @Override
    public void updateAddOrSubtract(int id) {
        if (id == R.id.drum_minus || id == R.id.drum_plus) {
            adjustDrumSpeed(id);
        } else if (id == R.id.fan_plus || id == R.id.fan_minus) {
            adjustFanSpeed(id);
        } else if (id == R.id.heat_plus || id == R.id.heat_minus) {
            adjustHeatPower(id);
        }
    }

    // Clamps a fan value to the Crack2 range and keeps the heat power at least fanOffset below it
    public int applyHeatLimit(int value) {
        // An out-of-range value goes to the bound it crossed: above fanMax becomes fanMax, below
        // fanMin becomes fanMin.
        if (value > fanMax || value < fanMin) {
            value = value > fanMax ? fanMax : fanMin;
        }
        // With fanOffset 10 and a fan value of 40, heatCap is 30: a heat power of 35 is lowered to
        // 30 and its bar and input follow, while 30 or less is left alone.
        heatCap = value - fanOffset;
        if (heatInfo.getHeatpower() > heatCap) {
            heatInfo.setHeatpower(heatCap);
            heatSeekBar.setProgress(heatCap);
            heatInput.setText(String.format("%d", heatCap));
        }
        return value;
    }

    // Clamps a heat value to the Crack2 range and keeps the fan speed at least fanOffset above it
    public int applyFanLimit(int value) {
        // An out-of-range value goes to the bound it crossed: above heatMax becomes heatMax, below
        // heatMin becomes heatMin.
        if (value > heatMax || value < heatMin) {
            value = value > heatMax ? heatMax : heatMin;
        }
        // With fanOffset 10 and a heat value of 50, fanTarget is 60: a fan speed of 55 is raised
        // to 60 and its seek progress becomes 60 minus fanMin, while 60 or more is left alone.
        fanTarget = fanOffset + value;
        if (heatInfo.getFanspeed() < fanTarget) {
            heatInfo.setFanspeed(fanTarget);
            fanSeekBar.setProgress(fanTarget - fanMin);
            fanInput.setText(String.format("%d", fanTarget));
        }
        return value;
    }
}
