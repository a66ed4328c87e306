/*
 * Base for the screen view models. It holds the database repository and the executors from
 * MarsApplication. BaseFactory fetches the repository the same way, so each subclass factory only
 * constructs its model, and both casts need the Application to be MarsApplication.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import app.network.callback.DatabaseRepository
import com.norlabex.mars.AppExecutors
import com.norlabex.mars.MarsApplication

open class BaseViewModel(application: Application,val dataSource: DatabaseRepository) : AndroidViewModel(application) {
    @JvmField val executors: AppExecutors = (application as MarsApplication).appState
    abstract class BaseFactory(application: Application) : ViewModelProvider.NewInstanceFactory() {
        @JvmField val application : Application = application
        @JvmField val repository: DatabaseRepository = (application as MarsApplication).getRepository()
    }
}
