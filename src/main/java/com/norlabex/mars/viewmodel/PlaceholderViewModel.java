/*
 * A BaseViewModel built with a null application and a null repository.
 */
package com.norlabex.mars.viewmodel;

public final class PlaceholderViewModel extends BaseViewModel {
    protected PlaceholderViewModel() {
        super(null, null);
    }
}
