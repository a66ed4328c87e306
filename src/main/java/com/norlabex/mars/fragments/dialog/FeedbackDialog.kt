/*
 * Collects a contact email and a report text, builds a ReportInput and submits it through
 * CrmRepository's API, passing the async result to HistoryDetailRetrofitCallback with the
 * history-detail fragment. onCreateView binds the views by hand and must run before onViewCreated,
 * which wires the save button and fills the labels. onClick then reads that binding, and onDestroy
 * clears it.
 */
package com.norlabex.mars.fragments.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.databinding.EditFormBinding2
import app.databinding.ImageButtonPanelBinding
import app.request.ReportInput
import com.norlabex.mars.ClickDispatchListener
import com.norlabex.mars.R
import com.norlabex.mars.fragments.HistoryDetailRetrofitCallback
import com.norlabex.mars.fragments.frag_history_detail
import com.norlabex.mars.repository.roast.CrmRepository
import com.norlabex.mars.beans.device.DeviceModel
import java.util.Locale

class FeedbackDialog(private val mCallback: frag_history_detail) : BaseBindingDialog<Any>(),View.OnClickListener {
    companion object{
        const val DEFAULT_INDEX=0
    }
 /**
  * Set in onCreateView and cleared in onDestroy; every !! use assumes the views exist between
  * those two calls.
  */
 private var binding: EditFormBinding2? = null
 private var prefilledEmail: String = ""





 /**
  * Save submits the report and closes the dialog, and btnClose only closes it; any other view, or
  * a null view, does nothing.
  */
 override fun onClick(view: View?) {
  if (view !=null && view.id==R.id.save_button){
   // The contact email is read from nameInput, and the report body is read from emailInput.
   val email=binding!!.nameInput.text.toString().trim()
   val report=binding!!.emailInput.text.toString().trim()
   // productId mapping: R2 gives 5, while R1 and every other model give 1. The LiveData value must
   // be non-null, or !! throws.
   val deviceModel=if (mCallback.viewModel!!.deviceModelLiveData.value!! !=DeviceModel.R1){
    if (mCallback.viewModel!!.deviceModelLiveData.value!! ==DeviceModel.R2)
     5 else 1 }else
    1
   // The ids 1, 9 and 101 are the same for every report. When TAG is non-null it is prefixed to
   // the body in brackets, e.g. TAG "X" and report "hi" give "[X]\nhi".
   val reportInput = ReportInput(
    lv1Id = 1,
    lv2Id = 9,
    lv3Id = 101,
    productId = deviceModel,
    languageCode = Locale.getDefault().language,
    body = "${if (frag_history_detail.TAG !=null)"[${frag_history_detail.TAG}]\n" else ""}${report}",
    sn = "not yet",
    contactName = mCallback.lastResultName,
    contactEmail = email
   )

   val apiService = CrmRepository.api
   // A null call sends nothing. Otherwise enqueue runs asynchronously, and the dialog closes at
   // once without waiting for the result.
   val call = apiService.submitFeedbackForm(reportInput)
   call?.enqueue(
    HistoryDetailRetrofitCallback(
     mCallback
    )
   )
   // The state-loss variant lets the dismissal go through even after the host's state has been
   // saved.
   dismissAllowingStateLoss()
  }else if (view !=null  && view.id== R.id.btnClose){
   dismissAllowingStateLoss()
  }
 }

 override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
  val view = inflater.inflate(R.layout.dialog_report, container, false)
  val i1 =R.id.save_button
  // Each required view is looked up by id, and a missing one throws NullPointerException naming
  // the resource.
  val button= ViewBindings.findChildViewById<Button>(view, i1)
   ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i1))
  val i2 = R.id.name_input
  val input =    ViewBindings.findChildViewById<EditText>(view, i2)
   ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i2))
  val i3 = R.id.email_input
  val editText = ViewBindings.findChildViewById<EditText>(view, i3)
   ?:throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i3))

  val imageRow = R.id.input_row
  val inflate = ViewBindings.findChildViewById<View>(view, imageRow)
   ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(imageRow))
  val inputRow = ImageButtonPanelBinding(inflate, null)

  val i = R.id.status_text
  val textView = ViewBindings.findChildViewById<TextView>(view, i)
   ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
  // The inflated root must be a ConstraintLayout, or this cast throws.
  val editFormBinding = EditFormBinding2(view as ConstraintLayout,button,input,editText,inputRow,textView)
  binding = editFormBinding
  return editFormBinding.root
 }

    override fun onDestroy() {
        super.onDestroy()
        binding=null

    }
 override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
  super.onViewCreated(view, savedInstanceState)
  // Runs after onCreateView, so binding is already set here.
  binding!!.inputRow.root.setOnClickListener(ClickDispatchListener(this, 14))
  binding!!.saveButton.setOnClickListener(this)
  binding!!.emailInput.addTextChangedListener(EmptyTextWatcher())
  binding!!.nameInput.addTextChangedListener(NoOpTextWatcher())
  binding!!.nameInput.setText(prefilledEmail)
  binding!!.inputRow.titleText.text = this.getString(2131952380)
  binding!!.statusText.text = this.getString(2131952379)+":"
 }
}
