package com.norlabex.mars.viewmodel

import app.benefits.User
import app.network.callback.DatabaseRepository

/**
 * Stores a user the server returned as the local user row. Meant for the disk executor.
 */
class UpdateUserRunnable(
    private val repository: DatabaseRepository,
    private val user: User
) : Runnable {
    override fun run() {
        repository.saveUser(user.toUserEntity())
    }
}
