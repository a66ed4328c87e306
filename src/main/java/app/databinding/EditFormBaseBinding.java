package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norlabex.mars.R;

/**
 * Base for the firmware test meta data panel: a clear button, the meta data and value inputs, the
 * two decoded values and four meta data texts. The 0 passed to super means no local fields are
 * observed.
 */
public abstract class EditFormBaseBinding extends ViewDataBinding {

  @NonNull
  public final Button clearButton;

  @NonNull
  public final EditText metaDataInput;

  @NonNull
  public final EditText valueInput;

  @NonNull
  public final TextView firstValueText;

  @NonNull
  public final TextView metaData0Text;

  @NonNull
  public final TextView metaData1Text;

  @NonNull
  public final TextView metaData2Text;

  @NonNull
  public final TextView metaData3Text;

  @NonNull
  public final TextView secondValueText;

  public EditFormBaseBinding(Object _bindingComponent, View _root, Button clearButton,
      EditText metaDataInput, EditText valueInput, TextView firstValueText, TextView metaData0Text,
      TextView metaData1Text, TextView metaData2Text, TextView metaData3Text,
      TextView secondValueText) {
    super(_bindingComponent, _root, 0);
    this.clearButton = clearButton;
    this.metaDataInput = metaDataInput;
    this.valueInput = valueInput;
    this.firstValueText = firstValueText;
    this.metaData0Text = metaData0Text;
    this.metaData1Text = metaData1Text;
    this.metaData2Text = metaData2Text;
    this.metaData3Text = metaData3Text;
    this.secondValueText = secondValueText;
  }

  /**
   * Binds a view inflated from column_test_meta_data_fw_detail with the default component.
   */
  @NonNull
  public static EditFormBaseBinding bind(@NonNull View view) {
    return (EditFormBaseBinding) ViewDataBinding.bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.column_test_meta_data_fw_detail);
  }
}
