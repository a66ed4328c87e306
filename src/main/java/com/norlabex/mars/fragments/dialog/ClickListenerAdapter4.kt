/*
 * Routes a click to one of eleven handlers picked by the caseId fixed at construction, each of
 * which casts target to one dialog or activity type and calls into it; any caseId above 0xa falls
 * to the else branch, which treats target as a QrActivity. A target of the wrong type for its
 * caseId fails with ClassCastException on click. Several branches read values from the target's
 * binding and hand a result back through the target before dismissing it.
 */
package com.norlabex.mars.fragments.dialog

import android.view.View
import com.norlabex.mars.beans.roast.Heat
import com.norlabex.mars.subactivity.EditProfileActivity
import com.norlabex.mars.subactivity.NewProfileCreateActivity
import com.norlabex.mars.subactivity.QrActivity

/**
 * 按 [caseId] 将点击分派给 [target] 所属界面的处理逻辑。
 */
class ClickListenerAdapter4(val target: Any, val caseId: Int):  View.OnClickListener {
    override fun onClick(v: View) {
        when (caseId) {
            0x0 -> (target as HeatSettingsDialog).adjustTertiary(v.id)
            0x1 -> (target as ControlSettingDialog).onViewClicked(v.id)
            0x2 -> {
                target as BeanWeightPickerDialog
                val a =target.binding!!.pickerMinutes.displayedValues[target.binding!!.pickerMinutes.value].toInt()
                val b =target.binding!!.pickerHours.displayedValues[target.binding!!.pickerHours.value].toInt()
                if (a>b) target.onWeightSelected(b, a) else target.onWeightSelected(a, b)
                target.dismiss()
            }
            0x3->{
                target as PreheatSettingsDialog
                // Preheat keeps only the fourth input, clamped with mode 1, and zeroes the rest;
                // otherwise each input is clamped with its own mode 1 to 4.
                if (target.detailType==DetailType.Preheat) {
                    target.storedValueZ=0
                    target.lowerCrackValue=target.clampToRange(target.binding!!.fourthInput.value,1)
                    target.upperCrackValue=0
                    target.storedValueY=0
                }
                else{
                    target.lowerCrackValue=target.clampToRange(target.binding!!.fourthInput.value,1)
                    target.upperCrackValue=target.clampToRange(target.binding!!.thirdInput.value,2)
                    target.storedValueY=target.clampToRange(target.binding!!.secondInput.value,3)
                    target.storedValueZ=target.clampToRange(target.binding!!.firstInput.value,4)
                }
                // timeline and doorAngle are always 0 and temperature always 61 in this path.
                val h=Heat(
                    timeline = 0,
                    continuousTime = target.storedValueZ,
                    temperature = 61,
                    heatPower = target.lowerCrackValue,
                    fanSpeed = target.upperCrackValue,
                    doorAngle = 0,
                    drumSpeed = target.storedValueY
                )
                // The callback receives the Heat before the dialog is dismissed.
                target.callback.onHeatChanged(h)
                target.dismiss()
            }
            0x4->{
                target as NoticeClearDeviceDialog
                // substring(2) drops the first two characters, so shorter raw data throws; if the
                // remainder equals trimmedRawData the dialog finishes, otherwise clearDevice runs.
                val sn=target.originalMeta0RawData.substring(2)
                if (target.trimmedRawData==sn){
                    target.finishWithCallback()
                }else{
                    target.clearDevice()
                }

            }
            0x5->(target as DismissibleDialog).dismissAllowingStateLoss()
            0x6->(target as RadioChoiceDialog).dismiss()
            0x7->(target as ShareEmailDialog).onClick(v)
            0x8->(target as SubscriptionDialogFragment).onClick(v)
            0x9->{
                target as EditProfileActivity
                // CharacterLimitDialog is shown only when updateUpperLimitVisibility returns true.
                if (target.updateUpperLimitVisibility()){
                    CharacterLimitDialog().apply {
                        show(target.supportFragmentManager, "SaveInboxProfileDialog")
                    }
                }
            }

            0xa->(target as NewProfileCreateActivity).finish()

            else -> (target as QrActivity).showAnalyzerInfo()
        }
    }
}
