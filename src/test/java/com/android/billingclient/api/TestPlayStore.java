/*
 * Replaces the billing client through Builder.factory so the app's purchase flow can finish
 * without the Play Store. Connecting succeeds at once, and product details list the one installed
 * product with a single offer. Launching the flow records a new token with ApiServer and then
 * delivers an unacknowledged Purchase to the client's listener. The product and the acknowledged
 * list are static and shared by every client, so install must run before the app builds its
 * client. uninstall restores the default factory.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import apiserver.ApiServer;

/**
 * Test code only: a Play Store that sells one subscription and takes every purchase as paid. It records each sale
 * where the stand-in API checks receipts (Google's side) and keeps the tokens the app acknowledges.
 */
public final class TestPlayStore extends BillingClient {
    /**
     * Tests read this to see which tokens the app acknowledged; install empties it.
     */
    public static final List<String> acknowledged = Collections.synchronizedList(new ArrayList<>());
    private static String product;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    private TestPlayStore(Context context, PurchasesUpdatedListener listener) {
        super(context, listener);
    }

    /** The app's next billing clients are this store, selling productId. */
    public static void install(String productId) {
        product = productId;
        acknowledged.clear();
        Builder.factory = TestPlayStore::new;
    }

    /** Back to the unpaid stand-in. */
    public static void uninstall() {
        Builder.factory = BillingClient::new;
    }

    @Override
    public void startConnection(BillingClientStateListener l) {
        connected = true;
        // Posted to the main looper, so the setup callback runs only when the test idles it, after
        // startConnection has returned.
        main.post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public int getConnectionState() {
        return connected ? ConnectionState.CONNECTED : ConnectionState.CLOSED;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        ProductDetails.PricingPhases price = new ProductDetails.PricingPhases(List.of(new ProductDetails.PricingPhase("$4.99", "USD")));
        l.onProductDetailsResponse(result(BillingResponseCode.OK, ""),
                List.of(new ProductDetails(product, List.of(new ProductDetails.SubscriptionOfferDetails("offer-1", price)))));
    }

    @Override
    public BillingResult launchBillingFlow(android.app.Activity activity, BillingFlowParams params) {
        // A new token for each purchase, so each sale is recorded on its own on the server and an
        // acknowledgement can be matched to it.
        String token = "play-" + UUID.randomUUID();
        ApiServer.recordPlaySale(token, product);
        try {
            // The JSON names the installed product and the new token; acknowledged false leaves
            // acknowledgement to the app.
            Purchase paid = new Purchase("{\"productIds\":[\"" + product + "\"],\"purchaseToken\":\"" + token
                    + "\",\"purchaseState\":1,\"acknowledged\":false,\"autoRenewing\":true}", "test-signature");
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), new ArrayList<>(List.of(paid))));
        } catch (org.json.JSONException e) {
            // The JSON is fixed, so a parse failure can only come from the test setup, and the
            // test fails.
            throw new AssertionError(e);
        }
        return result(BillingResponseCode.OK, "");
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        acknowledged.add(params.getPurchaseToken());
        l.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
    }
}
