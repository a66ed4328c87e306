/*
 * Reacts to each change of the connected BLE device in ConnectDeviceActivity. A non-null device
 * shows the connected fragment, announces a Device update, and may then run a pending password
 * restore and a pending firmware download, while null shows the disconnected fragment. Both
 * pending requests live on the activity and are cleared once handled, so each runs at most once.
 * The title is refreshed in both cases.
 */
package com.norlabex.mars.subactivity

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import com.clj.fastble.data.BleDevice
import com.norlabex.mars.Common
import com.norlabex.mars.FileDownloader
import com.norlabex.mars.R
import com.norlabex.mars.TimeoutHttpClient
import com.norlabex.mars.beans.ConnectionInfo
import com.norlabex.mars.beans.Device
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit

class DeviceConnectObserver(
  private val activity: ConnectDeviceActivity,
) : Observer<BleDevice?> {
  override fun onChanged(t: BleDevice?) {
    activity.apply {
      // Stored first so every later read of bleDevice, including the download completion, sees
      // this device.
      bleDevice = t
      if (t != null) {
        t.mac
        val fragment = fragDeviceConnect!!
        showFragment(fragment, "f_device_connected")
        fragment.device = t
        val device = Device()
        device.set_szName(t.name)
        device.get_oDevDetails().set_szMac(t.mac)
        device.set_oState(ConnectionInfo.STATE.CONNECTED)
        // Announces the device as connected, with its name and MAC, under code 1214.
        sendDeviceUpdate(1214, device)
        val bleDevice = this.bleDevice
        if (updateInCodePath1 != null && bleDevice != null) {
          // The MAC comparison ignores case, so a stored "aa:bb" matches a device reporting
          // "AA:BB".
          if (bleDevice.mac.equals(updateInCodePath1, ignoreCase = true)) {
            val string = updateInCodePath2.toString()
            val intent = Intent("com.norlabex.mars.intent.action.SERVICEMAIN")
            val bundle = Bundle()
            bundle.putInt("COMMAND", 0x20)
            bundle.putSerializable("INCODE", string)
            intent.putExtra("DATA", bundle)
            intent.action = "com.norlabex.mars.intent.action.SERVICEMAIN"
            intent.setPackage("com.norlabex.mars")
            // setPackage keeps the broadcast inside the app's own package.
            sendBroadcast(intent)
            updateInCodePath1 = null
            updateInCodePath2 = null
            Toast.makeText(mContext, R.string.password_restored, Toast.LENGTH_LONG).show()
          } else {
            this.bleDevice!!.mac
            // Cleared on a mismatch as well, so the restore is tried only against the first device
            // that connects.
            updateInCodePath1 = null
            updateInCodePath2 = null
            Toast.makeText(mContext, "Connected device does not match, password not restored", Toast.LENGTH_LONG).show()
          }
        }
        val fileName = deepLinkFirmwareVersion
        if (fileName != null && this.bleDevice != null) {
          // The base comes from the mars.webUrl system property or its default, followed by
          // /firmwareupdate/ and the file name; the file is saved under that same name in the
          // cache directory.
          val currentFirmwareUrl = System.getProperty("mars.webUrl", "https://share.roaster-firmware.example") + "/firmwareupdate/" + fileName
          val file = File(cacheDir, fileName)
          // Events are throttled to one per 2 seconds and produced on the io scheduler, with
          // results delivered on the main thread; progress values are ignored, so only failure and
          // completion act.
          Observable
            .create(FileDownloader(currentFirmwareUrl, fileDownloader, file))
            .throttleFirst(2, TimeUnit.SECONDS, Schedulers.computation())
            .toFlowable(BackpressureStrategy.LATEST)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
              { },
              { Toast.makeText(this, "Download Failed", Toast.LENGTH_SHORT).show() },
              {
                // The downloaded file goes to the update screen for the connected roaster, inside
                // the Common.keyBundle bundle; the result comes back with request code 679.
                val device = bleDevice ?: return@subscribe
                Toast.makeText(this, "Complete Downloaded", Toast.LENGTH_SHORT).show()
                firmwareInfo.macAddress = device.mac.toString()
                firmwareInfo.newPath = file.toString()
                val bundle = Bundle()
                bundle.putString(Common.keyFirmware, firmwareInfo.newPath)
                bundle.putString(Common.keyDevice, firmwareInfo.macAddress)
                startActivityForResult(Intent(this, FirmwareUpdateActivity::class.java).putExtra(Common.keyBundle, bundle), 679)
              },
            )
          // Cleared as soon as the download is subscribed, so another device change during the
          // download does not start a second one.
          deepLinkFirmwareVersion = null
        }
      } else {
        showFragment(mFragDisconnected, "f_device_disconnected")
      }
      updateTitle()
    }
  }
}
