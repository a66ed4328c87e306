/*
 * Serves as one LiveData observer class for several screens. The integer tag picks a branch, and
 * that branch casts target to the screen type it expects and data to the value type it expects. It
 * then pushes the value into that screen's view model, views or navigation. A wrong target or data
 * type fails at the cast. Tags 0 and 2 to 6 do nothing useful with null data apart from tag 2's
 * reset, while any tag above 6 requires a non-null LocalProfileEntity.
 */
package com.norlabex.mars.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.clj.fastble.data.BleDevice
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceModel
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.fragments.dialog.BleDeviceScanDialog
import com.norlabex.mars.fragments.dialog.ProfileOpenDialog
import com.norlabex.mars.subactivity.ConnectDeviceActivity
import com.norlabex.mars.subactivity.FirmwareUpdateActivity
import com.norlabex.mars.subactivity.NewProfileCreateActivity
import app.entity.LocalProfileEntity
import app.entity.LocalShareResultEntity

/*****
 * Observer shared by several screens; the tag selects which target it updates.
 * ********/
class TaggedObserver(private val target:Any, private val tag: Int):Observer<Any?> {

    /**
     * Each emission is handled entirely on the branch for this instance's tag.
     */
    override fun onChanged(data: Any?) {
        when(tag){
            0-> {
                target as FragHistoryDetailChart
                val shareResult = data as LocalShareResultEntity?
                if (shareResult != null) {
                    //update rawbean weight if necessary
                    target.resultId = shareResult.id
                    // The weight is converted to Double before posting, so the view model keeps a
                    // Double whatever numeric type userData holds.
                    shareResult.userData?.rawBeanWeight?.let {
                        target.getViewModel().weight.postValue(it.toDouble())
                    }
                    shareResult.roastData?.let { roastData ->
                        target.showChartData(roastData)
                        // A turning point with temperature 0 is treated as absent and not posted.
                        roastData.turningPoint?.let { turningPoint ->
                            if(turningPoint.temperature != 0) target.getViewModel().turningPoint.postValue(turningPoint)
                        }
                        roastData.yellowPoint?.let { yellowPoint->
                            target.getViewModel().yellowPoint.postValue(yellowPoint)
                        }
                        // Only the first two cracks are used. For example, a list of one posts
                        // only firstCrack, and a list of three ignores the third.
                        roastData.crackList?.let { crackList->
                            if (crackList.size>= 1) (target.getViewModel().firstCrack as MutableLiveData<Any?>).postValue(crackList[0])
                            if (crackList.size>=2) (target.getViewModel().secondCrack as MutableLiveData<Any?>).postValue(crackList[1])
                        }
                        // The chart is revealed when either field is present, including a turning
                        // point skipped above for having temperature 0.
                        if(roastData.turningPoint != null || roastData.crackList != null) target.binding!!.chartLayout.setVisibility(View.VISIBLE)
                    }
                }
            }
            1-> {
                target as FragRoast
                val device = data as BleDevice?
                if (device != null) {
                    // A non-null device asks the roaster for its status (service command 611,
                    // HSTATUS); null instead updates the signal indicator with 1.
                    target.requireContext().sendBroadcast(
                        target.viewModel.buildIntent(611)
                    )
                } else {
                    // Only the null branch updates the signal indicator.
                    target.updateSignalIndicator(1)
                }
                Gson().toJson(device)
                // setBleDevice is called for null devices too.
                target.viewModel.setBleDevice(device)
            }
            2-> {
                target as FragSearchAdvanceProfile
                val deviceSpec = data as DeviceSpec?
                if(deviceSpec !=null){
                    deviceSpec.model.toString()
                    // R1 and R2 switch the view model's model. Any other model leaves the current
                    // selection as it is, but the spinner and option group below are still
                    // updated.
                    when(deviceSpec.model){
                        DeviceModel.R1 -> target.viewModel.selectR1()
                        DeviceModel.R2 -> target.viewModel.selectR2()
                        else -> {}
                    }
                    target.binding!!.optionGroup.setVisibility(View.GONE)
                    // The spinner position is found by matching the model's enum name against the
                    // array text. For example, if the array were [R1, R2], R2 would pick position
                    // 1, and a name missing from it gives -1.
                    val options = target.resources.getStringArray(R.array.spinnerA_options).toList()
                    val spinnerSelection = options.indexOf(deviceSpec.model.name)
                    target.binding!!.spinnerA.setSelection(spinnerSelection)
                    // A known device fixes the model, so the option group is hidden and disabled.
                    // Null data shows it and enables it again for a manual choice.
                    target.binding!!.optionGroup.setEnabled(false)
                }else{
                    target.binding!!.optionGroup.setVisibility(View.VISIBLE)
                    target.binding!!.optionGroup.setEnabled(true)

                }
                target.binding!!.optionGroup.isEnabled
            }
            3-> {
                target as BleDeviceScanDialog
                val savedStatus = data as Boolean?
                if (savedStatus != null) {
                    val device = target.connectedDevice
                    if (device != null) {
                        val callback = target.mCallback
                        // A true saved status reports the address change before the device is
                        // reported as found. False reports only the found device, and no connected
                        // device reports nothing.
                        if (savedStatus) {
                            callback.onAddressChanged(device.mac)
                        }
                        callback.onDeviceFound(device)
                    }
                }
            }
            4->{
                target as frag_history_detail
                val list = data as MutableList<Heat?>?
                if (list != null) {
                    // The list replaces secondHeatList, and the chart is redrawn from the existing
                    // heatList plus this second list.
                    target.secondHeatList.clear()
                    target.secondHeatList = list
                    target.setChartData(target.heatList, list, target.pendingHeats, target.heatHistory, target.isSelectable)
                }
            }
            5->{
                target as ConnectDeviceActivity
                val isConnecting = data as Boolean?
                if (isConnecting != null) {
                    // Only true starts the update, and only when a device is known. False or null
                    // does nothing.
                    if (isConnecting) {
                        if (target.bleDevice != null ) {
                            val address = target.bleDevice!!.mac
                            val intent = Intent(
                                target,
                                FirmwareUpdateActivity::class.java
                            )
                            val extras = Bundle()
                            // The device's mac address goes into a nested Bundle stored under
                            // Common.keyBundle, not straight into the intent's extras.
                            extras.putString(Common.keyDevice, address)
                            intent.putExtra(Common.keyBundle, extras)
                            // Request code 679 lets the activity recognise the firmware update's
                            // result when it returns.
                            target.startActivityForResult(intent, 679)
                        }
                    }
                }
            }
            6->{
                target as View
                val hasUpdateFailed = data as Boolean?
                if (hasUpdateFailed != null) {
                    // A failed update hides guideV, and a successful one shows it.
                    if (hasUpdateFailed) {
                        target.findViewById<View>(R.id.guideV).visibility =  View.GONE
                    } else {
                        target.findViewById<View>(R.id.guideV).visibility = View.VISIBLE
                    }
                }
            }
            else->{
                // Any tag above 6 ends here. data must be a non-null LocalProfileEntity or the
                // cast fails.
                target as NewProfileCreateActivity
                val createProfile = data as LocalProfileEntity
                val shareProfile = Gson().toJson(createProfile)

                // Title
                val title = target.getString(R.string.title_profile_name)
                // Message
                val message = target.getString(R.string.question_profile_share)
                //show dialog
                val dialog = ProfileOpenDialog(title, message, createProfile)
                // The dialog receives the created entity itself and is added to the activity's
                // fragment manager under the tag i0.
                dialog.show(target.supportFragmentManager, "i0")
            }
        }
    }
}
