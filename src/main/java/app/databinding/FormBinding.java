/*
 * View binding for a large form made of 27 buttons, four numeric inputs, two nested picker
 * bindings and a set of labels, all under a ConstraintLayout root. The class does no lookups. It
 * takes every view through one long constructor and stores each in a public final field, and
 * getRoot returns the root layout.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is set once in the constructor and never reassigned, so a caller can keep a
 * reference to any of these views for as long as it holds the binding.
 */
public final class FormBinding implements ViewBinding {
  /**
   * getRoot returns this layout. The other views sit somewhere inside it, but the binding does not
   * record how they nest.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The 27 Button fields run from here to heatStopButton. Nothing in this class ties a button to a
   * label or an input, so no pairing by name is enforced here.
   */
  @NonNull
  public final Button coolingTimeButton;

  @NonNull
  public final Button crack1Button;

  @NonNull
  public final Button crack2Button;

  @NonNull
  public final Button preheatTempButton;

  @NonNull
  public final Button heatStartButton;

  @NonNull
  public final Button incodeButton;

  @NonNull
  public final Button lastDeviceMacButton;

  @NonNull
  public final Button previousBleMacButton;

  @NonNull
  public final Button lightOffButton;

  @NonNull
  public final Button lightOnButton;

  @NonNull
  public final Button lightStatusButton;

  @NonNull
  public final Button manualOffButton;

  @NonNull
  public final Button preheatStartButton;

  /**
   * The three profile-visible buttons, like the three light buttons above, are separate fields
   * with separate arguments, so a call that swaps any two of them still compiles.
   */
  @NonNull
  public final Button profileVisibleOffButton;

  @NonNull
  public final Button profileVisibleOnButton;

  @NonNull
  public final Button profileVisibleStatusButton;

  @NonNull
  public final Button warmup1Button;

  @NonNull
  public final Button heatStartForceButton;

  @NonNull
  public final Button safetyWarmupButton;

  @NonNull
  public final Button controlInfoButton;

  @NonNull
  public final Button readHardwareButton;

  @NonNull
  public final Button readSerialButton;

  @NonNull
  public final Button profileAllButton;

  @NonNull
  public final Button setAllButton;

  @NonNull
  public final Button setupWarmupButton;

  @NonNull
  public final Button roastStatusButton;

  @NonNull
  public final Button heatStopButton;

  /**
   * The four EditText fields start here. They hold whatever text was typed, and no parsing or
   * range check happens in this class.
   */
  @NonNull
  public final EditText drumSpeedInput;

  @NonNull
  public final EditText fanSpeedInput;

  @NonNull
  public final EditText heatPowerInput;

  /**
   * preheatTemperatureInput is an EditText and preheatTemperatureText is a TextView. They are
   * separate views held in separate fields.
   */
  @NonNull
  public final EditText preheatTemperatureInput;

  /**
   * percentPicker and rangePicker are nested bindings, so the views inside them are reached
   * through them rather than through fields here.
   */
  @NonNull
  public final ButtonGridBinding percentPicker;

  @NonNull
  public final EditFormBaseBinding rangePicker;

  /**
   * h5EndText is a separate view from coolTemperatureText through statusText, which makes 28 labels in all.
   */
  @NonNull
  public final TextView h5EndText;

  @NonNull
  public final TextView coolTemperatureText;

  /**
   * coolTimeText and coolingTimeText are two distinct TextView fields with two distinct arguments,
   * and a call that mixes them up would still compile.
   */
  @NonNull
  public final TextView coolTimeText;

  @NonNull
  public final TextView drumSpeedText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView fanSpeedText;

  @NonNull
  public final TextView coolingTimeText;

  @NonNull
  public final TextView crashTestView;

  /**
   * The control info labels are declared in the order 3, 2, 1. Assignment is by name, so
   * reordering these declarations does not change which view each field holds.
   */
  @NonNull
  public final TextView controlInfo3Text;

  @NonNull
  public final TextView controlInfo2Text;

  @NonNull
  public final TextView controlInfo1Text;

  @NonNull
  public final TextView currentTemperatureText;

  @NonNull
  public final TextView hardwareNumberText;

  @NonNull
  public final TextView heatPowerText;

  @NonNull
  public final TextView commandNameText;

  /**
   * lastDeviceMacText and previousBleMacText are labels, separate from lastDeviceMacButton and
   * previousBleMacButton declared above.
   */
  @NonNull
  public final TextView lastDeviceMacText;

  @NonNull
  public final TextView previousBleMacText;

  @NonNull
  public final TextView lightStatusText;

  @NonNull
  public final TextView manualModeText;

  @NonNull
  public final TextView preheatTemperatureText;

  @NonNull
  public final TextView preheatTimeText;

  @NonNull
  public final TextView profileNameText;

  @NonNull
  public final TextView profileVisibleText;

  @NonNull
  public final TextView roastTemperatureText;

  @NonNull
  public final TextView roastTimeText;

  @NonNull
  public final TextView serialNumberText;

  @NonNull
  public final TextView deviceSpecText;

  @NonNull
  public final TextView statusText;

  /**
   * The constructor takes 62 arguments in field order. All 27 buttons share the type Button and
   * all 28 labels share TextView, so the compiler cannot catch two swapped arguments of the same
   * type, and a caller must pass them in exactly this order.
   */
  public FormBinding(@NonNull ConstraintLayout rootView, @NonNull Button coolingTimeButton,
      @NonNull Button crack1Button, @NonNull Button crack2Button, @NonNull Button preheatTempButton,
      @NonNull Button heatStartButton, @NonNull Button incodeButton, @NonNull Button lastDeviceMacButton,
      @NonNull Button previousBleMacButton, @NonNull Button lightOffButton, @NonNull Button lightOnButton,
      @NonNull Button lightStatusButton, @NonNull Button manualOffButton,
      @NonNull Button preheatStartButton, @NonNull Button profileVisibleOffButton,
      @NonNull Button profileVisibleOnButton, @NonNull Button profileVisibleStatusButton,
      @NonNull Button warmup1Button, @NonNull Button heatStartForceButton,
      @NonNull Button safetyWarmupButton, @NonNull Button controlInfoButton,
      @NonNull Button readHardwareButton, @NonNull Button readSerialButton,
      @NonNull Button profileAllButton, @NonNull Button setAllButton,
      @NonNull Button setupWarmupButton, @NonNull Button roastStatusButton,
      @NonNull Button heatStopButton, @NonNull EditText drumSpeedInput, @NonNull EditText fanSpeedInput,
      @NonNull EditText heatPowerInput, @NonNull EditText preheatTemperatureInput,
      @NonNull ButtonGridBinding percentPicker, @NonNull EditFormBaseBinding rangePicker,
      @NonNull TextView h5EndText, @NonNull TextView coolTemperatureText, @NonNull TextView coolTimeText,
      @NonNull TextView drumSpeedText, @NonNull TextView errorText, @NonNull TextView fanSpeedText,
      @NonNull TextView coolingTimeText, @NonNull TextView crashTestView, @NonNull TextView controlInfo3Text,
      @NonNull TextView controlInfo2Text, @NonNull TextView controlInfo1Text, @NonNull TextView currentTemperatureText,
      @NonNull TextView hardwareNumberText, @NonNull TextView heatPowerText,
      @NonNull TextView commandNameText, @NonNull TextView lastDeviceMacText,
      @NonNull TextView previousBleMacText, @NonNull TextView lightStatusText,
      @NonNull TextView manualModeText, @NonNull TextView preheatTemperatureText,
      @NonNull TextView preheatTimeText, @NonNull TextView profileNameText,
      @NonNull TextView profileVisibleText, @NonNull TextView roastTemperatureText,
      @NonNull TextView roastTimeText, @NonNull TextView serialNumberText,
      @NonNull TextView deviceSpecText, @NonNull TextView statusText) {
    // The @NonNull marks are not checked at run time and no null test runs here, so each argument
    // is stored as given.
    this.rootView = rootView;
    this.coolingTimeButton = coolingTimeButton;
    this.crack1Button = crack1Button;
    this.crack2Button = crack2Button;
    this.preheatTempButton = preheatTempButton;
    this.heatStartButton = heatStartButton;
    this.incodeButton = incodeButton;
    this.lastDeviceMacButton = lastDeviceMacButton;
    this.previousBleMacButton = previousBleMacButton;
    this.lightOffButton = lightOffButton;
    this.lightOnButton = lightOnButton;
    this.lightStatusButton = lightStatusButton;
    this.manualOffButton = manualOffButton;
    this.preheatStartButton = preheatStartButton;
    this.profileVisibleOffButton = profileVisibleOffButton;
    this.profileVisibleOnButton = profileVisibleOnButton;
    this.profileVisibleStatusButton = profileVisibleStatusButton;
    this.warmup1Button = warmup1Button;
    this.heatStartForceButton = heatStartForceButton;
    this.safetyWarmupButton = safetyWarmupButton;
    this.controlInfoButton = controlInfoButton;
    this.readHardwareButton = readHardwareButton;
    this.readSerialButton = readSerialButton;
    this.profileAllButton = profileAllButton;
    this.setAllButton = setAllButton;
    this.setupWarmupButton = setupWarmupButton;
    this.roastStatusButton = roastStatusButton;
    this.heatStopButton = heatStopButton;
    // In both the parameter list and the assignments, the inputs and pickers come after the
    // buttons, and the labels follow them.
    this.drumSpeedInput = drumSpeedInput;
    this.fanSpeedInput = fanSpeedInput;
    this.heatPowerInput = heatPowerInput;
    this.preheatTemperatureInput = preheatTemperatureInput;
    this.percentPicker = percentPicker;
    this.rangePicker = rangePicker;
    this.h5EndText = h5EndText;
    this.coolTemperatureText = coolTemperatureText;
    this.coolTimeText = coolTimeText;
    this.drumSpeedText = drumSpeedText;
    this.errorText = errorText;
    this.fanSpeedText = fanSpeedText;
    this.coolingTimeText = coolingTimeText;
    this.crashTestView = crashTestView;
    this.controlInfo3Text = controlInfo3Text;
    this.controlInfo2Text = controlInfo2Text;
    this.controlInfo1Text = controlInfo1Text;
    this.currentTemperatureText = currentTemperatureText;
    this.hardwareNumberText = hardwareNumberText;
    this.heatPowerText = heatPowerText;
    this.commandNameText = commandNameText;
    this.lastDeviceMacText = lastDeviceMacText;
    this.previousBleMacText = previousBleMacText;
    this.lightStatusText = lightStatusText;
    this.manualModeText = manualModeText;
    this.preheatTemperatureText = preheatTemperatureText;
    this.preheatTimeText = preheatTimeText;
    this.profileNameText = profileNameText;
    this.profileVisibleText = profileVisibleText;
    this.roastTemperatureText = roastTemperatureText;
    this.roastTimeText = roastTimeText;
    this.serialNumberText = serialNumberText;
    this.deviceSpecText = deviceSpecText;
    this.statusText = statusText;
  }

  /**
   * This returns the same ConstraintLayout on every call, and no view is created or looked up.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
