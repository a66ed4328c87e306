/*
 * Tests SettingActivity's rows and the FristCrackTipActivity that one of them opens. Each test
 * taps a row, works the dialog it opens, then checks three things: the row's shown value, the
 * "MARS_PREF" shared preferences, and the Common fields that MarsApplication.onCreate reads back
 * from those preferences. The tests show that the ROR choice is held in Common.isBleEnabled, the
 * Debug unit choice in Common.isCloudEnabled, and the R1 first-crack tip in Common.maxTemperature.
 * row finds a row by its title among the list's attached children, and value waits for layout
 * before reading a row's value view. Because the Common fields are static, defaults restores them
 * after each test.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.mars.Common;
import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.fragments.dialog.PreheatTempDialog;
import com.norlabex.mars.fragments.dialog.RadioChoiceDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The settings live in Common, process-wide: back to their defaults for the next test. */
    @After
    public void defaults() {
        Common.isCloudEnabled = true;
        Common.isBleEnabled = true;
        // Restores the temperature bounds that the first-crack test changes through the settings
        // it stores.
        Common.maxTemperature = 190;
        Common.minTemperature = 170;
    }

    /** The ROR row's dialog stores the 60 s span in prefs, the row shows it, and the next start reads it back into Common. */
    @Test
    public void rorChoiceIsStoredAndReadBackOnStart() throws Exception {
        TestSession.newProcess();
        Common.isBleEnabled = true;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        // With isBleEnabled set to true, the ROR row shows the 30 s span.
        assertEquals("30s", value(rows, "ROR"));

        row(rows, "ROR").performClick();
        TestSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag(RadioChoiceDialog.Companion.getTAG()) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(RadioChoiceDialog.Companion.getTAG())).getDialog();
        ((RadioButton) dialog.findViewById(R.id.radio_ble_off)).setChecked(true);
        dialog.findViewById(R.id.action_button).performClick();
        TestSession.await(() -> !dialog.isShowing());

        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = activity.getSharedPreferences("MARS_PREF", 0);
        // The choice is stored as false under the "30s" key.
        assertFalse(prefs.getBoolean("30s", true));
        assertEquals("60s", value(rows, "ROR"));

        Common.isBleEnabled = true; // as in a fresh process
        ((MarsApplication) activity.getApplication()).onCreate();
        // Running onCreate again reads the "30s" preference back and clears isBleEnabled.
        assertFalse(Common.isBleEnabled);
    }

    /** Debug opens RadioOptionDialog, whose Fahrenheit choice is stored and shown; eight taps on the version row reveal the UDID, a ninth hides it. */
    @Test
    public void debugChoiceIsStoredAndVersionTapsRevealTheUdid() throws Exception {
        TestSession.newProcess();
        Common.isCloudEnabled = true;
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MARS_PREF", 0);
        // commit() writes the UDID synchronously, before the activity that may show it is built.
        prefs.edit().putString("ANDROID", "udid-1234").commit();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        String debug = activity.getString(R.string.debug), version = activity.getString(R.string.version);
        // While isCloudEnabled is true, the Debug row shows the withBluetooth label.
        assertEquals(activity.getString(R.string.withBluetooth), value(rows, debug));

        row(rows, debug).performClick();
        // The dialog that the Debug row opens is looked up by this full tag string.
        TestSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag("com.norlabex.mars.fragments.dialog.k2") != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("com.norlabex.mars.fragments.dialog.k2")).getDialog();
        ((RadioButton) dialog.findViewById(R.id.radio_cloud_off)).setChecked(true);
        dialog.findViewById(R.id.action_button).performClick();
        TestSession.await(() -> !dialog.isShowing());
        // Choosing radio_cloud_off stores false under "CELSIUS", and the row then shows the
        // withoutBluetooth label.
        assertFalse(prefs.getBoolean("CELSIUS", true));
        assertEquals(activity.getString(R.string.withoutBluetooth), value(rows, debug));

        for (int i = 0; i < 8; i++) {
            // Reading the value first waits for the list to lay out again after the previous tap,
            // so each tap lands on a row that is currently bound.
            value(rows, version);
            row(rows, version).performClick();
        }
        assertEquals("udid-1234", value(rows, "UDID"));
        // The ninth tap hides the UDID row again.
        row(rows, version).performClick();
        value(rows, version);
        assertFalse(TestScreens.texts(rows).contains("UDID"));
    }

    /** First-crack tips: R1 lowered in PreheatTempDialog is shown in the chosen unit, stored in prefs and read back at the next start. */
    @Test
    public void firstCrackTipIsStoredAndReadBack() throws Exception {
        TestSession.newProcess();
        Common.isCloudEnabled = false; // Fahrenheit
        Common.maxTemperature = 190;
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView settingRows = settings.findViewById(R.id.recycler_view);
        value(settingRows, settings.getString(R.string.fristCrackTitle));
        // This row starts FristCrackTipActivity, which the next line builds from the started
        // intent.
        row(settingRows, settings.getString(R.string.fristCrackTitle)).performClick();
        FristCrackTipActivity activity = Robolectric.buildActivity(FristCrackTipActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycle_firstcrack_tip);
        // With Fahrenheit chosen and maxTemperature at 190, R1 shows 190 × 9/5 + 32 = 374℉.
        assertEquals("374\u2109", value(rows, "R1"));

        row(rows, "R1").performClick();
        TestSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag(PreheatTempDialog.class.getName()) != null);
        PreheatTempDialog dialog = (PreheatTempDialog) activity.getSupportFragmentManager().findFragmentByTag(PreheatTempDialog.class.getName());
        dialog.getBinding().preheatBinding.plusIcon.performClick(); // 195 is past the R1 range: no step
        // One minus step lowers 190 to 185, which shows as 185 × 9/5 + 32 = 365℉.
        dialog.getBinding().preheatBinding.minusIcon.performClick();
        dialog.getBinding().button.performClick();
        TestSession.await(() -> dialog.getDialog() == null || !dialog.getDialog().isShowing());

        assertEquals("365\u2109", value(rows, "R1"));
        // The tip is stored in Celsius under R1CrackTip.
        assertEquals(185, activity.getSharedPreferences("MARS_PREF", 0).getInt("R1CrackTip", 0));
        Common.maxTemperature = 190; // as in a fresh process
        ((MarsApplication) activity.getApplication()).onCreate();
        // onCreate reads R1CrackTip back into maxTemperature.
        assertEquals(185, Common.maxTemperature);
    }

    /**
     * Only the children currently attached to the list are searched. A missing title fails the
     * test with an AssertionError that names it.
     */
    private static android.view.View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_setting_title)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static String value(RecyclerView rows, String title) throws InterruptedException {
        // Waits until the list has children and no layout is pending, so that the row's value is
        // current.
        TestSession.await(() -> rows.getChildCount() > 0 && !rows.isLayoutRequested());
        return ((TextView) row(rows, title).findViewById(R.id.tv_setting_value)).getText().toString();
    }
}
