/*
 * Binds a history result layout to typed fields by mapping 46 slots. Slots 0 and 1 are constraint
 * layouts not listed in the id map, and slots 2 to 45 come from sViewsWithIds. The private
 * constructor passes seven mapped views to ChartScreenBinding, including a results section bound
 * through ResultsBinding when that view exists, and reads the rest into locals. One dirty-flag
 * word drives rebinding: invalidateAll sets it, hasPendingBindings tests it and executeBindings
 * clears it, each under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.norlabex.mars.mpchart.HistoryResultLineChart;
import com.norlabex.mars.viewmodel.ProfileGroupViewModel;

public final class HistoryResultBinding2 extends ChartScreenBinding  {
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * All bits are set, so the binding reads as pending until the constructor's invalidateAll sets
   * 0x2.
   */
  public long mDirtyFlags = -1L;

  static {
    sViewsWithIds.put(2131297184, 2);
    sViewsWithIds.put(2131297491, 3);
    sViewsWithIds.put(2131297854, 4);
    sViewsWithIds.put(2131297885, 5);
    sViewsWithIds.put(2131297095, 6);
    sViewsWithIds.put(2131297298, 7);
    sViewsWithIds.put(2131297171, 8);
    sViewsWithIds.put(2131296265, 9);
    sViewsWithIds.put(2131297803, 10);
    sViewsWithIds.put(2131296959, 11);
    sViewsWithIds.put(2131296951, 12);
    sViewsWithIds.put(2131297135, 13);
    sViewsWithIds.put(2131296384, 14);
    sViewsWithIds.put(2131296960, 15);
    sViewsWithIds.put(2131296961, 16);
    sViewsWithIds.put(2131296962, 17);
    sViewsWithIds.put(2131296963, 18);
    sViewsWithIds.put(2131296964, 19);
    sViewsWithIds.put(2131297039, 20);
    sViewsWithIds.put(2131296480, 21);
    sViewsWithIds.put(2131296965, 22);
    sViewsWithIds.put(2131296966, 23);
    sViewsWithIds.put(2131296967, 24);
    sViewsWithIds.put(2131296968, 25);
    sViewsWithIds.put(2131296969, 26);
    sViewsWithIds.put(2131297040, 27);
    sViewsWithIds.put(2131297602, 28);
    sViewsWithIds.put(2131296994, 29);
    sViewsWithIds.put(2131296995, 30);
    sViewsWithIds.put(2131296996, 31);
    sViewsWithIds.put(2131296997, 32);
    sViewsWithIds.put(2131296998, 33);
    sViewsWithIds.put(2131297042, 34);
    sViewsWithIds.put(2131296506, 35);
    sViewsWithIds.put(2131296971, 36);
    sViewsWithIds.put(2131296972, 37);
    sViewsWithIds.put(2131296973, 38);
    sViewsWithIds.put(2131296974, 39);
    sViewsWithIds.put(2131296975, 40);
    sViewsWithIds.put(2131297041, 41);
    sViewsWithIds.put(2131297097, 42);
    sViewsWithIds.put(2131297733, 43);
    sViewsWithIds.put(2131296646, 44);
    sViewsWithIds.put(2131297427, 45);
  }

  public HistoryResultBinding2(@NonNull View root,
      @Nullable DataBindingComponent bindingComponent) {
    // 46 is the slot count, the highest mapped index 45 plus one. mapBindings must run before
    // super can be called, so it is passed as an argument to the private constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 46, null, sViewsWithIds));
  }

  // Receives the mapped views once so they can be handed to the base constructor.
  private HistoryResultBinding2(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The results view in slot 2 may be absent, so ResultsBinding is built only when it was found;
    // otherwise the base receives null. The remaining arguments follow the base constructor's
    // parameter order, for example the button from slot 44 and the progress bar from slot 45.
    super(bindingComponent, root, (Button) bindings[44],
        bindings[2] != null ? ResultsBinding.bind((View) bindings[2]) : null,
        (HistoryResultLineChart) bindings[7], (ProgressBar) bindings[45],
        (TextView) bindings[43], (TextView) bindings[4], (TextView) bindings[5]);
    // Each remaining view is read by its slot. Every cast must match the view's type in the
    // layout, or construction throws ClassCastException.
    ConstraintLayout layout = (ConstraintLayout) bindings[9];
    TextView boardHeaderLogo = (TextView) bindings[14];
    TextView boardHeaderLogoFromView = (TextView) bindings[21];
    TextView boardHeaderLogoInteractiveArea = (TextView) bindings[35];
    ImageView equipBtn = (ImageView) bindings[15];
    ImageView equipBtn1 = (ImageView) bindings[16];
    ImageView equipBtn2 = (ImageView) bindings[17];
    ImageView equipBtn3 = (ImageView) bindings[18];
    ImageView equipBtn4 = (ImageView) bindings[19];
    ImageView equipBtnAdd = (ImageView) bindings[22];
    ImageView equipBtnAdd1 = (ImageView) bindings[23];
    ImageView equipBtnAdd2 = (ImageView) bindings[24];
    ImageView equipBtnAdd3 = (ImageView) bindings[25];
    ImageView equipBtnAdd4 = (ImageView) bindings[26];
    ImageView equipBtnRemove = (ImageView) bindings[12];
    ImageView equipBtnRemove1 = (ImageView) bindings[36];
    ImageView equipBtnRemove2 = (ImageView) bindings[37];
    ImageView equipBtnRemove3 = (ImageView) bindings[38];
    ImageView equipBtnRemove4 = (ImageView) bindings[39];
    ImageView equipBtnRemove5 = (ImageView) bindings[40];
    ImageView equipIcon = (ImageView) bindings[29];
    ImageView equipIcon1 = (ImageView) bindings[30];
    ImageView equipIcon2 = (ImageView) bindings[31];
    ImageView equipIcon3 = (ImageView) bindings[32];
    ImageView equipIcon4 = (ImageView) bindings[33];
    ImageView headerIcon = (ImageView) bindings[11];
    TextView equipDeviceName = (TextView) bindings[20];
    TextView equipDeviceName1 = (TextView) bindings[27];
    TextView equipDeviceName2 = (TextView) bindings[41];
    TextView equipDeviceName3 = (TextView) bindings[34];
    ConstraintLayout equipItem = (ConstraintLayout) bindings[6];
    LinearLayout historyResSep1 = (LinearLayout) bindings[42];
    LinearLayout historyResSep1Left1 = (LinearLayout) bindings[13];
    ConstraintLayout historyResSep3 = (ConstraintLayout) bindings[8];
    ScrollView rootRoastResultView = (ScrollView) bindings[3];
    TextView tvViewLogTitle = (TextView) bindings[28];
    TextView viewLogTitle = (TextView) bindings[10];
    ((ConstraintLayout) bindings[0]).setTag(null);
    ((ConstraintLayout) bindings[1]).setTag(null);
    // Slots 0 and 1 have their tags cleared just above. The root then gets the tag that links it
    // to this binding.
    setRootTag(root);
    // Sets the dirty flag and schedules the first rebind.
    invalidateAll();
  }

  /**
   * Overrides the ChartScreenBinding method with an empty body, so calling it has no effect.
   */
  @Override
  public final void updateBindings() {
  }
  
  @Override
  public final void invalidateAll() {
    synchronized(this) {
          // 0x2 is the only bit set. Any non-zero value counts as pending.
          mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet;
        // Only variable id 7 is recognised. For any other id the method returns false so the
        // caller knows the variable was not taken.
        if (7 == variableId) {
      ProfileGroupViewModel viewModel = (ProfileGroupViewModel) variable;
      variableSet = true;
    }
        else {
      variableSet = false;
    }
        return variableSet;
  }
  
  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the word is all executeBindings does; no expressions are evaluated.
      mDirtyFlags = 0;
    }
  }
  
  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so field changes never request a rebind.
    return false;
  }
}
