/*
 * Timer task that broadcasts command 617 with a null PROFILEINFO, wrapped in a DATA bundle,
 * through the view model's MarsApplication.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.norlabex.mars.MarsApplication
import java.util.TimerTask

class ServiceCommandTask(val viewModel: RoastViewModel) :
    TimerTask() {
    override fun run() {
        val intent = Intent("com.norlabex.mars.intent.action.SERVICEMAIN")
        val bd = Bundle()
        bd.putInt("COMMAND", 617)
        bd.putSerializable("PROFILEINFO", null)
        intent.putExtra("DATA", bd)
        intent.action = "com.norlabex.mars.intent.action.SERVICEMAIN"
        // Setting the package keeps other apps' receivers from getting the broadcast.
        intent.setPackage("com.norlabex.mars")
        (viewModel.getApplication<Application>() as MarsApplication).sendBroadcast(intent)
    }
}
