/*
 * Turns an API result into a FINISH ResponseEvent on the login view model's messageLiveData.
 * Success puts a string resource before the stored message, joined by a newline, with status 1.
 * Failure carries the code and its API error message. Both paths use postValue, so either may be
 * called from a background thread.
 */
package com.norlabex.mars.viewmodel;

import app.response.ErrorMessages;
import app.response.ResponseEvent;

import com.norlabex.mars.beans.Event;

import app.network.callback.ApiServiceHolder;

public final class SuffixedResultCallback implements ApiServiceHolder.ResultListener {
    public final LoginViewModel viewModel;
    public final String message;
    public SuffixedResultCallback(LoginViewModel viewModel, String message) {
        this.viewModel = viewModel;
        this.message = message;
    }

    @Override
    public final void onSuccess() {
        // The string resource goes first and the stored message after the newline, as in
        // PrefixedResultCallback, but from a different resource.
        String str = viewModel.getApplication().getString(2131952474) + "\n" + this.message;
        viewModel.messageLiveData.postValue(new Event<>(new ResponseEvent("FINISH", 1, str)));
    }

    @Override
    public final void onFailure(int code) {
        String msg = ErrorMessages.apiErrorMessage(code, viewModel.getApplication());
        viewModel.messageLiveData.postValue(new Event<>(new ResponseEvent("FINISH", code, msg)));
    }
}
