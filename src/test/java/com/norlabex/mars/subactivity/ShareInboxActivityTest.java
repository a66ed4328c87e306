/*
 * Robolectric tests of ShareInboxActivity. receiveFromAnotherAccount signs in a sender, who saves
 * a profile and posts a roast. It then signs in a second account and sends both items to that
 * account's e-mail through ProfileRepository's service, leaving the receiver as the current user.
 * Each test opens the inbox with TestScreens.start, waits with TestSession.await for texts to
 * appear, and reaches a tab's fragment through tab to tap rows, delete buttons and dialog buttons.
 * The sharing and signing in go through network calls and the AppContainer user, and the check for
 * a profile added to Mine goes through cloudProfiles. setUp calls TestSession.noBoundServices
 * before each test, and tearDown closes the screens that TestScreens opened.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.fragments.FragShareProfileDetail;
import com.norlabex.mars.fragments.FragShareResultDetail;
import com.norlabex.mars.fragments.dialog.SimpleInfoDialogFragment;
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
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

/** The share inbox: what another account sent shows under its tab; a shared profile is deleted or added to Mine, a shared result deleted. */
@RunWith(RobolectricTestRunner.class)
public class ShareInboxActivityTest {
    @Before
    public void setUp() {
        TestSession.noBoundServices();
    }

    @After
    public void tearDown() throws Exception {
        TestScreens.closeAll();
    }

    /** The e-mail of the signed-in stand-in account. */
    static String email() throws Exception {
        // Requests a token synchronously and reads the "user" field of the response body as a
        // User.
        return UserRepository.INSTANCE.getUserApi().createToken().execute().body().getBody("user", User.class).getEmail();
    }

    /**
     * Makes u the app's user again, as after signing in (database and AppContainer). Observers of the
     * stored user that an earlier test's service left behind copy it into AppContainer: their answers
     * about the users stored before u land first.
     */
    static void use(UserEntity u) throws Exception {
        TestSession.newProcess();
        MarsApplication app = (MarsApplication) RuntimeEnvironment.getApplication();
        // The user is saved on a separate thread, and get() blocks until the save has finished.
        Executors.newSingleThreadExecutor().submit(() -> app.getRepository().saveUser(u)).get();
        // Five rounds, each idling the main looper 100 ms and sleeping 100 ms of real time, let
        // the observers deliver their earlier users first.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Setting u last means it is the value AppContainer keeps.
        AppContainer.getInstance().currentUser.setValue(u);
    }

    /** Account A sends a profile and a result to account B through the stand-in; B is then the user. */
    private static void receiveFromAnotherAccount() throws Exception {
        UserEntity sender = TestSession.signIn();
        String profileId = MineActivityTest.saveProfile("R1-150g-dark").getProfileId();
        String resultId = HistoryActivityTest.postRoast("R1-110-light");
        // The second sign-in makes a new account, the receiver, whose e-mail is read next.
        TestSession.signIn();
        String email = email();
        UserEntity receiver = AppContainer.getInstance().currentUser.getValue();
        // The shares are sent as the sender, so the sender is made current for the two synchronous
        // calls and the receiver is restored afterwards.
        AppContainer.getInstance().currentUser.setValue(sender);
        ProfileRepository.getInstance().service.shareInboxProfile(new PostShareProfile(email, profileId)).execute();
        ProfileRepository.getInstance().service.shareResult(new PostShareResult(email, resultId)).execute();
        AppContainer.getInstance().currentUser.setValue(receiver);
    }

    static Fragment tab(ShareInboxActivity inbox, int index) {
        // The NavHostFragment in fm_fragment_holder has the tabbed fragment as its primary
        // navigation fragment.
        Fragment tabs = inbox.getSupportFragmentManager().findFragmentById(R.id.fm_fragment_holder)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // ViewPager2's FragmentStateAdapter tags each page "f" plus its item id, which by default
        // is the position. The result is null until that page has been created.
        return tabs.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    /**
     * A shared profile deleted in the inbox leaves the list at once and stays gone when the inbox
     * is reloaded, while the shared result remains.
     */
    @Test
    public void whatAnotherAccountSentShowsAndASharedProfileCanBeDeleted() throws Exception {
        receiveFromAnotherAccount();
        ShareInboxActivity inbox = TestScreens.start(ShareInboxActivity.class, null);
        // The results tab, index 0, is shown first, so the result's name appears before any tab is
        // selected.
        assertTrue(TestSession.await(() -> TestScreens.texts(inbox.getWindow().getDecorView()).contains("R1 110 light")));
        ((TabLayout) inbox.findViewById(R.id.id_0556)).getTabAt(1).select();
        assertTrue(TestSession.await(() -> TestScreens.texts(inbox.getWindow().getDecorView()).contains("R1 150g dark")));

        Fragment profiles = tab(inbox, 1);
        RecyclerView list = profiles.getView().findViewById(R.id.recycler_view_3);
        list.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        assertTrue(TestSession.await(() -> profiles.getChildFragmentManager().findFragmentByTag("FragShareProfileList") != null));
        DialogFragment confirm = (DialogFragment) profiles.getChildFragmentManager().findFragmentByTag("FragShareProfileList");
        // The delete button opens a confirm dialog tagged "FragShareProfileList". Its confirm
        // button performs the delete.
        confirm.getDialog().findViewById(R.id.confirm_button_2).performClick();

        assertTrue(TestSession.await(() -> !TestScreens.texts(list).contains("R1 150g dark")));

        // Opened again, the inbox reloads from the cloud: the profile is gone there too, the result stays.
        TestScreens.closeAll();
        ShareInboxActivity again = TestScreens.start(ShareInboxActivity.class, null);
        assertTrue(TestSession.await(() -> TestScreens.texts(again.getWindow().getDecorView()).contains("R1 110 light")));
        ((TabLayout) again.findViewById(R.id.id_0556)).getTabAt(1).select();
        // A condition that never holds makes await spend its whole wait, which gives the reload
        // time before the absence is checked.
        TestSession.await(() -> false);
        assertFalse(TestScreens.texts(again.getWindow().getDecorView()).contains("R1 150g dark"));
    }

    /** A shared result's detail (of a roast with no turning point) shows its numbers: time and end temperature, room, weight loss. */
    @Test
    public void aSharedResultShowsItsNumbers() throws Exception {
        receiveFromAnotherAccount();
        ShareInboxActivity inbox = TestScreens.start(ShareInboxActivity.class, null);
        assertTrue(TestSession.await(() -> TestScreens.texts(inbox.getWindow().getDecorView()).contains("R1 110 light")));
        RecyclerView results = tab(inbox, 0).getView().findViewById(R.id.recycler_view_3);
        // Tapping a result row's container opens FragShareResultDetail as the host's primary
        // navigation fragment.
        results.getChildAt(0).findViewById(R.id.container).performClick();
        NavHostFragment host = (NavHostFragment) inbox.getSupportFragmentManager().findFragmentById(R.id.fm_fragment_holder);
        assertTrue(TestSession.await(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FragShareResultDetail
                && TestScreens.texts(host.getChildFragmentManager().getPrimaryNavigationFragment().getView()).contains("14.7%")));
        List<String> shown = TestScreens.texts(host.getChildFragmentManager().getPrimaryNavigationFragment().getView());
        // The shown texts are the failure message, so a mismatch lists what the detail screen
        // actually displayed.
        assertTrue(shown.toString(), shown.contains("10:00, 0°C") && shown.contains("22°C, 55%"));
    }

    /**
     * The receiver deletes the shared result, then opens the shared profile and adds it to Mine
     * under a new name, which then appears among the cloud R1 profiles.
     */
    @Test
    public void bAddsASharedProfileToMineAndDeletesASharedResult() throws Exception {
        receiveFromAnotherAccount();
        ShareInboxActivity inbox = TestScreens.start(ShareInboxActivity.class, null);
        assertTrue(TestSession.await(() -> TestScreens.texts(inbox.getWindow().getDecorView()).contains("R1 110 light")));
        Fragment results = tab(inbox, 0);
        RecyclerView resultList = results.getView().findViewById(R.id.recycler_view_3);
        resultList.getChildAt(0).findViewById(R.id.deleteButton).performClick();
        // Deleting a result asks for confirmation in a dialog tagged "FragShareResultsList".
        assertTrue(TestSession.await(() -> results.getChildFragmentManager().findFragmentByTag("FragShareResultsList") != null));
        ((DialogFragment) results.getChildFragmentManager().findFragmentByTag("FragShareResultsList"))
                .getDialog().findViewById(R.id.confirm_button_2).performClick();
        assertTrue(TestSession.await(() -> !TestScreens.texts(resultList).contains("R1 110 light")));

        ((TabLayout) inbox.findViewById(R.id.id_0556)).getTabAt(1).select();
        // The profiles page may not exist until its tab is selected, so the wait checks that it
        // exists before reading its texts.
        assertTrue(TestSession.await(() -> tab(inbox, 1) != null && TestScreens.texts(tab(inbox, 1).getView()).contains("R1 150g dark")));
        RecyclerView profiles = tab(inbox, 1).getView().findViewById(R.id.recycler_view_3);
        profiles.getChildAt(0).findViewById(R.id.container).performClick();
        NavHostFragment host = (NavHostFragment) inbox.getSupportFragmentManager().findFragmentById(R.id.fm_fragment_holder);
        assertTrue(TestSession.await(() -> host.getChildFragmentManager().getPrimaryNavigationFragment() instanceof FragShareProfileDetail));
        FragShareProfileDetail detail = (FragShareProfileDetail) host.getChildFragmentManager().getPrimaryNavigationFragment();
        View add = detail.requireView().findViewById(R.id.button);
        assertTrue(TestSession.await(() -> add.getVisibility() == View.VISIBLE)); // an LV1 member, a user's profile
        add.performClick();
        // The add button opens a name dialog under the detail fragment's TAG. Its submit button
        // saves the copy.
        assertTrue(TestSession.await(() -> detail.getChildFragmentManager().findFragmentByTag(FragShareProfileDetail.Companion.getTAG()) != null));
        Dialog name = ((DialogFragment) detail.getChildFragmentManager().findFragmentByTag(FragShareProfileDetail.Companion.getTAG())).getDialog();
        ((EditText) name.findViewById(R.id.edit_input)).setText("From A");
        name.findViewById(R.id.button_submit).performClick();

        assertTrue(TestSession.await(() -> {
            try {
                // cloudProfiles can throw checked exceptions, which the lambda cannot pass on, so
                // they are wrapped in an AssertionError.
                return MineActivityTest.cloudProfiles("R1").stream().anyMatch(p -> "From A".equals(p.getProfileName()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }));
        // After the save, the detail fragment shows a SimpleInfoDialogFragment.
        assertTrue(TestSession.await(() -> detail.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof SimpleInfoDialogFragment)));
    }
}
