/*
 * Unpacks one stored roast record into the detail view model: profile, roast data and user data go
 * into their LiveData first, and later fields are read back from those values. It derives
 * read-only and special flags from the profile role and a summary from model and voltage. It also
 * sets key roast points, a timeline that ends at the total roast time, crack points, and bean and
 * curve images loaded from files. Fields set with value reach observers at once, while those set
 * with postValue reach them after this call returns. The record's cloudId is also stored in the
 * fragment's static userEmail.
 */
package com.norlabex.mars.fragments

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.Gson
import com.norlabex.mars.Common
import com.norlabex.mars.R
import com.norlabex.mars.beans.device.DeviceVoltage
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.beans.roast.ProfileRole
import app.entity.LocalRecordEntity
import java.io.ByteArrayOutputStream
import java.io.File

internal class HistoryDetailDataLambda(fragment: frag_history_detail) : Function1<LocalRecordEntity?,Unit> {
    private val fragment: frag_history_detail = fragment
    override fun invoke(it: LocalRecordEntity?) {
        it?.let { roastUploadEntity ->
            val viewModel = fragment.viewModel!!
            viewModel.email = roastUploadEntity.cloudId
            Gson()
            val userData = roastUploadEntity.userData
            Gson().toJson(userData)
            // These three must be set before the reads below, which take profile, roast data and
            // user data back out of the LiveData with !!.
            viewModel.profileLiveData.value = roastUploadEntity.profile
            viewModel.roastDataLiveData.value = roastUploadEntity.roastData
            viewModel.statusLiveData.value = userData
            val profileRole: ProfileRole = viewModel.profileLiveData.value!!.profileRole
            // The role's ordinal, not its name, picks the case, so reordering the ProfileRole
            // constants changes which roles are read-only or special.
            when (profileRole.ordinal) {
                4, 5, 6 -> {
                    viewModel.readOnlyLiveData.postValue(true)
                }
                8 -> {
                    viewModel.specialLiveData.postValue(true)
                    viewModel.readOnlyLiveData.postValue(false)
                }
                else -> {
                    viewModel.readOnlyLiveData.postValue(false)
                }
            }
            viewModel.nameLiveData.value = viewModel?.profileLiveData?.value!!.profileName
            viewModel.deviceModelLiveData.postValue(roastUploadEntity.supportModel)
            val timeStr = Common.dateTimeFormat.format(viewModel.roastDataLiveData.value!!.endTime)
            viewModel.noteLiveData.value = timeStr
            var voltage =  viewModel.profileLiveData.value!!.supportVoltage.value
            // When the profile voltage equals DeviceVoltage.GA's value, the raw value is replaced
            // by the 220V label string.
            if(voltage == DeviceVoltage.GA.value){
                voltage = viewModel.getApplication<Application>().getString(R.string.label_220v)
            }
            viewModel.summaryLiveData.value = "${viewModel.profileLiveData.value!!.supportModel.name} ${voltage}"
            viewModel.rawBeanLiveData.value = viewModel.statusLiveData.value!!.coffeeRawBean
            viewModel.expectedResultLiveData.value = viewModel.profileLiveData.value!!.expectedResult
            if (viewModel.roastDataLiveData.value!!.turningPoint != null) {
                viewModel.heatLiveData.value = viewModel.roastDataLiveData.value!!.turningPoint
            }

            if (viewModel.roastDataLiveData.value!!.yellowPoint != null) {
                viewModel.heatLiveData2.value = viewModel.roastDataLiveData.value!!.yellowPoint
            }

            if (roastUploadEntity.roastData.heatList != null) {
                var timeLine = roastUploadEntity.roastData.heatList!!

                // drop a last heat that lies within 30 seconds of the end of the roast
                if (timeLine.size > 1 && timeLine[timeLine.size - 1] != null && roastUploadEntity.roastData.totalTime - timeLine[timeLine.size - 1]!!.timeline!! < 30){
                    timeLine.remove(timeLine[timeLine.size - 1])
                }
                if (timeLine.size > 0) {
                    // A closing Heat at totalTime with the end temperature is appended, so a
                    // non-empty timeline always ends at the roast's total time.
                    timeLine.add(Heat(roastUploadEntity.roastData.totalTime, null, roastUploadEntity.roastData.endTemperature, null, null, null, null))
                }
                viewModel.timelineLiveData.postValue(timeLine)
            }

            if (roastUploadEntity.roastData.crackList != null) {
                viewModel.heatListLiveData.postValue(roastUploadEntity.roastData.crackList)
                // The first two crack entries become heatLiveData3 and heatLiveData4; with one
                // entry the second is cleared, and an empty list posts null to both.
                if (roastUploadEntity.roastData.crackList!!.size >= 2) {
                    viewModel.heatLiveData3.value = roastUploadEntity.roastData.crackList!![0]
                    viewModel.heatLiveData4.value = roastUploadEntity.roastData.crackList!![1]
                } else if (roastUploadEntity.roastData.crackList!!.size == 1) {
                    viewModel.heatLiveData3.value = roastUploadEntity.roastData.crackList!![0]
                    viewModel.heatLiveData4.value = null
                } else {
                    viewModel.heatLiveData3.postValue(null)
                    viewModel.heatLiveData4.postValue(null)
                }
            }

            viewModel.titleLiveData.value = viewModel.statusLiveData.value!!.note

            if (viewModel.statusLiveData.value!!.beanFileName != null) {

                // Bean images are looked up as <Common.tempPassword>/<name>.png and
                // thumb-<name>.png; a missing file yields a null image.
                val str = String.format("%s/%s.png", Common.tempPassword, viewModel.statusLiveData.value!!.beanFileName)
                val bean = File(str)
                viewModel.fileLiveData.value = bean
                if (bean.exists()) {
                    viewModel.beanImageLiveData.value = BitmapFactory.decodeFile(str)
                } else {
                    viewModel.beanImageLiveData.value = null
                }

                val strThumn = String.format("%s/thumb-%s.png", Common.tempPassword, viewModel.statusLiveData.value!!.beanFileName)
                val thumn_bean = File(strThumn)
                if (thumn_bean.exists()) {
                    viewModel.beanThumbLiveData.value = BitmapFactory.decodeFile(strThumn)
                } else {
                    viewModel.beanThumbLiveData.value = null
                }
            }

            if (viewModel.statusLiveData.value!!.curveFileName != null) {
                val str = String.format("%s/%s.png", Common.tempPassword, viewModel.statusLiveData.value!!.curveFileName)
                val bean = File(str)
                viewModel.fileLiveData2.value = bean
                if (bean.exists()) {
                    val bitmap = BitmapFactory.decodeFile(str)
                    val baos = ByteArrayOutputStream()
                    // The decoded curve is re-encoded as PNG and decoded again, giving a new
                    // Bitmap with the same pixels; PNG ignores the quality value of 100.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
                    val bytes = baos.toByteArray()
                    viewModel.curveImageLiveData.value = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                } else {
                    viewModel.curveImageLiveData.value = null
                }
            }
            // The static userEmail is updated only for a non-null cloudId and is read by
            // FlavorAndShellLambda.
            if (roastUploadEntity != null && roastUploadEntity.cloudId != null) {
                frag_history_detail.userEmail = roastUploadEntity.cloudId
            }
        }
    }
}
