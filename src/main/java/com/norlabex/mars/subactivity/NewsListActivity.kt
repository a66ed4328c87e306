/*
 * Places the push message list fragment in the shared sub-screen container under the tag it also
 * stores in currentTag.
 */
package com.norlabex.mars.subactivity

import com.norlabex.mars.R
import com.norlabex.mars.fragments.FragPushMessagesList

/**
 * Hosts the message inbox (FragPushMessagesList) in the shared sub-screen frame.
 */
class NewsListActivity : BaseSubActivity() {
    override fun afterInit() {
        currentTag = "FragPushMessagesList"
        // Skipped after recreation, when the restored fragment already holds that tag.
        if (supportFragmentManager.findFragmentByTag(currentTag) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FragPushMessagesList(), currentTag)
                .commit()
        }
    }
}
