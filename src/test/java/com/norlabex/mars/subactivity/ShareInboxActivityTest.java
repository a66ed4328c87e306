package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.persistence.entity.UserEntity;
import com.norlabex.mars.repository.roast.UserRepository;

import app.benefits.User;
import app.network.callback.ProfileRepository;
import container.AppContainer;
import roast.beans.PostShareProfile;
import roast.beans.PostShareResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share inbox: what another account sent shows under its tab, and a shared profile can be deleted from it. */
@RunWith(RobolectricTestRunner.class)
public class ShareInboxActivityTest {
    @Before
    public void setUp() {
        TestSession.noBoundServices();
        Common.apiFirstCall.replaceAll((api, called) -> false);
    }

    @After
    public void tearDown() {
        TestScreens.closeAll();
    }

    @Test
    public void whatAnotherAccountSentShowsAndASharedProfileCanBeDeleted() throws Exception {
        UserEntity sender = TestSession.signIn();
        String profileId = MineActivityTest.saveProfile("R1-150g-dark").getProfileId();
        String resultId = HistoryActivityTest.postRoast("R1-110-light");
        TestSession.signIn();
        String email = UserRepository.INSTANCE.getUserApi().createToken().execute().body().getBody("user", User.class).getEmail();
        UserEntity receiver = AppContainer.getInstance().currentUser.getValue();
        AppContainer.getInstance().currentUser.setValue(sender);
        ProfileRepository.getInstance().service.shareInboxProfile(new PostShareProfile(email, profileId)).execute();
        ProfileRepository.getInstance().service.shareResult(new PostShareResult(email, resultId)).execute();
        AppContainer.getInstance().currentUser.setValue(receiver);

        ShareInboxActivity inbox = TestScreens.start(ShareInboxActivity.class, null);
        assertTrue(TestSession.await(() -> TestScreens.texts(inbox.getWindow().getDecorView()).contains("R1 110 light")));
        ((TabLayout) inbox.findViewById(R.id.id_0556)).getTabAt(1).select();
        assertTrue(TestSession.await(() -> TestScreens.texts(inbox.getWindow().getDecorView()).contains("R1 150g dark")));

        Fragment tabs = inbox.getSupportFragmentManager().findFragmentById(R.id.fm_fragment_holder)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        Fragment profiles = tabs.getChildFragmentManager().findFragmentByTag("f1");
        RecyclerView list = profiles.getView().findViewById(R.id.recycler_view_3);
        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        assertTrue(TestSession.await(() -> profiles.getChildFragmentManager().findFragmentByTag("FragShareProfileList") != null));
        DialogFragment confirm = (DialogFragment) profiles.getChildFragmentManager().findFragmentByTag("FragShareProfileList");
        confirm.getDialog().findViewById(R.id.confirm_button_2).performClick();

        assertTrue(TestSession.await(() -> !TestScreens.texts(list).contains("R1 150g dark")));

        // Opened again, the inbox reloads from the cloud: the profile is gone there too, the result stays.
        TestScreens.closeAll();
        ShareInboxActivity again = TestScreens.start(ShareInboxActivity.class, null);
        assertTrue(TestSession.await(() -> TestScreens.texts(again.getWindow().getDecorView()).contains("R1 110 light")));
        ((TabLayout) again.findViewById(R.id.id_0556)).getTabAt(1).select();
        TestSession.await(() -> false);
        assertFalse(TestScreens.texts(again.getWindow().getDecorView()).contains("R1 150g dark"));
    }
}
