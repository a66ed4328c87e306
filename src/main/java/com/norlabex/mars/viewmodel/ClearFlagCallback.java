/*
 * Handles completion of a profile repository request for one local record. On completion the
 * record is marked invisible, then handed with code 2 and this callback to a_2 on the disk
 * executor. API and HTTP errors leave the record as it was.
 */
package com.norlabex.mars.viewmodel;

import app.entity.LocalRecordEntity;

import app.network.callback.ProfileRepository;

public final class ClearFlagCallback implements ProfileRepository.CompleteListener {
    public final RoastViewModel2 viewModel;
    public final LocalRecordEntity model;
    public ClearFlagCallback(RoastViewModel2 viewModel, LocalRecordEntity model) {
        this.viewModel = viewModel;
        this.model = model;
    }

    @Override public final void onApiError(int i) {}

    @Override public final void onHttpError(int i) {}

    @Override public final void onComplete() {
        // The flag is set on the calling thread before the disk task is queued, so the queued task
        // sees the record already hidden.
        model.setVisible(false);
        viewModel.executors.diskExecutor.execute(new androidx.camera.view.a_2(2, this, model));
    }
}
