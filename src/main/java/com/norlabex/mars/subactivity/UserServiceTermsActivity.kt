package com.norlabex.mars.subactivity

import android.content.Intent
import com.norlabex.mars.fragments.frag_service_terms

/**
 * Shows the resource its opener names in "enterResource": 1 (the drawer's tutorial item) is the
 * user guide, which UserGuideActivity shows; anything else, 3 from sign-up included, is the
 * service terms (frag_service_terms) in the shared sub-screen frame. Back returns to the opener.
 */
class UserServiceTermsActivity : BaseSubActivity() {
    override fun afterInit() {
        if (intent.getIntExtra("enterResource", 0) == 1) {
            startActivity(Intent(this, UserGuideActivity::class.java))
            finish()
            return
        }
        showFragment(frag_service_terms(), "frag_service_terms")
    }
}
