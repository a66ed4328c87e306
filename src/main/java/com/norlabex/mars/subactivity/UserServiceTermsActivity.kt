package com.norlabex.mars.subactivity

import com.norlabex.mars.fragments.frag_service_terms

/**
 * Shows the service terms (frag_service_terms) in the shared sub-screen frame. Opened from the
 * drawer and from the sign-in and sign-up screens; back returns to the opener.
 */
class UserServiceTermsActivity : BaseSubActivity() {
    override fun afterInit() {
        showFragment(frag_service_terms(), "frag_service_terms")
    }
}
