/*
 * Serves as one Observer for several screens. The constructor's kind picks which owner type the
 * value is cast to and how it is applied, from refreshing a label or list to showing dialogs,
 * starting activities or publishing the current user. The owner must match its kind or the cast
 * throws ClassCastException. Any kind above 7 falls to the SubsvrDB branch.
 */
package com.norlabex.mars.fragments

import android.content.ComponentCallbacks
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import api.ApiResponse
import app.response.ErrorMessages
import app.response.ResponseEvent
import com.norlabex.mars.Common
import com.norlabex.mars.HomeActivity
import com.norlabex.mars.R
import com.norlabex.mars.adapters.TypeListAdapter
import com.norlabex.mars.beans.Event
import com.norlabex.mars.beans.auth.Groups
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.searchhistory.FilterFunction
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment
import com.norlabex.mars.fragments.dialog.TokenShareDialog
import com.norlabex.mars.persistence.entity.UserEntity
import com.norlabex.mars.subactivity.AccountActivity
import com.norlabex.mars.subactivity.ConnectDeviceActivity
import com.norlabex.mars.subactivity.DeepLinkActivity
import com.norlabex.mars.subactivity.SplashActivity
import com.norlabex.mars.subservice.SubsvrDB
import com.norlabex.mars.viewmodel.DeeplinkFirmwareUpdate
import model.FilterItem
import container.AppContainer

class ChangeObserver(
	private val owner: ComponentCallbacks,
	private val kind: Int,
) : Observer<Any?> {

	override fun onChanged(value: Any?) {
		when (kind) {
			0 -> with(owner as FragBleDeviceConnect) {
				val device = value as DeviceSpec?
				if (device != null) {
					binding!!.cbAr.text = device.appUsedVoltage.value
				}
			}
			1 -> with(owner as FragHistoryDetailChart) {
				val heat = value as Heat

				// Timeline and temperature are truncated to Int, so 200.7 becomes 200. With cloud
				// enabled the raw value fills StateT; otherwise it passes through
				// celsiusToFahrenheit into StateF. A null temperature leaves the label unchanged.
				val time = heat.timeline?.toInt()?.let { Common.formatMinSecColon(it) }

				val tempStr: String? = if (Common.isCloudEnabled) heat.temperature?.toInt()?.let { String.format(getString(R.string.StateT), time, it) } else {
					heat.temperature?.toInt()?.let { Common.celsiusToFahrenheit(it.toDouble()) }?.let { String.format(getString(R.string.StateF), time, it) }
				}
				tempStr?.let { binding!!.yellowPointView.text = it }
			}
			2 -> with(owner as FragOfficialProfileType) {
				val groups = value as Groups?
				val enabled = groups != null
				items.clear()
				// Names and functions are read in parallel by index. The functions array must be
				// at least as long as the names, and each entry must name a FilterFunction
				// constant, or valueOf throws.
				val names = requireActivity().resources.getStringArray(2130903072)
				val functions = requireActivity().resources.getStringArray(2130903073)
				for (i in names.indices) {
					// The first entry and the selected entry are always enabled
					if (i != 0 && i != selectedIndex) {
						items.add(FilterItem(names[i], enabled, FilterFunction.valueOf(functions[i])))
					} else {
						items.add(FilterItem(names[i], true, FilterFunction.valueOf(functions[i])))
					}
				}
				val adapter = mAdapter
				val current = adapter.items
				// The diff is computed against the adapter's old list before that list is
				// overwritten, so the dispatched updates describe old to new.
				val result = DiffUtil.calculateDiff(TypeListAdapter.TypeDiffCallback(current, items))
				current.clear()
				current.addAll(items)
				result.dispatchUpdatesTo(adapter)
				mAdapter.notifyDataSetChanged()
			}
			3 -> with(owner as TokenShareDialog) {
				val state = value as Event<ApiResponse>
				// When contentIfNotHandled gives null, the branch returns without effect.
				val data = state.contentIfNotHandled ?: return
				if (data.status == 1) {
					Toast.makeText(context, getString(R.string.custum_msg_fragment5), Toast.LENGTH_LONG).show()
					dismiss()
				} else {
					// Only the first sandbox error is shown, and a null error code falls back to
					// the unknown-error text.
					val error = data.sandboxErrorList[0]
					val msg = if (error.errorCode != null)
						ErrorMessages.apiErrorMessage(error.errorCode!!.toInt(), requireContext())
					else getString(R.string.err_msg_unknown_error)
					val dialog: DialogFragment = SimpleInfoDialogFragment(getString(R.string.dialog_title_sandbox_error), msg, getString(R.string.ok))
					val transaction = childFragmentManager.beginTransaction()
					// A dialog already shown under tag "j" is removed in the same transaction, so
					// a new error replaces it instead of stacking.
					val previous = childFragmentManager.findFragmentByTag("j")
					if (previous != null) {
						transaction.remove(previous)
					}
					transaction.addToBackStack(null)
					dialog.show(transaction, "j")
				}
			}
			4 -> with(owner as frag_history_detail) {
				isExportable = value as Boolean?
				requireActivity().invalidateOptionsMenu()
			}
			5 -> with(owner as AccountActivity) {
				value as UserEntity?
				updateTitle()
			}
			6 -> with(owner as DeepLinkActivity) {
				val deeplink = value as Event<DeeplinkFirmwareUpdate>
				val update = deeplink.contentIfNotHandled ?: return
				// A null firmware value opens HomeActivity; otherwise ConnectDeviceActivity
				// receives it as the deeplinkFirmwareVersion extra.
				when (val hexUrl = update.firmware) {
					null -> startActivity(Intent(this, HomeActivity::class.java))
					else -> startActivity(Intent(this, ConnectDeviceActivity::class.java).apply { putExtra("deeplinkFirmwareVersion", hexUrl) })
				}
			}
			7 -> with(owner as SplashActivity) {
				val state = value as Event<ResponseEvent>?
				val e = state?.contentIfNotHandled
				if (e != null) {
					// Only a GET with a nonzero code shows the message, but permissions are
					// requested for every delivered event, using the API 31 list on Android 12 and
					// later.
					if (e.event == "GET" && e.code != 0) {
						Toast.makeText(this, e.msg, Toast.LENGTH_LONG).show()
					}
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
						permissionLauncher.launch(Common.permissionsApi31)
					} else {
						permissionLauncher.launch(Common.permissions)
					}
				}
			}
			else -> with(owner as SubsvrDB) {
				val entity = value as UserEntity?
				AppContainer.getInstance().currentUser.value = entity
				// The user is published to AppContainer first. A null user sends 13, 34 and 37,
				// and a present one sends 35 and 36. With no handler, only the stored user
				// changes.
				if (entity == null) {
					user = null
					handler?.run {
						sendEmptyMessage(13)
						sendEmptyMessage(34)
						sendEmptyMessage(37)
					}
				} else {
					user = entity
					handler?.run {
						sendEmptyMessage(35)
						sendEmptyMessage(36)
					}
				}
			}
		}
	}

}
