package com.norlabex.mars.viewmodel;

import com.norlabex.mars.repository.roast.CrmRepository;

import push.PushMessageList;

/**
 * Errors are ignored, and no outcome posts anything.
 */
public final class CrmMessageCallback implements CrmRepository.ListCallback {
    @Override public final void onResultError(int i) {}
    @Override public final void onRequestError(int i) {}

    @Override public final void onListLoaded(PushMessageList pushMessageList) {
        pushMessageList.getListRead();
    }
}
