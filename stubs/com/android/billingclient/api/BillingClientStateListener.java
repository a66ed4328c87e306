// Stand-in for Google Play Billing (needs the Play Store, absent here): setup and disconnect callbacks.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
