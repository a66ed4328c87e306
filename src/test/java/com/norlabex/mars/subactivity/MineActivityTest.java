/*
 * Exercises the Mine screen against the cloud profile service: each test first saves profiles
 * through ProfileRepository, then opens MineActivity and checks what its per-model pages list. The
 * static helpers saveProfile, cloudProfiles and page are also used by other tests in this package.
 * page goes through two fragment managers to reach the child tagged "f" plus its index, the tag
 * that ViewPager2's FragmentStateAdapter gives its pages. The sharing tests sign in twice, so the
 * first account b receives and the second sends, then switch to b's inbox through
 * ShareInboxActivityTest.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.fragments.FragMineByDevice;
import com.norlabex.mars.fragments.dialog.ShareEmailDialog;
import com.norlabex.mars.persistence.entity.UserEntity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Mine: the user's saved profiles by roaster model, deleting one, and sharing one by e-mail or by link. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
    @After
    public void tearDown() throws Exception {
        TestScreens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSession.noBoundServices();
        TestSession.signIn();
    }

    /** A profile the user saved to the cloud, as the wizard and the roast screen do (postProfile). */
    static Profile saveProfile(String asset) throws Exception {
        // asset is a file name under the Official asset folder, without its .json extension.
        String json = new String(RuntimeEnvironment.getApplication().getAssets().open("Official/" + asset + ".json").readAllBytes());
        Profile profile = new Gson().fromJson(json, Profile.class);
        // The id is cleared so that the posted profile carries no id of its own.
        profile.setProfileId(null);
        // Runs the call synchronously and unwraps the saved profile from the response's "profile"
        // field; with Retrofit a failed call leaves body() null, and this line then throws.
        return ProfileRepository.getInstance().service.postProfile(profile).execute().body().getBody("profile", Profile.class);
    }

    /** The user's profiles for a roaster model, as the cloud lists them. */
    static List<Profile> cloudProfiles(String model) throws Exception {
        // Builds the request as SubsvrDB does, with a default SortSpec, then narrows it to one
        // model such as "R1" or "R2".
        RoastRequest request = SubsvrDB.Companion.buildRoastRequest(new SortSpec());
        request.setModel(model);
        return ProfileRepository.getInstance().service.userProfiles(request)
                .execute().body().getBody("profiles", ProfileListData.class).getContent();
    }

    static FragMineByDevice page(MineActivity activity, int index) {
        // Goes through the mine_container fragment's primary navigation fragment, which holds the
        // pages as its children.
        Fragment list = activity.getSupportFragmentManager().findFragmentById(R.id.mine_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        // Returns null until the page at index has been created, which is why callers await a
        // non-null result.
        return (FragMineByDevice) list.getChildFragmentManager().findFragmentByTag("f" + index);
    }

    @Test
    public void aSavedProfileShowsUnderItsModelAndDeleteRemovesIt() throws Exception {
        // One R2 profile is saved, and the cloud listing confirms it before the screen opens.
        saveProfile("R2-110v-300g-mid");
        assertEquals(1, cloudProfiles("R2").size());
        MineActivity activity = TestScreens.start(MineActivity.class, null);
        TestSession.await(() -> page(activity, 0) != null && page(activity, 0).getView() != null);
        RecyclerView r1 = page(activity, 0).getView().findViewById(R.id.resultList);
        // Waits out the whole await period on a condition that never holds, giving page 0 time to
        // load before the negative check; the result is ignored.
        TestSession.await(() -> false);
        // Page 0 lists R1, so the R2 profile must be absent there.
        assertFalse(TestScreens.texts(r1).contains("R2 110v 300g mid"));

        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab 1 shows the R2 page, where the saved profile must appear.
        tabs.getTabAt(1).select();
        assertTrue(TestSession.await(() -> page(activity, 1) != null && page(activity, 1).getView() != null
                && TestScreens.texts(page(activity, 1).getView()).contains("R2 110v 300g mid")));

        FragMineByDevice r2 = page(activity, 1);
        RecyclerView list = r2.getView().findViewById(R.id.resultList);
        // mIdBtn on the first row opens the delete confirmation, which is added under the child
        // tag "k0".
        list.getChildAt(0).findViewById(R.id.mIdBtn).performClick();
        TestSession.await(() -> r2.getChildFragmentManager().findFragmentByTag("k0") != null);
        DialogFragment confirm = (DialogFragment) r2.getChildFragmentManager().findFragmentByTag("k0");
        // Confirming must drop the profile from both the list and the cloud, and the list stays
        // visible after it empties.
        confirm.getDialog().findViewById(R.id.confirm_button_2).performClick();
        assertTrue(TestSession.await(() -> !TestScreens.texts(list).contains("R2 110v 300g mid")));
        assertEquals(0, cloudProfiles("R2").size());
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    @Test
    public void theFilterFormNarrowsMyProfilesToTheRoastChosen() throws Exception {
        // One dark and one light R1 profile give the filter something to remove.
        saveProfile("R1-150g-dark");
        saveProfile("R1-150g-light");
        MineActivity activity = TestScreens.start(MineActivity.class, null);
        assertTrue(TestSession.await(() -> page(activity, 0) != null && page(activity, 0).getView() != null
                && TestScreens.texts(page(activity, 0).getView()).contains("R1 150g light")));
        // The filter menu shows a form with a checkbox for each roast level; unchecking light and
        // medium leaves only dark checked.
        shadowOf(activity).clickMenuItem(R.id.action_filter);
        assertTrue(TestSession.await(() -> activity.findViewById(R.id.lightBox) != null));
        ((CheckBox) activity.findViewById(R.id.lightBox)).setChecked(false);
        ((CheckBox) activity.findViewById(R.id.mediumBox)).setChecked(false);
        // Both conditions sit in one await because the page reloads after Apply, and a read
        // between the two could see a half-updated list.
        activity.findViewById(R.id.applyButton).performClick();
        assertTrue(TestSession.await(() -> page(activity, 0) != null && page(activity, 0).getView() != null
                && TestScreens.texts(page(activity, 0).getView()).contains("R1 150g dark")
                && !TestScreens.texts(page(activity, 0).getView()).contains("R1 150g light")));
    }

    /** Opens Mine on the R1 page and taps the name of its first profile, which offers the share dialog. */
    private static ShareEmailDialog shareFirstR1Profile(MineActivity activity) throws Exception {
        assertTrue(TestSession.await(() -> page(activity, 0) != null && page(activity, 0).getView() != null
                && TestScreens.texts(page(activity, 0).getView()).contains("R1 150g dark")));
        FragMineByDevice r1 = page(activity, 0);
        ((RecyclerView) r1.getView().findViewById(R.id.resultList)).getChildAt(0).findViewById(R.id.mNameBtn).performClick();
        // Tapping the profile name adds ShareEmailDialog to the page's child fragments under the
        // tag "FragMineByDevice".
        assertTrue(TestSession.await(() -> r1.getChildFragmentManager().findFragmentByTag("FragMineByDevice") != null));
        return (ShareEmailDialog) r1.getChildFragmentManager().findFragmentByTag("FragMineByDevice");
    }

    /** B's inbox, opened on the tab of shared profiles. */
    private static ShareInboxActivity profileInbox(UserEntity b) throws Exception {
        // The sender's screens are closed before use(b) switches to the recipient's account.
        TestScreens.closeAll();
        ShareInboxActivityTest.use(b);
        ShareInboxActivity inbox = TestScreens.start(ShareInboxActivity.class, null);
        ((TabLayout) inbox.findViewById(R.id.id_0556)).getTabAt(1).select();
        // Tab 1 of the inbox holds shared profiles; callers read its view, so it must exist first.
        assertTrue(TestSession.await(() -> ShareInboxActivityTest.tab(inbox, 1) != null && ShareInboxActivityTest.tab(inbox, 1).getView() != null));
        return inbox;
    }

    @Test
    public void aProfileSentByEmailReachesTheOtherAccountsInbox() throws Exception {
        // The first sign-in creates the recipient b, and its e-mail is read while b is current;
        // the second sign-in makes the sender, who saves and shares.
        UserEntity b = TestSession.signIn();
        String to = ShareInboxActivityTest.email();
        TestSession.signIn();
        saveProfile("R1-150g-dark");
        MineActivity activity = TestScreens.start(MineActivity.class, null);
        Dialog share = shareFirstR1Profile(activity).getDialog();
        // bt_tk_back is clicked before the e-mail field and the send button are used.
        share.findViewById(R.id.bt_tk_back).performClick();
        EditText email = share.findViewById(R.id.ed_finput);
        View send = share.findViewById(R.id.bt_sendinput);
        // A leading space keeps send disabled, which shows that the address is checked without
        // trimming.
        email.setText(" " + to);
        assertFalse(send.isEnabled()); // EmailTextWatcher takes the whole text as typed
        email.setText(to);
        assertTrue(send.isEnabled());
        send.performClick();
        // The toast text confirms that the send finished before the inbox is checked.
        assertTrue(TestSession.await(() -> activity.getString(R.string.share_roastProfile_sent).equals(ShadowToast.getTextOfLatestToast())));

        ShareInboxActivity inbox = profileInbox(b);
        assertTrue(TestSession.await(() -> TestScreens.texts(ShareInboxActivityTest.tab(inbox, 1).getView()).contains("R1 150g dark")));
    }

    @Test
    public void aShareLinkIsOfferedAndAnotherAccountAddsItsProfileByIt() throws Exception {
        UserEntity b = TestSession.signIn();
        TestSession.signIn();
        saveProfile("R1-150g-dark");
        MineActivity activity = TestScreens.start(MineActivity.class, null);
        // bt_tk_confirm takes the link route: the activity starts a chooser whose wrapped intent
        // carries the link as EXTRA_TEXT.
        shareFirstR1Profile(activity).getDialog().findViewById(R.id.bt_tk_confirm).performClick();
        assertTrue(TestSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);

        ShareInboxActivity inbox = profileInbox(b);
        // Before the link is used, b's inbox must not list the profile yet.
        assertFalse(TestScreens.texts(ShareInboxActivityTest.tab(inbox, 1).getView()).contains("R1 150g dark"));
        // add_item opens the add dialog tagged "FragShareProfileList", where the link is pasted
        // and secondButton submits it.
        shadowOf(inbox).clickMenuItem(R.id.add_item);
        assertTrue(TestSession.await(() -> inbox.getSupportFragmentManager().findFragmentByTag("FragShareProfileList") != null));
        Dialog add = ((DialogFragment) inbox.getSupportFragmentManager().findFragmentByTag("FragShareProfileList")).getDialog();
        ((EditText) add.findViewById(R.id.input)).setText(link);
        add.findViewById(R.id.secondButton).performClick();
        assertTrue(TestSession.await(() -> TestScreens.texts(ShareInboxActivityTest.tab(inbox, 1).getView()).contains("R1 150g dark")));
        // The list hears the outcome and says that the profile was added.
        assertTrue(TestSession.await(() -> inbox.getSupportFragmentManager().findFragmentByTag("ShareProfileAddDialog") != null));
    }
}
