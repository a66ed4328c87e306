/*
 * Moves from the sign-up screen to the bind-device screen when the sign-up flow reports its next
 * step.
 */
package com.norlabex.mars.fragments

import com.norlabex.mars.R
import signup.SignUpCallbacks

class SignUpNavigationHandler(private val fragment: FragUserSignUp) : SignUpCallbacks.NextStepListener {
    override fun navigateNext() {
        fragment.navController.navigate(R.id.action_fragUserSignUp_to_fragBindDevice)
    }
}
