/*
 * Defines a broadcast receiver whose onReceive ignores every intent it is given.
 */
package com.norlabex.mars.subservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class SubsvrBleReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
    }
}
