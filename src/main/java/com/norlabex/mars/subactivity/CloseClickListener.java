/*
 * Click handler that keeps the UserGuideActivity it was built with and finishes that activity on
 * any click of the view it is attached to.
 */
package com.norlabex.mars.subactivity;

import android.view.View;

public final class CloseClickListener implements View.OnClickListener {

    public final UserGuideActivity activity;

    public CloseClickListener(UserGuideActivity activity){
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {
        String id = activity.getResources().getResourceEntryName(view.getId());
        this.activity.finish();
    }
}
