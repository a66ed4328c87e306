package com.norlabex.mars.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.R;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.auth.Groups;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.response.ErrorMessages;

@RunWith(RobolectricTestRunner.class)
public class CouponDialogTest {

    /**
     * An unknown code shows the code's error and the tier stays; a code from the stand-in's seed raises the tier it
     * names (the drawer header shows it) and is accepted once; the second try gets the "already used" error.
     */
    @Test
    public void aSeededCouponRaisesTheTierOnce() throws Exception {
        // signIn first empties the database, the signed-in user and the first-call flags, so the
        // account starts at the base tier.
        TestSession.signIn();
        TestSession.noBoundServices();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TextView tier = home.getNavHeaderBinding().labelText;
        // The header fills in asynchronously; contentEquals compares the string with the label's
        // CharSequence.
        assertTrue(TestSession.await(() -> home.getString(Groups.ROLE_LV1.getMember()).contentEquals(tier.getText())));

        Dialog wrong = redeem(home, "NO-SUCH-CODE");
        assertEquals(home.getString(R.string.failure), resultTitle(wrong));
        // The message is what ErrorMessages builds from error code 7, the code the test expects
        // for an unknown code.
        assertEquals(ErrorMessages.apiErrorMessage(7, home), ((TextView) wrong.findViewById(R.id.title_text)).getText().toString());
        assertEquals(home.getString(Groups.ROLE_LV1.getMember()), tier.getText().toString());

        Dialog first = redeem(home, "welcome-roast");
        assertEquals(home.getString(R.string.success), resultTitle(first));
        assertTrue(TestSession.await(() -> home.getString(Groups.ROLE_VIP1.getMember()).contentEquals(tier.getText())));
        // Upper case on the second try: error 8 is expected for the same coupon, so the test also
        // relies on the case of a code not mattering.
        Dialog second = redeem(home, "WELCOME-ROAST");
        assertEquals(home.getString(R.string.failure), resultTitle(second));
        assertEquals(ErrorMessages.apiErrorMessage(8, home), ((TextView) second.findViewById(R.id.title_text)).getText().toString());
    }

    /** Opens the coupon dialog from the drawer, sends the code and returns the result dialog. */
    private static Dialog redeem(HomeActivity home, String code) throws InterruptedException {
        home.handleNavItem(R.id.nav_upgrade);
        // The coupon dialog is added to the activity's fragment manager under the tag
        // "HomeActivity".
        TestSession.await(() -> home.getSupportFragmentManager().findFragmentByTag("HomeActivity") instanceof CouponDialog);
        CouponDialog dialog = (CouponDialog) home.getSupportFragmentManager().findFragmentByTag("HomeActivity");
        ((EditText) dialog.getDialog().findViewById(R.id.input_field)).setText(code);
        dialog.getDialog().findViewById(R.id.second_button).performClick();
        assertTrue(TestSession.await(() -> dialog.getChildFragmentManager().findFragmentByTag("CouponDialog") != null));
        Dialog result = ((SimpleInfoDialogFragment) dialog.getChildFragmentManager().findFragmentByTag("CouponDialog")).getDialog();
        // The result Dialog object stays readable after its parent is dismissed; waiting for the
        // removal keeps the next findFragmentByTag from returning this instance.
        dialog.dismissAllowingStateLoss();
        TestSession.await(() -> home.getSupportFragmentManager().findFragmentByTag("HomeActivity") == null);
        return result;
    }

    /**
     * subtitle_text holds the success or failure title, while title_text holds the message.
     */
    private static String resultTitle(Dialog result) {
        return ((TextView) result.findViewById(R.id.subtitle_text)).getText().toString();
    }
}
