/*
 * Robolectric tests that start EditProfileActivity with a roast record built by open and then
 * drive its add button, row dialogs and save flow. open turns a list of durations into consecutive
 * planned heat rows and a matching temperature curve, then nests them in the intent's bundle. save
 * and typeAndConfirm walk the name and row dialogs by polling fragment tags, because each dialog
 * appears only after its transaction runs. The saving tests need a signed-in session and read the
 * result back from the cloud through MineActivityTest and from the local database through
 * localCloudId.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.mars.Common;
import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.adapters.CrackSettingControlAdapter;
import com.norlabex.mars.adapters.ProfileControlAdapter;
import com.norlabex.mars.beans.roast.Heat;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.roast.ProfileR1;
import com.norlabex.mars.beans.roast.RecordR1RoastData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

/** Editing a profile's heat rows stops at the code's limits: 20 rows, 1200 s in all. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    @After
    public void tearDown() throws Exception {
        // Closes the screens each test started, so none carries state into the next test.
        TestScreens.closeAll();
    }

    /**
     * Each argument is one row's duration, and each row starts where the previous one ended. For
     * open(300, 300) the rows sit at timelines 0 and 300, and their curve points read 120 and 150
     * (120 + t / 10).
     */
    private static EditProfileActivity open(int... seconds) {
        TestSession.noBoundServices();
        List<Heat> rows = new ArrayList<>();
        List<Heat> curve = new ArrayList<>();
        // t holds the start time of the next row.
        int t = 0;
        for (int s : seconds) {
            Heat row = new Heat();
            row.setTimeline(t);
            row.setContinuousTime(s);
            row.setHeatPower(7);
            row.setFanSpeed(4);
            row.setDrumSpeed(5);
            rows.add(row);
            Heat point = new Heat();
            point.setTimeline(t);
            // Integer division, so the temperature rises by one for every ten seconds of timeline.
            point.setTemperature(120 + t / 10);
            curve.add(point);
            // t is advanced only after both objects are built, so each row and its curve point
            // share the row's start time.
            t += s;
        }
        ProfileR1 profile = new ProfileR1();
        profile.setPlannedHeats(rows);
        // The preheat temperature of 180 is what the preheat test expects to become 185 after one
        // plus tap.
        profile.setPreHeat(new Heat(0, 0, 180, 9, 3, 0, 0));
        profile.setCrackConfig(new Heat(0, 60, 0, 60, 50, 0, 50));
        RecordR1RoastData roast = new RecordR1RoastData();
        roast.setProfile(profile);
        roast.setHeatList(new ArrayList<>(curve));
        Bundle bundle = new Bundle();
        // The record is nested: it is parcelled under keyRoastResult inside a bundle, and the
        // intent carries that bundle under keyBundle.
        bundle.putParcelable(Common.keyRoastResult, roast);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class).putExtra(Common.keyBundle, bundle);
        return TestScreens.start(EditProfileActivity.class, intent);
    }

    @Test
    public void addingRowsStopsAtTheCodesLimit() {
        EditProfileActivity screen = open(300, 300);
        View add = screen.findViewById(R.id.fab);
        int rows = 3; // the zero row and the two heats; the add button counts the row it would add
        // The bound of 30 ends the loop if the button never hides, so a missing limit fails the
        // assertion below instead of looping forever.
        while (add.getVisibility() == View.VISIBLE && rows < 30) {
            add.performClick();
            rows++;
        }
        // Going from 3 to 19 means the loop clicked 16 times before the button went away.
        assertEquals(19, rows);
        assertEquals(View.GONE, add.getVisibility());
    }

    @Test
    public void aProfileOfTwentyMinutesTakesNoMoreRows() {
        // The three rows add up to 600 + 400 + 200 = 1200 s, the whole time allowed, so the add
        // button must be hidden before any click.
        EditProfileActivity screen = open(600, 400, 200);
        assertEquals(View.GONE, screen.findViewById(R.id.fab).getVisibility());
    }

    /** Saves the edited profile under a name, as the save button's name dialog does, and gives the dialog that answers. */
    private static DialogFragment save(EditProfileActivity screen, String name) throws Exception {
        // The right button opens the naming dialog. Its fragment is committed later, so the tag is
        // polled rather than looked up at once.
        screen.findViewById(R.id.right_button).performClick();
        assertTrue(TestSession.await(() -> screen.getSupportFragmentManager().findFragmentByTag("SaveInboxProfileDialog") != null));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("SaveInboxProfileDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.edit_input)).setText(name);
        dialog.getDialog().findViewById(R.id.button_submit).performClick();
        // The second dialog reports the save's outcome, and callers read its text to tell success
        // from refusal.
        assertTrue(TestSession.await(() -> screen.getSupportFragmentManager().findFragmentByTag("ShareProfileAddDialog") != null));
        return (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ShareProfileAddDialog");
    }

    /** Types a time and a heat power into the open row dialog and confirms it. */
    private static void typeAndConfirm(EditProfileActivity screen, int seconds, int power) throws Exception {
        // The row dialog must already be opening from whatever the caller tapped just before.
        assertTrue(TestSession.await(() -> screen.getSupportFragmentManager().findFragmentByTag("EditProfileControlDialog") != null));
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("EditProfileControlDialog");
        ((EditText) dialog.getDialog().findViewById(R.id.first_input)).setText(String.valueOf(seconds));
        ((EditText) dialog.getDialog().findViewById(R.id.fourth_input)).setText(String.valueOf(power));
        dialog.getDialog().findViewById(R.id.missing_id).performClick();
        // Waiting for the dialog to leave ensures its values have been taken before the caller
        // opens the next dialog or saves.
        assertTrue(TestSession.await(() -> screen.getSupportFragmentManager().findFragmentByTag("EditProfileControlDialog") == null));
    }

    @Test
    public void anEditedHeatRowAndCrackRowAreSavedWithTheTypedValues() throws Exception {
        // Signing in lets the save reach the cloud, where the assertions read it.
        TestSession.signIn();
        EditProfileActivity screen = open(300, 300);
        RecyclerView rows = screen.findViewById(R.id.result_list);
        // The list gets an exact 1080 by 1920 size and a layout pass so its view holders exist.
        // Without them, findViewHolderForAdapterPosition finds nothing to tap.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        ((ProfileControlAdapter.HeatViewHolder) rows.findViewHolderForAdapterPosition(1)).getContainer().performClick();
        // Adapter position 1 is the first heat row after the zero row, and it receives 210 s at
        // power 40.
        typeAndConfirm(screen, 210, 40);
        CrackSettingControlAdapter cracks = screen.getCrackListAdapter(); // no list shows it: its listener is what a row's tap calls
        // Item 1 of the crack list is opened through the same listener a tap on it would call.
        cracks.getListener().onItemSelected(1, cracks.getItems().get(1));
        typeAndConfirm(screen, 120, 35);
        save(screen, "Edited rows");

        // The first R1 profile on the cloud is taken as the one just saved. Index 1 of its planned
        // heats is checked against the edited list row.
        Profile saved = MineActivityTest.cloudProfiles("R1").get(0);
        assertEquals(Integer.valueOf(210), saved.getData().getPlannedHeats().get(1).getContinuousTime());
        assertEquals(Integer.valueOf(40), saved.getData().getPlannedHeats().get(1).getHeatPower());
        assertEquals(Integer.valueOf(120), saved.getData().getCrackConfig().getContinuousTime());
        assertEquals(Integer.valueOf(35), saved.getData().getCrackConfig().getHeatPower());
    }

    @Test
    public void anEditedProfileReachesTheCloudAndShowsUnderMine() throws Exception {
        TestSession.signIn();
        EditProfileActivity screen = open(300, 300);
        screen.getBinding().headerBinding.plusIcon.performClick(); // preheat 180 -> 185
        DialogFragment answer = save(screen, "Edited preheat");
        // The answer dialog must show the saved-on-cloud message.
        assertTrue(TestScreens.texts(answer.getDialog().getWindow().getDecorView()).contains(screen.getString(R.string.saved_on_cloud)));
        Profile saved = MineActivityTest.cloudProfiles("R1").get(0);
        assertEquals("Edited preheat", saved.getProfileName());
        assertEquals(Integer.valueOf(185), saved.getData().getPreHeat().getTemperature());
        // The check is polled because localCloudId yields null until the phone has a row under
        // this name, and the stored cloud id must then equal the cloud's.
        assertTrue(TestSession.await(() -> saved.getProfileId().equals(localCloudId("Edited preheat")))); // kept on the phone too

        // MineActivity is started without an intent, and its first page must list the new name
        // once it has loaded.
        MineActivity mine = TestScreens.start(MineActivity.class, null);
        assertTrue(TestSession.await(() -> MineActivityTest.page(mine, 0) != null && MineActivityTest.page(mine, 0).getView() != null
                && TestScreens.texts(MineActivityTest.page(mine, 0).getView()).contains("Edited preheat")));
    }

    /** The cloud id of the profile that the phone keeps under this name, read off the main thread as Room asks. */
    private static String localCloudId(String name) {
        try {
            // A new single-thread executor runs the query, and get() blocks until the answer is
            // back.
            return Executors.newSingleThreadExecutor().submit(() -> {
                try (Cursor c = MarsApplication.instance.getDatabase().query("SELECT cloud_id FROM local_profile WHERE name = ?", new Object[] {name})) {
                    // A null result when no row matches keeps the caller's wait polling.
                    return c.moveToFirst() ? c.getString(0) : null;
                }
            }).get();
        } catch (Exception e) {
            // Any failure of the query or of the wait fails the test as an assertion.
            throw new AssertionError(e);
        }
    }

    @Test
    public void aSaveBeyondTheMembershipsQuotaIsRefusedWithTheReason() throws Exception {
        TestSession.signIn();
        // Twenty saves of an official profile fill the quota before the screen opens.
        for (int i = 0; i < 20; i++) MineActivityTest.saveProfile("R1-150g-dark"); // a level-1 account keeps 20
        EditProfileActivity screen = open(300, 300);
        DialogFragment answer = save(screen, "One too many");
        // The refusal must name api_error_message_10, and the cloud count staying at 20 shows
        // nothing was stored.
        assertTrue(TestScreens.texts(answer.getDialog().getWindow().getDecorView()).contains(screen.getString(R.string.api_error_message_10)));
        assertEquals(20, MineActivityTest.cloudProfiles("R1").size());
    }
}
