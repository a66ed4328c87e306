/*
 * A view model with no state of its own, for screens that need only the repository and executors
 * from BaseViewModel. Its factory supplies the repository.
 */
package com.norlabex.mars.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import app.network.callback.DatabaseRepository

class PlainViewModel(application: Application,dataSource: DatabaseRepository) : BaseViewModel(application,dataSource) {
    class PlainViewModelFactory(application: Application) : BaseFactory(application){
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PlainViewModel(application,repository) as T
        }
    }
}
