package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.mars.Common;
import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.fragments.dialog.RadioChoiceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The ROR row's dialog stores the 60 s span in prefs, the row shows it, and the next start reads it back into Common. */
    @Test
    public void rorChoiceIsStoredAndReadBackOnStart() throws Exception {
        TestSession.newProcess();
        Common.isBleEnabled = true;
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        assertEquals("30s", value(rows, "ROR"));

        row(rows, "ROR").performClick();
        TestSession.await(() -> activity.getSupportFragmentManager().findFragmentByTag(RadioChoiceDialog.Companion.getTAG()) != null);
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(RadioChoiceDialog.Companion.getTAG())).getDialog();
        ((RadioButton) dialog.findViewById(R.id.radio_ble_off)).setChecked(true);
        dialog.findViewById(R.id.action_button).performClick();
        TestSession.await(() -> !dialog.isShowing());

        SharedPreferences prefs = activity.getSharedPreferences("MARS_PREF", 0);
        assertFalse(prefs.getBoolean("30s", true));
        assertEquals("60s", value(rows, "ROR"));

        Common.isBleEnabled = true; // as in a fresh process
        ((MarsApplication) activity.getApplication()).onCreate();
        assertFalse(Common.isBleEnabled);
    }

    private static android.view.View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.View row = rows.getChildAt(i);
            if (title.contentEquals(((TextView) row.findViewById(R.id.tv_setting_title)).getText())) return row;
        }
        throw new AssertionError("no row " + title);
    }

    private static String value(RecyclerView rows, String title) throws InterruptedException {
        TestSession.await(() -> rows.getChildCount() > 0 && !rows.isLayoutRequested());
        return ((TextView) row(rows, title).findViewById(R.id.tv_setting_value)).getText().toString();
    }
}
