/*
 * Deletes the user row with the given uid, then removes the setting stored under the profiles key.
 */
package com.norlabex.mars.viewmodel

class RefreshRunnable(private val viewModel: DeviceViewModel, private val index: Int) : Runnable {
    override fun run() {
        viewModel.dataSource.database.userDao.deleteByUid(index)
        viewModel.dataSource.deleteSetting(viewModel.profilesKey)
    }

}
