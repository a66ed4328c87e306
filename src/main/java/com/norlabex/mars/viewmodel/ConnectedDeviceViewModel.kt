/*
 * Tracks the connected roaster and passes its live weights to observers of resultLiveData. Three
 * app-wide sources feed that mediator: the connected device supplies the MAC address and the
 * enabled flag, the device spec supplies the model, and the weights source is forwarded unchanged.
 * Each time the MAC or the model changes, uploadDeviceInfo sends deviceInfo through
 * RoastRepository.cleanDevice, but only once both fields are set and the server has not already
 * supplied the clean value. As with any MediatorLiveData, these sources are only followed while
 * resultLiveData has an active observer.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.clj.fastble.data.BleDevice
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.beans.device.DeviceSpec
import com.norlabex.mars.repository.roast.RoastRepository
import app.network.callback.DatabaseRepository
import app.roaster.device.DeviceCleanModel
import app.roaster.device.RoasterWeights
import container.AppContainer

class ConnectedDeviceViewModel(
    application: Application,
    dataSource: DatabaseRepository
) : BaseViewModel(application, dataSource) {
    @JvmField var connected = false
    val statusText = MutableLiveData<String>()
    val resultLiveData = MediatorLiveData<RoasterWeights>()
    val enabledLiveData = MutableLiveData<Boolean>()
    /**
     * Both fields start null, so nothing is sent until the device source and the spec source have
     * each delivered a value.
     */
    val deviceInfo = DeviceCleanModel(null, null)

    init {
        run {
            resultLiveData.addSource(
                AppContainer.getInstance().connectedDevice
            ) { s: BleDevice? ->
                s.toString()
                // A null device (disconnected) clears the MAC, so no upload happens until a device
                // connects again.
                deviceInfo.macAddress = s?.mac
                // The cleaning notice records what the user did only while a roaster is connected.
                enabledLiveData.value = s != null
                uploadDeviceInfo(this@ConnectedDeviceViewModel)
            }
            resultLiveData.addSource(
                AppContainer.getInstance().deviceSpec
            ) { s: DeviceSpec? ->
                s.toString()
                // A null spec clears the model and blocks uploads in the same way.
                deviceInfo.model = s?.model
                uploadDeviceInfo(this@ConnectedDeviceViewModel)
            }
            resultLiveData.addSource(
                AppContainer.getInstance().deviceWeights
            ) { s: RoasterWeights? ->
                Gson().toJson(s)
                // A null weights value is forwarded as well.
                resultLiveData.postValue(s)
            }
        }
    }

    companion object {
        // Sends the device info once both model and MAC address are known,
        // unless the clean value was already fetched from the server.
        private fun uploadDeviceInfo(viewModel: ConnectedDeviceViewModel) {
            Gson().toJson(viewModel.deviceInfo)
            val permissions = Common.apiFirstCall
            permissions[Common.Api.deviceCleanValueFromServer].toString()
            // The check is != true, so a missing flag entry counts as "not yet fetched" and lets
            // the upload through. When both fields are known, every later change to either one
            // sends the info again.
            if (viewModel.deviceInfo.model != null
                && (viewModel.deviceInfo.macAddress != null)
                && permissions[Common.Api.deviceCleanValueFromServer] != true
            ) {
                RoastRepository.cleanDevice(viewModel.deviceInfo, DeviceRoastCallback())
            }
        }
    }

    class Factory(application: Application) : BaseViewModel.BaseFactory(application) {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns this view model whatever modelClass is asked for, so callers must request
            // ConnectedDeviceViewModel.
            return ConnectedDeviceViewModel(application, repository) as T
        }
    }

}
