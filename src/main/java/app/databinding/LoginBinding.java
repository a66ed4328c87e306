/*
 * Connects a login form to LoginViewModel in both directions. executeBindings reads formLiveData
 * to fill the email and password inputs and validLiveData to enable the submit button. It
 * registers the two LiveData as observed fields 0 and 1, so their changes return through
 * onFieldChange and set dirty bits. Typing in either input reaches _internalCallbackOnTextChanged
 * through a FieldWatcher; that method writes into the current Credentials and revalidates. Submit
 * clicks reach _internalCallbackOnClick. Listeners are attached on the rebind after invalidateAll,
 * while the text and the enabled state refresh whenever their bits are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.norlabex.mars.viewmodel.LoginViewModel;

import app.benefits.Credentials;
import app.callback.ClickHandler;
import app.callback.FieldWatcher;

public final class LoginBinding extends LoginBindingBase implements FieldWatcher.Listener, ClickHandler.Listener
 {

  /**
   * Bits read and written under synchronized(this): 0x1 means formLiveData changed, 0x2
   * validLiveData changed, 0x4 the view model was replaced and 0x8 a full invalidation. The masks
   * combine them: 0xD (1+4+8) drives the input text, 0xE (2+4+8) the enabled state and 0xF either
   * one.
   */
  public long dirtyFlags;

  @Nullable
  public final ClickHandler callback2;

  @Nullable
  public final FieldWatcher callback0;

  @Nullable
  public final FieldWatcher callback1;

  @Nullable
  public static final SparseIntArray viewIndexMap;

  public LoginBinding(@NonNull View root, @Nullable DataBindingComponent component) {
    // Sixteen slots: 0 is the root, 1 and 2 the email and password inputs, 3 the submit button,
    // and 4 to 15 views found through viewIndexMap. The layout has no included layouts, hence
    // null.
    this(component, root, ViewDataBinding.mapBindings(component, root, 16, null, viewIndexMap));
  }

  private LoginBinding(DataBindingComponent component, View root, Object[] arrayOfObject) {
    super(component, root, (MaterialButton)arrayOfObject[3], (EditText)arrayOfObject[1], (EditText)arrayOfObject[2]);
    this.dirtyFlags = -1L;
    // mapBindings has already used the layout tags, so clearing them leaves these views untagged.
    this.submitButton.setTag(null);
    this.emailInput.setTag(null);
    this.passwordInput.setTag(null);
    ((ConstraintLayout)arrayOfObject[0]).setTag(null);
    setRootTag(root);
    // Watcher id 2 is attached to the password input and id 1 to the email input in
    // executeBindings. The callback uses that id to pick which Credentials field to set.
    FieldWatcher listener2 = new FieldWatcher(this, 2);
    this.callback0  = listener2;
    ClickHandler listener3 = new ClickHandler(this);
    this.callback2 = listener3;
    FieldWatcher listener1 = new FieldWatcher(this, 1);
    this.callback1 = listener1;
    // The listeners exist before invalidateAll, so the first executeBindings can attach them.
    invalidateAll();
  }

  /**
   * Stores the model, sets bit 4 so both LiveData are read and registered again, notifies property
   * 9 and schedules a rebind.
   */
  @Override
  public void setViewModel(@Nullable LoginViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      this.dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(9);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    // Copying and clearing the flags under the lock means changes that arrive during the rebind
    // set bits for the next pass instead of being lost.
    long l;
    synchronized (this) {
      l = this.dirtyFlags;
      this.dirtyFlags = 0L;
    }
    LoginViewModel loginViewModel = this.viewModel;
    boolean bool = false;
    String password;
    String email;
    // With a null view model, both registrations are cleared, the inputs get null text and the
    // button is disabled because bool stays false.
    if ((0xFL & l) != 0L) {
      if ((l & 0xDL) != 0L) {
        LiveData liveData1;
        if (loginViewModel != null) {
          liveData1 = loginViewModel.formLiveData;
        } else {
          liveData1 = null;
        } 
        // Moves observed field 0 onto the current LiveData, so after the view model is replaced
        // the old form is no longer observed.
        updateLiveDataRegistration(0, liveData1);
        Credentials credentials;
        if (liveData1 != null) {
          credentials = (Credentials)liveData1.getValue();
        } else {
          credentials = null;
        } 
        if (credentials != null) {
          password = credentials.getPassword();
          email = credentials.getEmail();
        } else {
          email = null;
          password = null;
        } 
      } else {
        email = null;
        password = null;
      } 
      if ((0xEL & l) != 0L) {
        LiveData liveData2;
        if (loginViewModel != null) {
          liveData2 = loginViewModel.validLiveData;
        } else {
          liveData2 = null;
        } 
        updateLiveDataRegistration(1, liveData2);
        // safeUnbox turns a null value into false.
        bool = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean)liveData2.getValue() : null);
      } 
    } else {
      email = null;
      password = null;
    } 
    // Example: when only validLiveData changed, l is 0x2. 0x2 & 0xE is non-zero, so the button
    // updates; 0x2 & 0xD is zero, so the inputs keep their text.
    if ((0xEL & l) != 0L) {
      this.submitButton.setEnabled(bool);
    } 
    // Bit 8 comes from invalidateAll, so the listeners are attached on the first rebind and after
    // full invalidations, not on every data change.
    if ((l & 0x8L) != 0L) {
      this.submitButton.setOnClickListener(this.callback2);
      TextViewBindingAdapter.setTextWatcher(this.emailInput, null, this.callback1, null, null);
      TextViewBindingAdapter.setTextWatcher(this.passwordInput, null, this.callback0, null, null);
    } 
    // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged, so text the
    // user just typed and that echoes back through the form does not reset the input.
    if ((l & 0xDL) != 0L) {
      TextViewBindingAdapter.setText(this.emailInput, email);
      TextViewBindingAdapter.setText(this.passwordInput, password);
    } 
  }
  
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.dirtyFlags != 0L)
        return true; 
      return false;
    } 
  }
  
  public void invalidateAll() {
    synchronized (this) {
      this.dirtyFlags = 8L;
    } 
    requestRebind();
  }
  
  /**
   * Field 0 is formLiveData and field 1 is validLiveData, matching the registration ids used in
   * executeBindings.
   */
  public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
    switch (paramInt1) {
      case 0:
        return onChangeViewModelFormLiveData((MutableLiveData)paramObject, paramInt2);
      case 1:
        return onChangeViewModelValidLiveData((MutableLiveData)paramObject, paramInt2);
      default:
        return false;
    }
  }
  
  /**
   * Change id 0 sets bit 2, which redoes only the button's enabled state.
   */
  private boolean onChangeViewModelValidLiveData(MutableLiveData<Boolean> paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x2L;
      }
      return true;
    } 
    return false;
  }
  
  /**
   * Sets bit 1, which reruns the 0xD branch and refreshes the text of both inputs.
   */
  private boolean onChangeViewModelFormLiveData(MutableLiveData<Credentials> paramLiveData, int paramInt) {
    if (paramInt == 0) {
      synchronized (this) {
        this.dirtyFlags |= 0x1L;
      }
      return true;
    } 
    return false;
  }
  
  /**
   * The submit button sends the form.
   */
  @Override
  public final void _internalCallbackOnClick(View view) {
    LoginViewModel loginViewModel = this.viewModel;
    // A click before any view model is set does nothing.
    if (loginViewModel != null) {
      loginViewModel.submitRegistration();
    }
  }

  /**
   * Source 1 is the email input and source 2 the password input. The typed text goes into the form
   * and the form is checked again, which enables or disables the submit button.
   */
  @Override
  public final void _internalCallbackOnTextChanged(int sourceId, CharSequence text, int start, int before, int count) {
    // Does nothing when the view model or its current Credentials is null. The LiveData value is
    // changed in place, not replaced, and any source id other than 1 writes the password.
    LoginViewModel loginViewModel = this.viewModel;
    Credentials credentials = loginViewModel != null ? loginViewModel.formLiveData.getValue() : null;
    if (credentials != null) {
      if (sourceId == 1) {
        credentials.setEmail(text.toString());
      } else {
        credentials.setPassword(text.toString());
      }
      loginViewModel.validateForm();
    }
  }

  /**
   * Variable id 9 is the view model, the same id setViewModel passes to notifyPropertyChanged.
   */
  public boolean setVariable(int paramInt, @Nullable Object paramObject) {
    if (9 == paramInt) {
      setViewModel((LoginViewModel)paramObject);
      return true;
    } 
    return false;
  }
  
  static {
    // Twelve view ids are mapped to slots 4 to 15 of the 16-slot array.
    viewIndexMap = new SparseIntArray();
    viewIndexMap.put(2131297080, 4);
    viewIndexMap.put(2131296955, 5);
    viewIndexMap.put(2131297079, 6);
    viewIndexMap.put(2131297006, 7);
    viewIndexMap.put(2131297007, 8);
    viewIndexMap.put(2131297446, 9);
    viewIndexMap.put(2131296857, 10);
    viewIndexMap.put(2131297072, 11);
    viewIndexMap.put(2131297815, 12);
    viewIndexMap.put(2131297906, 13);
    viewIndexMap.put(2131296524, 14);
    viewIndexMap.put(2131297410, 15);
  }
}
