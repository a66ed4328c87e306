package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.android.billingclient.api.TestPlayStore;
import com.norlabex.mars.R;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.BillingClientLifecycle;
import com.norlabex.mars.beans.SandboxSmartSubscriptionProduct;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment;
import com.norlabex.mars.fragments.dialog.SubscriptionDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import container.AppContainer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionVipActivityTest {

    /** Back to the unpaid stand-in; as in a new process, the billing singleton holds no product of the test's store. */
    @After
    public void backToTheUnpaidStandIn() {
        TestPlayStore.uninstall();
        BillingClientLifecycle.Companion.getInstance(RuntimeEnvironment.getApplication()).getProductDetailMap().setValue(java.util.Collections.emptyMap());
    }

    /** Without the Play Store billing answers unpaid: the screen says billing isn't ready, subscribing buys nothing, the tier stays. */
    @Test
    public void subscribingAnswersUnpaidAndTheTierStays() throws Exception {
        Groups before = TestSession.signIn().getGroup();
        SubscriptionVipActivity activity = Robolectric.buildActivity(SubscriptionVipActivity.class).setup().get();

        assertTrue(TestSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag("FragSubscription") != null));
        DialogFragment notReady = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("FragSubscription");
        assertTrue(notReady instanceof SimpleInfoDialogFragment);
        assertEquals(activity.getString(R.string.title_misc_billing_not_ready),
                ((TextView) notReady.getDialog().findViewById(R.id.subtitle_text)).getText().toString());

        activity.findViewById(R.id.confirm_button_3).performClick();
        TestSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag(SubscriptionDialogFragment.TAG) != null);
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SubscriptionDialogFragment.TAG);
        confirm.getDialog().findViewById(R.id.btn_confirm).performClick();

        // The stand-in API creates the order; the Play Store has no product to sell, so no purchase flow starts.
        assertTrue(TestSession.await(() -> ShadowToast.getTextOfLatestToast() != null));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Product details not found"));
        assertEquals(before, AppContainer.getInstance().getRole());
    }

    /** Test code alone sells here: the token goes to the stand-in API, which grants its seed's tier; then it is acknowledged and shown. */
    @Test
    public void aPaidPurchaseIsSentAcknowledgedAndRaisesTheTier() throws Exception {
        TestSession.signIn();
        TestPlayStore.install(SandboxSmartSubscriptionProduct.ProductOne.getId());
        SubscriptionVipActivity activity = Robolectric.buildActivity(SubscriptionVipActivity.class).setup().get();
        TextView level = activity.findViewById(R.id.note_text);
        assertTrue(TestSession.await(() -> activity.getString(Groups.ROLE_LV1.getMember()).contentEquals(level.getText())));

        activity.findViewById(R.id.confirm_button_3).performClick();
        TestSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag(SubscriptionDialogFragment.TAG) != null);
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(SubscriptionDialogFragment.TAG))
                .getDialog().findViewById(R.id.btn_confirm).performClick();

        assertTrue(TestSession.await(() -> TestPlayStore.acknowledged.size() == 1));
        assertTrue(TestSession.await(() -> activity.getString(Groups.ROLE_VIP1.getMember()).contentEquals(level.getText())));
    }
}
