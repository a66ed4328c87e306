package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.norlabex.mars.R;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment;
import com.norlabex.mars.fragments.dialog.SubscriptionDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import container.AppContainer;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionVipActivityTest {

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
}
