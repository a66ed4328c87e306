package com.norlabex.mars.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.R;
import com.norlabex.mars.TestSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.response.ErrorMessages;

@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {

    /** A code from the stand-in's seed list is accepted once; the second try gets the "already used" error. */
    @Test
    public void aSeededCouponAppliesOnce() throws Exception {
        TestSession.signIn();
        TestSession.noBoundServices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        Dialog first = redeem(home, "welcome-roast");
        assertEquals(home.getString(R.string.success), resultTitle(first));
        Dialog second = redeem(home, "WELCOME-ROAST");
        assertEquals(home.getString(R.string.failure), resultTitle(second));
        assertEquals(ErrorMessages.apiErrorMessage(8, home), ((TextView) second.findViewById(R.id.title_text)).getText().toString());
    }

    /** Opens the coupon dialog from the drawer, sends the code and returns the result dialog. */
    private static Dialog redeem(HomeActivity home, String code) throws InterruptedException {
        home.handleNavItem(R.id.nav_upgrade);
        TestSession.await(() -> home.getSupportFragmentManager().findFragmentByTag("HomeActivity") instanceof CouponDialog);
        CouponDialog dialog = (CouponDialog) home.getSupportFragmentManager().findFragmentByTag("HomeActivity");
        ((EditText) dialog.getDialog().findViewById(R.id.input_field)).setText(code);
        dialog.getDialog().findViewById(R.id.second_button).performClick();
        assertTrue(TestSession.await(() -> dialog.getChildFragmentManager().findFragmentByTag("CouponDialog") != null));
        Dialog result = ((SimpleInfoDialogFragment) dialog.getChildFragmentManager().findFragmentByTag("CouponDialog")).getDialog();
        dialog.dismissAllowingStateLoss();
        TestSession.await(() -> home.getSupportFragmentManager().findFragmentByTag("HomeActivity") == null);
        return result;
    }

    private static String resultTitle(Dialog result) {
        return ((TextView) result.findViewById(R.id.subtitle_text)).getText().toString();
    }
}
