/*
 * Handles actions on rows of the roast history list shown by a FragHistoryList. Depending on the
 * row action, it opens a recorded roast read-only in RoastActivity, asks for confirmation before
 * deleting, or opens a share dialog. Users with role ROLE_LV0 see a login prompt instead of
 * opening or sharing. Deletion runs in DeleteConfirmCallback, which the confirm dialog invokes.
 * With an account id set, it asks the remote service to delete by cloud id; otherwise it hides the
 * record locally and posts a DELETE result. It reads the fragment's viewModel, binding and
 * adapter, so the fragment's view must exist when these run.
 */
package com.norlabex.mars.fragments

import android.content.Intent
import android.os.Bundle
import androidx.camera.core.processing.MixedActionRunnable
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.adapters.ProfileRecordAdapter
import com.norlabex.mars.beans.AppRoastProfile
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.roast.ProfileRole
import com.norlabex.mars.fragments.dialog.ConfirmActionDialog
import com.norlabex.mars.fragments.dialog.LoginPromptDialog
import com.norlabex.mars.fragments.dialog.ShareAccountDialog
import com.norlabex.mars.repository.roast.RoastRepository
import com.norlabex.mars.subactivity.RoastActivity
import com.norlabex.mars.viewmodel.HistoryDeleteCallback
import com.norlabex.mars.viewmodel.HistoryListUsePagingViewModel
import container.AppContainer
import app.entity.LocalRecordEntity
import app.response.ActionResult
import app.network.callback.CompleteCallback
import app.network.callback.ProfileRepository

class HistoryItemListener(private val historyList: FragHistoryList) :
    ProfileRecordAdapter.ItemActionListener {
    override fun onRecordSelected(record: LocalRecordEntity) {
        if (AppContainer.getInstance().getRole() == Groups.ROLE_LV0) {
            LoginPromptDialog().show(historyList.parentFragmentManager, "NoticeLoginDialog")
        } else {
            historyList.viewModel

            val stateData = record.profile.data
            // The stored profile and its data are rebuilt into an AppRoastProfile using the
            // fragment's resources.
            val mDataProfile = AppRoastProfile(
                historyList.resources,
                record.profile,
                stateData
            )
            mDataProfile.isReadOnly = true
            // Each planned heat is given the same fixed temperature before the profile is passed
            // on.
            for (info in mDataProfile.plannedHeats) {
                info.temperature = 61.0
            }
            val intent = Intent(historyList.requireActivity(), RoastActivity::class.java)
            // REORDER_TO_FRONT brings an existing RoastActivity instance forward instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            val bundle = Bundle()
            // The profile travels serialized inside a Bundle under Common.keyProfile, and that
            // Bundle sits in the intent under Common.keyBundle, so the receiver must unwrap both
            // keys.
            bundle.putSerializable(Common.keyProfile, mDataProfile)
            intent.putExtra(Common.keyBundle, bundle)
            historyList.startActivity(intent)
        }
    }

    override fun onRecordEdited(record: LocalRecordEntity) {
        // Nothing is deleted here; deletion happens in DeleteConfirmCallback.onConfirm when the
        // dialog calls it.
        val k0 = ConfirmActionDialog(DeleteConfirmCallback(record, historyList))
        k0.show(historyList.childFragmentManager, "k0")
    }

    override fun onLanguageSelected(s: String) {
        if (AppContainer.getInstance().getRole() != Groups.ROLE_LV0) {
            // Results from the share dialog go to the fragment's actionCallback.
            val shareAccountDialog = ShareAccountDialog(s, true, historyList.actionCallback)
            shareAccountDialog.show(historyList.childFragmentManager, "ShareUserResultDialog")
        } else {
            LoginPromptDialog().show(historyList.parentFragmentManager, "NoticeLoginDialog")
        }
    }

    /**
     * Keeps the record and the list fragment so the deletion can run after the dialog has been
     * answered.
     */
    class DeleteConfirmCallback(val record: LocalRecordEntity, val list: FragHistoryList) :
        ConfirmActionDialog.ConfirmActionCallback {
        override fun onConfirm() {
            val k: String? = record.profile.profileName
            val v: HistoryListUsePagingViewModel = list.viewModel

            if (AppContainer.getInstance().getAccountId() != "") { // 仅登录帐号才支持不同设备同步
                // With an account, the outcome of the remote delete is reported through
                // HistoryDeleteCallback, and no local hiding happens in this branch.
                val repo = ProfileRepository.getInstance()
                val cloudId = record.cloudId
                val callback = HistoryDeleteCallback(v, record)
                // A record without a cloud id makes no request and is reported to the callback as
                // HTTP error -2.
                if (cloudId != null) {
                    repo.service.deleteResult(cloudId).enqueue(CompleteCallback(callback))
                } else {
                    // No cloud id to delete remotely
                    callback.onHttpError(-2)
                }
            } else if (AppContainer.getInstance().getAccountId() == "") {
                // Without an account, the record is marked invisible and handed to
                // MixedActionRunnable with action 5 on the disk executor, so the work runs off the
                // main thread.
                record.visible = false
                v.executors.diskExecutor.execute(MixedActionRunnable(5, v, record))
                // The DELETE result with code 1 is posted at once, without waiting for the disk
                // task; setting LiveData.value must happen on the main thread.
                v.resultLiveData.value = Event(ActionResult("DELETE", 1, null, null))
            }
            // In search mode 1 the manual-profile search is run again, and the empty-state text
            // shows the adapter count minus one. For example, with 5 items it shows the label
            // followed by ": 4".
            if (list.searchMode == 1) {
                RoastRepository.getLocalSearchResultsListByPagingOnlyManual(
                    ProfileRole.Manual
                )
                list.binding!!.emptyText.text = (list.getString(R.string.no_record_manual)
                        + ": " + (list.recordAdapter.itemCount - 1))
            }
        }

    }
}
