package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.fragments.FragMineByDevice;
import com.norlabex.mars.subservice.SubsvrDB;

import app.network.callback.ProfileRepository;
import roast.beans.ProfileListData;
import roast.beans.RoastRequest;
import roast.sort.SortSpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Mine: the user's saved profiles by roaster model, and deleting one. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    @After
    public void tearDown() {
        TestScreens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSession.noBoundServices();
        Common.apiFirstCall.replaceAll((api, called) -> false);
        TestSession.signIn();
    }

    /** A profile the user saved to the cloud, as the wizard and the roast screen do (postProfile). */
    static Profile saveProfile(String asset) throws Exception {
        String json = new String(RuntimeEnvironment.getApplication().getAssets().open("Official/" + asset + ".json").readAllBytes());
        Profile profile = new Gson().fromJson(json, Profile.class);
        profile.setProfileId(null);
        return ProfileRepository.getInstance().service.postProfile(profile).execute().body().getBody("profile", Profile.class);
    }

    /** The user's profiles for a roaster model, as the cloud lists them. */
    static List<Profile> cloudProfiles(String model) throws Exception {
        RoastRequest request = SubsvrDB.Companion.buildRoastRequest(new SortSpec());
        request.setModel(model);
        return ProfileRepository.getInstance().service.userProfiles(request)
                .execute().body().getBody("profiles", ProfileListData.class).getContent();
    }

    private static FragMineByDevice page(MineActivity activity, int index) {
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.mine_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        return (FragMineByDevice) list.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void aSavedProfileShowsUnderItsModelAndDeleteRemovesIt() throws Exception {
        saveProfile("R2-110v-300g-mid");
        assertEquals(1, cloudProfiles("R2").size());
        MineActivity activity = TestScreens.start(MineActivity.class, null);
        TestSession.await(() -> page(activity, 0) != null && page(activity, 0).getView() != null);
        RecyclerView r1 = page(activity, 0).getView().findViewById(R.id.resultList);
        TestSession.await(() -> false);
        assertFalse(TestScreens.texts(r1).contains("R2 110v 300g mid"));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        assertTrue(TestSession.await(() -> page(activity, 1) != null && page(activity, 1).getView() != null
                && TestScreens.texts(page(activity, 1).getView()).contains("R2 110v 300g mid")));

        FragMineByDevice r2 = page(activity, 1);
        RecyclerView list = r2.getView().findViewById(R.id.resultList);
        list.getChildAt(0).findViewById(R.id.mIdBtn).performClick();
        TestSession.await(() -> r2.getChildFragmentManager().findFragmentByTag("k0") != null);
        DialogFragment confirm = (DialogFragment) r2.getChildFragmentManager().findFragmentByTag("k0");
        confirm.getDialog().findViewById(R.id.confirm_button_2).performClick();
        assertTrue(TestSession.await(() -> !TestScreens.texts(list).contains("R2 110v 300g mid")));
        assertEquals(0, cloudProfiles("R2").size());
        assertEquals(View.VISIBLE, list.getVisibility());
    }
}
