/*
 * Turns the outcome of a profile repository call into one FINISH ActionResult event on the roast
 * view model's actionLiveData. Both error kinds carry the code and the message from
 * ErrorMessages.apiErrorMessage; success carries status 1 and no message. Every path uses
 * postValue, so the callbacks may run on any thread.
 */
package com.norlabex.mars.viewmodel;

import app.response.ActionResult;
import app.response.ErrorMessages;

import com.norlabex.mars.beans.Event;

import app.network.callback.ProfileRepository;

public final class ErrorResultCallback implements ProfileRepository.DoneListener {
    public final RoastViewModel2 viewModel;
    public ErrorResultCallback(RoastViewModel2 viewModel) { this.viewModel = viewModel; }

    @Override public final void onHttpError(int i) {
        viewModel.actionLiveData.postValue(new Event<>(new ActionResult("FINISH", i, null,
                ErrorMessages.apiErrorMessage(i, viewModel.getApplication()))));
    }

    @Override public final void onApiError(int i) {
        viewModel.actionLiveData.postValue(new Event<>(new ActionResult("FINISH", i, null,
                ErrorMessages.apiErrorMessage(i, viewModel.getApplication()))));
    }

    @Override public final void onSuccess() {
        viewModel.actionLiveData.postValue(new Event<>(new ActionResult("FINISH", 1, null, null)));
    }
}
