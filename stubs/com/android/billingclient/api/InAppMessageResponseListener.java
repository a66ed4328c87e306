// Stand-in for Google Play Billing (needs the Play Store, absent here): answer to an in-app message request.
package com.android.billingclient.api;

public interface InAppMessageResponseListener {
    void onInAppMessageResponse(InAppMessageResult result);
}
