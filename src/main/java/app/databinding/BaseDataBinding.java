/*
 * Base class for data bindings that observe no fields: it passes zero local field slots to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseDataBinding extends ViewDataBinding {

    public BaseDataBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }

}
