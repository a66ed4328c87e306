/*
 * Two sharing channels, each tied to a string resource id.
 */
package com.norlabex.mars.beans.roast

import com.norlabex.mars.R

enum class ShareMethod(val res: Int) {
    Member(R.string.device_profile_list_str84),
    SocialMedia(R.string.device_profile_list_str85);
}
