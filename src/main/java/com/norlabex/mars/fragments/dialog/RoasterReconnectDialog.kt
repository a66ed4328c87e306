/*
 * Non-cancelable dialog that shows the lost-connection state with the signal strength and lets the
 * user retry or give up through the FragRoast listener. Confirm asks the listener to reconnect to
 * macAddress and switches the dialog to the connecting view; cancel reports failure and closes it.
 * A broadcast receiver, registered in onCreate and removed in onDestroy, and an observer on the
 * shared connectedDevice, started in onViewCreated, pass connection updates back in while the
 * dialog lives.
 */
package com.norlabex.mars.fragments.dialog

import android.content.Context
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import container.AppContainer
import app.databinding.LoadingFormBinding
import com.clj.fastble.data.BleDevice
import com.norlabex.mars.R
import com.norlabex.mars.fragments.FragRoast
import com.norlabex.mars.fragments.UiEventObserver

class RoasterReconnectDialog(
    private val rssi:Int,
    private val macAddress:String,
    fragRoast:FragRoast
)
    : BaseBindingDialog<Unit>(),View.OnClickListener {

    companion object {
        val TAG = RoasterReconnectDialog::class.simpleName
    }
 interface ReconnectListener{
  fun onStatusChanged(address: String)
  fun onReconnectResult(state: Boolean, bleDevice: BleDevice?)
 }
    /**
     * FragRoast must implement ReconnectListener for this assignment to compile.
     */
    val listener:ReconnectListener= fragRoast
    private val bleReceiver=RoasterReconnectBleReceiver(this)
    private var binding: LoadingFormBinding? = null
    /**
     * true hides the content behind a progress bar and shows the connecting text; false restores
     * the lost-connection view. Both need a live binding.
     */
    fun setConnecting(state: Boolean){
        if (state){
            binding!!.progressBar.visibility=View.VISIBLE
            binding!!.descriptionText.text=getString(R.string.txt_connecting)
            binding!!.contentLayout.visibility=View.INVISIBLE
            binding!!.nameText.visibility=View.INVISIBLE
            binding!!.priceText.visibility=View.GONE

        }else{
            binding!!.progressBar.visibility=View.GONE
            binding!!.descriptionText.text=getString(R.string.txt_lost_connection)
            binding!!.contentLayout.visibility=View.VISIBLE
            binding!!.nameText.visibility=View.VISIBLE
            binding!!.priceText.visibility=View.VISIBLE
        }
    }

 override fun onClick(view: View?) {
  // A null view gives a null id, so neither branch below runs.
  val id: Int? = view?.id

// 检查按钮点击事件是否属于“取消”按钮
  val isCancelingAction = id == R.id.btnClose || id == R.id.btnCancel || (view != null && view === binding?.cancelButton)

  // Cancel is matched by id or by identity with the bound cancel button, and it reports a failed
  // result with no device before dismissing.
  if (isCancelingAction) {
   listener.onReconnectResult(false, null)
   dismiss()


  } else if (id == R.id.btnSave || id == R.id.btnConfirm || (view != null && view === binding?.confirmButton)) {
   // 开始正常的硬件连接流程
   listener.onStatusChanged(macAddress)
   // The dialog stays open and shows progress instead of closing.
   setConnecting(true)
  }


 }
    /**
     * The flags overload of registerReceiver needs API 26; RECEIVER_NOT_EXPORTED keeps broadcasts
     * from other apps from reaching the receiver.
     */
    @RequiresApi(26)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filterBleIntentFilters = IntentFilter().apply {
            addAction("com.norlabex.mars.intent.action.ACTIVITYDATA ")
        }
        requireActivity().registerReceiver(bleReceiver,filterBleIntentFilters,Context.RECEIVER_NOT_EXPORTED)



    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LoadingFormBinding.inflate(inflater, container)
        return binding!!.root

    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
        // Pairs with the registration in onCreate, so the receiver does not outlive the dialog.
        requireActivity().unregisterReceiver(bleReceiver)

    }
    override fun onResume() {
        super.onResume()
        // Touching outside and pressing back both leave the dialog open, so only the buttons close
        // it.
        dialog?.setCanceledOnTouchOutside(false)
        setWidthRatio(0.4, 0.7)
        setCancelable(false)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding!!.apply {
        descriptionText.text=requireContext().getText(R.string.txt_lost_connection)
        nameText.text=requireContext().getText(R.string.bluetooth_connect)
  // Shows the rssi passed at construction, e.g. -60 shows "rssi: -60".
  priceText.text = String.format("rssi: %d", rssi)
            cancelButton.setOnClickListener(this@RoasterReconnectDialog)
        confirmButton.setOnClickListener(this@RoasterReconnectDialog)
        }
  // Tied to viewLifecycleOwner, so observation stops when the view is destroyed.
  AppContainer.getInstance().connectedDevice.safeObserve(viewLifecycleOwner, UiEventObserver(this, 4))

    }




}
