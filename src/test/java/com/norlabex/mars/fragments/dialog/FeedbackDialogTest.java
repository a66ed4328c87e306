package com.norlabex.mars.fragments.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.roast.Heat;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.fragments.frag_history_detail;
import com.norlabex.mars.subactivity.HistoryActivity;
import com.norlabex.mars.subactivity.HistoryDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.network.callback.ProfileRepository;
import container.AppContainer;
import roast.beans.RoastDataRecord;
import roast.beans.RoastResult;
import roast.beans.UserDataRecord;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogTest {

    /**
     * Closing every screen and service after each test keeps their observers of process-wide state
     * out of the next test.
     */
    @After
    public void tearDown() throws Exception {
        TestScreens.closeAll();
    }

    /**
     * A roast's detail menu opens the feedback form; the stand-in takes a report with a contact e-mail (the screen confirms
     * it) and refuses one without, whose error code the screen shows.
     */
    @Test
    public void feedbackFromARoastReachesTheStandIn() throws Exception {
        TestSession.noBoundServices();
        TestSession.signIn();
        AppContainer.getInstance().saveEmail("confirmed");
        postRoast();
        HistoryActivity history = TestScreens.start(HistoryActivity.class, null);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // The row's text comes from the posted profile; the list fills asynchronously.
        assertTrue(TestSession.await(() -> TestScreens.texts(list).contains("R1 150g dark")));
        TestScreens.tapRow(list, 0);
        // The row tap only records the start; TestScreens.start builds the detail from that intent
        // and registers it for closing.
        HistoryDetailActivity detail = TestScreens.start(HistoryDetailActivity.class, shadowOf(history).getNextStartedActivity());
        frag_history_detail fragment = detail.detailFragment;
        // The menu is used only once the detail has loaded its device model.
        assertTrue(TestSession.await(() -> fragment.getViewModel().deviceModelLiveData.getValue() != null));

        send(detail, fragment, "not an address");
        assertTrue(TestSession.await(() -> fragment.getChildFragmentManager().findFragmentByTag("f_history") != null));
        Dialog refused = ((SimpleInfoDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("f_history")).getDialog();
        assertEquals("1", ((TextView) refused.findViewById(R.id.title_text)).getText().toString());
        send(detail, fragment, "roaster@example.com");
        assertTrue(TestSession.await(() -> fragment.getChildFragmentManager().findFragmentByTag("v1") != null));
        Dialog done = ((SimpleInfoDialogFragment) fragment.getChildFragmentManager().findFragmentByTag("v1")).getDialog();
        // The confirmation's message is the string R.string.action_edit_blockchain_on.
        assertEquals(detail.getString(R.string.action_edit_blockchain_on), ((TextView) done.findViewById(R.id.title_text)).getText().toString());
    }

    private static void send(HistoryDetailActivity detail, frag_history_detail fragment, String email) throws InterruptedException {
        // clickMenuItem returns true only when the menu item was handled.
        assertTrue(shadowOf(detail).clickMenuItem(R.id.action_history_feedback));
        TestSession.await(() -> fragment.getChildFragmentManager().findFragmentByTag("FeedbackDialog") != null);
        // The address goes into name_input and the report text into email_input.
        Dialog form = ((FeedbackDialog) fragment.getChildFragmentManager().findFragmentByTag("FeedbackDialog")).getDialog();
        ((EditText) form.findViewById(R.id.name_input)).setText(email);
        ((EditText) form.findViewById(R.id.email_input)).setText("The curve stops early.");
        form.findViewById(R.id.save_button).performClick();
        // Waiting for the form to close keeps the second send from finding this instance.
        TestSession.await(() -> fragment.getChildFragmentManager().findFragmentByTag("FeedbackDialog") == null);
    }

    /** A finished roast of an official profile in the user's cloud history. */
    private static void postRoast() throws Exception {
        // The asset JSON is parsed into the roast's Profile below.
        String json = new String(RuntimeEnvironment.getApplication().getAssets().open("Official/R1-150g-dark.json").readAllBytes());
        RoastDataRecord roast = new RoastDataRecord();
        roast.setEndTime(new Date());
        roast.setTotalTime(600);
        List<Heat> curve = new ArrayList<>();
        // Three points: t = 0, 300, 600 s at 100, 175, 250 degrees, since 100 + t / 4 uses integer
        // division.
        for (int t = 0; t <= 600; t += 300) {
            Heat h = new Heat();
            h.setTimeline(t);
            h.setTemperature(100 + t / 4);
            curve.add(h);
        }
        roast.setHeatList(new ArrayList<>(curve));
        RoastResult result = new RoastResult();
        result.setProfile(new Gson().fromJson(json, Profile.class));
        result.setRoastData(roast);
        UserDataRecord user = new UserDataRecord();
        user.setRawBeanWeight(150.0);
        user.setRoastBeanWeight(128.0);
        user.setRoomTemperature(22);
        user.setRelativeHumidity(55);
        result.setUsersData(user);
        // execute() posts synchronously, so the roast exists before the history screen asks for
        // the list.
        ProfileRepository.getInstance().service.postResult(result).execute();
    }
}
