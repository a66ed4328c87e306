/*
 * Records the outcome of a profile upload on one local record and saves it. A returned id stamps
 * uploadTime with the current time, and either error sets it to null. In all three cases the
 * record is written through updateRecord on the disk executor, off the calling thread.
 */
package com.norlabex.mars.viewmodel;

import app.entity.LocalRecordEntity;

import java.util.Date;

import app.network.callback.ProfileRepository;

public final class ProfileUpdateCallback implements ProfileRepository.ResultIdListener {
    public final RoastViewModel2 viewModel;
    public final LocalRecordEntity model;
    public ProfileUpdateCallback(RoastViewModel2 viewModel, LocalRecordEntity model) {
        this.viewModel = viewModel;
        this.model = model;
    }

    @Override public final void onApiError(int i) {
        // The field is cleared before the write is queued, so the saved record carries no upload
        // time after an error.
        model.setUploadTime(null);
        viewModel.executors.diskExecutor.execute(() -> viewModel.updateRecord(model));
    }

    @Override public final void onHttpError(int i) {
        model.setUploadTime(null);
        viewModel.executors.diskExecutor.execute(() -> viewModel.updateRecord(model));
    }

    @Override public final void onResultId(String s) {
        Date date = new Date();
        model.setUploadTime(date);
        viewModel.executors.diskExecutor.execute(() -> viewModel.updateRecord(model));
    }
}
