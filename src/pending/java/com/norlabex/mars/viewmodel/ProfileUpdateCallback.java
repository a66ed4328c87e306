package com.norlabex.mars.viewmodel;

import app.entity.LocalRecordEntity;

import java.util.Date;

import app.network.callback.ProfileRepository;

/**
 * Sets the record's upload time from the result of an upload and saves it on the disk executor.
 */
public final class ProfileUpdateCallback implements ProfileRepository.ResultIdListener {
    public final RoastViewModel2 viewModel;
    public final LocalRecordEntity model;
    public ProfileUpdateCallback(RoastViewModel2 viewModel, LocalRecordEntity model) {
        this.viewModel = viewModel;
        this.model = model;
    }

    @Override public final void onResultError(int i) {
        // Each error kind clears the upload time before queuing the disk task.
        model.uploadTime = null;
        viewModel.executors.diskExecutor.execute(new androidx.camera.camera2.interop.h_2(3, this, model));
    }

    @Override public final void onRequestError(int i) {
        model.uploadTime = null;
        viewModel.executors.diskExecutor.execute(new androidx.camera.camera2.interop.g(4, this, model));
    }

    @Override public final void onIdReceived(String s) {
        // Success stamps the current time, and the update runs on the disk executor, off the
        // calling thread.
        Date date = new Date();
        model.uploadTime = date;
        viewModel.executors.diskExecutor.execute(() -> viewModel.updateRecord(model));
    }
}
