package com.norlabex.mars.viewmodel;

import com.norlabex.mars.repository.roast.CrmRepository;

import container.AppContainer;
import push.PushMessageList;

/**
 * Errors are ignored. A loaded list tells AppContainer whether unread messages are waiting.
 */
public final class CrmMessageCallback implements CrmRepository.ListCallback {
    @Override public final void onApiError(int i) {}
    @Override public final void onHttpError(int i) {}

    @Override public final void onListLoaded(PushMessageList pushMessageList) {
        AppContainer.getInstance().unReadPushState.postValue(!pushMessageList.getListRead());
    }
}
