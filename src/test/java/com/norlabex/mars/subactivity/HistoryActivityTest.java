package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.roast.Heat;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.searchhistory.FilterFunction;
import com.norlabex.mars.mpchart.HistoryResultLineChart;
import com.norlabex.mars.persistence.entity.FilterCondition;

import app.network.callback.ProfileRepository;
import com.norlabex.mars.repository.roast.RoastRepository;
import container.AppContainer;
import roast.beans.ResultListData;
import roast.beans.RoastDataRecord;
import roast.beans.RoastResult;
import roast.beans.UserDataRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Date;

/** Roast history: records from the cloud in the list, a record's detail with its curve, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    private HistoryActivity activity;
    private RecyclerView list;

    @After
    public void tearDown() {
        TestScreens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSession.noBoundServices();
        Common.apiFirstCall.replaceAll((api, called) -> false);
        TestSession.signIn();
        // As on a later start, once the server has confirmed the stored sign-in (UserRepository.fetchUserInfo):
        // deletions then go to the cloud.
        AppContainer.getInstance().saveEmail("confirmed");
        postRoast("R1-150g-dark");
        activity = TestScreens.start(HistoryActivity.class, null);
        list = activity.findViewById(R.id.recyclerView);
        assertTrue(TestSession.await(() -> TestScreens.texts(list).contains("R1 150g dark")));
    }

    /** A finished roast of an official profile as the roast screen uploads it: an eleven-point curve and notes. */
    static String postRoast(String asset) throws Exception {
        String json = new String(RuntimeEnvironment.getApplication().getAssets().open("Official/" + asset + ".json").readAllBytes());
        RoastDataRecord roast = new RoastDataRecord();
        roast.setEndTime(new Date());
        roast.setTotalTime(600);
        ArrayList<Heat> curve = new ArrayList<>();
        for (int t = 0; t <= 600; t += 60) {
            Heat h = new Heat();
            h.setTimeline(t);
            h.setTemperature(100 + t / 4);
            curve.add(h);
        }
        roast.setHeatList(curve);
        UserDataRecord user = new UserDataRecord();
        user.setRawBeanWeight(150.0);
        user.setRoastBeanWeight(128.0);
        user.setRoomTemperature(22);
        user.setRelativeHumidity(55);
        user.setNote("bright, a little sharp");
        RoastResult result = new RoastResult();
        result.setProfile(new Gson().fromJson(json, Profile.class));
        result.setRoastData(roast);
        result.setUsersData(user);
        return ProfileRepository.getInstance().service.postResult(result).execute().body()
                .getBody("result", RoastResult.class).getResultId();
    }

    @Test
    public void aRoastOnTheCloudOpensWithItsCurveAndNotes() throws Exception {
        TestScreens.tapRow(list, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());

        HistoryDetailActivity screen = TestScreens.start(HistoryDetailActivity.class, detail);
        TextView note = screen.findViewById(R.id.tv_history_note);
        assertTrue(TestSession.await(() -> "bright, a little sharp".contentEquals(note.getText())));
        HistoryResultLineChart chart = screen.findViewById(R.id.history_line_chart);
        assertEquals(11, Common.isCloudEnabled ? chart.roastEntries.size() : chart.convertedRoastEntries.size());
    }

    @Test
    public void deleteRemovesTheRoastFromTheCloudAndTheList() throws Exception {
        list.getChildAt(0).findViewById(R.id.tertiaryButton).performClick();
        Fragment history = activity.getSupportFragmentManager().findFragmentById(R.id.history_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertTrue(TestSession.await(() -> history.getChildFragmentManager().findFragmentByTag("k0") != null));
        DialogFragment confirm = (DialogFragment) history.getChildFragmentManager().findFragmentByTag("k0");
        confirm.getDialog().findViewById(R.id.confirm_button_2).performClick();

        assertTrue(TestSession.await(() -> !TestScreens.texts(list).contains("R1 150g dark")));
        ResultListData cloud = RoastRepository.INSTANCE.getApi()
                .searchResults(FilterCondition.Factory.INSTANCE.create(FilterFunction.History).toPaging())
                .execute().body().getBody("results", ResultListData.class);
        assertEquals(0, cloud.getContent().size());
    }
}
