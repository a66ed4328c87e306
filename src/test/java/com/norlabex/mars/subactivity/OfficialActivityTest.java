/*
 * Covers OfficialActivity's type page and the lists behind its rows: the advance list, the
 * official list that HomeActivity's database service fills from assets, the distributors row and
 * the guest login prompt. open starts the activity, waits for its four type rows and taps one;
 * loaded and listed read back what the paging list holds and what it shows.
 * roastIntentOfAnOfficialR1Profile is public and static so other tests can get a ready roast
 * intent; it builds its own instance and closes all screens before returning.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.BoundServices;
import com.norlabex.mars.Common;
import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.AppRoastProfile;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.fragments.dialog.LoginPromptDialog;
import com.norlabex.mars.persistence.db.AppDatabase;

import app.entity.LocalProfileEntity;
import app.network.callback.DatabaseRepository;
import container.AppContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Official profiles: the type page, the advance list served by the stand-in, and the level gates on them. */
@RunWith(RobolectricTestRunner.class)
public class OfficialActivityTest {
    private OfficialActivity activity;

    @After
    public void tearDown() throws Exception {
        TestScreens.closeAll();
    }

    /**
     * The type list must show its four rows before one is tapped; the tests use row 0 for
     * official, 1 for advance and 3 for distributors.
     */
    private RecyclerView open(int typeRow) throws Exception {
        activity = TestScreens.start(OfficialActivity.class, null);
        RecyclerView types = activity.findViewById(R.id.recycler_view_2);
        assertTrue(TestSession.await(() -> types.getChildCount() == 4));
        TestScreens.tapRow(types, typeRow);
        // The await's result is not asserted, so for a guest the method returns null, as the
        // login-prompt test expects.
        TestSession.await(() -> activity.findViewById(R.id.history_list) != null);
        return activity.findViewById(R.id.history_list);
    }

    @Test
    public void advanceListShowsTheStandInsProfilesAndOpensOneFromLevel3() throws Exception {
        TestSession.signIn();
        RecyclerView list = open(1);
        assertTrue(TestSession.await(() -> TestScreens.texts(list).contains("Sumatra honey dark")));
        assertTrue(TestScreens.texts(list).containsAll(java.util.List.of("Ethiopia washed light", "Brazil natural medium")));

        // A level-1 user gets the notice instead of the roast screen.
        TestScreens.tapRow(list, 0);
        // Waits out the whole period so any started screen or overlay has time to appear before
        // the negative checks.
        TestSession.await(() -> false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.overlay).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Raising the current user's group to ROLE_LV3 in place lets the same row open the roast
        // screen; the profile arrives as a Serializable inside the Common.keyBundle bundle.
        AppContainer.getInstance().currentUser.getValue().setGroup(Groups.ROLE_LV3);
        TestScreens.tapRow(list, 0);
        assertTrue(TestSession.await(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent roast = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoastActivity.class.getName(), roast.getComponent().getClassName());
        AppRoastProfile profile = (AppRoastProfile) roast.getBundleExtra(Common.keyBundle).getSerializable(Common.keyProfile);
        assertNotNull(profile);
    }

    /** The profiles the list has loaded so far. */
    private java.util.List<LocalProfileEntity> loaded() {
        RecyclerView list = activity.findViewById(R.id.history_list);
        // Returns an empty list while the list or its adapter is absent, so awaits can poll it
        // before the screen exists; snapshot holds only the items paged in so far.
        return list == null || list.getAdapter() == null ? java.util.List.of()
                : ((androidx.paging.PagingDataAdapter<LocalProfileEntity, ?>) list.getAdapter()).snapshot().getItems();
    }

    /** Home binds SubsvrDB, whose job 21 stores the official profiles of the assets; the Official row lists them. */
    private RecyclerView openTheOfficialsThatHomeLoads() throws Exception {
        // ApiStandIn.url() and BoundServices.install() set up the network address and the services
        // that Home binds in this path.
        ApiStandIn.url();
        BoundServices.install();
        AppDatabase.instance = null; // a database of an earlier test, not the one this home's services open
        // DatabaseRepository's singleton is cleared along with AppDatabase's so both reopen with
        // this home's services.
        DatabaseRepository.instance = null;
        TestSession.newProcess();
        HomeActivity home = TestScreens.start(HomeActivity.class, null);
        // getDbMessenger becomes non-null once Home has bound the database service, and the
        // official list is opened only after that.
        assertTrue(TestSession.await(() -> home.getDbMessenger() != null));
        open(0);
        // This await takes an extra argument of 300, as the service must store the official
        // profiles before any R1 row is paged in.
        assertTrue(TestSession.await(() -> loaded().stream().anyMatch(p -> p.getSupportModel().name().equals("R1")), 300));
        return activity.findViewById(R.id.history_list);
    }

    /** What tapping the first official R1 profile in that list starts: the roast screen with the profile. */
    public static Intent roastIntentOfAnOfficialR1Profile() throws Exception {
        // A new instance is needed because open sets the instance field activity, which the static
        // caller has no other way to reach.
        OfficialActivityTest test = new OfficialActivityTest();
        RecyclerView list = test.openTheOfficialsThatHomeLoads();
        // Scans the laid-out rows for the first text starting with "R1 "; the loop has no upper
        // bound, so at least one such row must be on screen.
        int row = 0;
        while (!TestScreens.texts(list.getChildAt(row)).stream().anyMatch(t -> t.startsWith("R1 "))) row++;
        TestScreens.tapRow(list, row);
        assertTrue(TestSession.await(() -> shadowOf(test.activity).peekNextStartedActivity() != null));
        Intent roast = shadowOf(test.activity).getNextStartedActivity();
        // All screens are closed before the intent is returned, so the caller starts with none
        // open.
        TestScreens.closeAll();
        return roast;
    }

    @Test
    public void officialProfilesLoadedByTheDbServiceAreListedAndFiltered() throws Exception {
        openTheOfficialsThatHomeLoads();
        // Waits for a 220 V profile to be loaded so the filter below has something to remove.
        assertTrue(TestSession.await(() -> loaded().stream().anyMatch(p -> p.getSupportVoltage().equals("AC220"))));
        shadowOf(activity).clickMenuItem(R.id.actionSearch);
        assertTrue(TestSession.await(() -> activity.findViewById(R.id.id_0512) != null));
        ((Spinner) activity.findViewById(R.id.id_0512)).setSelection(2); // R2 (0 is the hint)
        ((Spinner) activity.findViewById(R.id.id_0513)).setSelection(1); // 110V
        // id_0189 must become enabled once a model and a voltage are both chosen; clicking it
        // applies the filter.
        assertTrue(TestSession.await(() -> activity.findViewById(R.id.id_0189).isEnabled()));
        activity.findViewById(R.id.id_0189).performClick();
        // The list held R1 and 220 V profiles; now every one it has loaded is an R2 for 110 V (or all voltages).
        assertTrue(TestSession.await(() -> !loaded().isEmpty() && loaded().stream().allMatch(p -> p.getSupportModel().name().equals("R2")
                && (p.getSupportVoltage().equals("AC110") || p.getSupportVoltage().equals("GA")))));
        // Besides every loaded row fitting the filter, a known R2 110 V profile must actually be
        // shown.
        assertTrue(TestSession.await(() -> listed().contains("R2 110v 200g light")));
    }

    private java.util.List<String> listed() {
        RecyclerView list = activity.findViewById(R.id.history_list);
        // Empty while history_list is absent, so awaits can poll it at any time.
        return list == null ? java.util.List.of() : TestScreens.texts(list);
    }

    /** Picks the R2 roaster on the advance filter form, with or without dark roasts, and confirms. */
    private void filterAdvanceForR2(boolean dark) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.actionSearch);
        assertTrue(TestSession.await(() -> activity.findViewById(R.id.spinnerA) != null));
        ((Spinner) activity.findViewById(R.id.spinnerA)).setSelection(2); // 0 is the hint
        ((CheckBox) activity.findViewById(R.id.checkA)).setChecked(dark);
        // confirmButton must become enabled once a roaster is picked.
        assertTrue(TestSession.await(() -> activity.findViewById(R.id.confirmButton).isEnabled()));
        activity.findViewById(R.id.confirmButton).performClick();
        assertTrue(TestSession.await(() -> activity.findViewById(R.id.history_list) != null));
    }

    @Test
    public void theAdvanceFilterNarrowsTheStandInsListAndAnEmptyResultOffersTheRecommended() throws Exception {
        TestSession.signIn();
        open(1);
        assertTrue(TestSession.await(() -> listed().contains("Ethiopia washed light")));
        // With dark included, the R2 dark profile is the only one of the three that remains.
        filterAdvanceForR2(true);
        assertTrue(TestSession.await(() -> listed().contains("Sumatra honey dark")
                && !listed().contains("Ethiopia washed light") && !listed().contains("Brazil natural medium")));

        filterAdvanceForR2(false); // no R2 profile is light or medium
        // An empty result shows retry_button, and clicking it must bring the dark R2 profile back.
        assertTrue(TestSession.await(() -> activity.findViewById(R.id.retry_button).getVisibility() == View.VISIBLE
                && !listed().contains("Sumatra honey dark")));
        activity.findViewById(R.id.retry_button).performClick();
        assertTrue(TestSession.await(() -> listed().contains("Sumatra honey dark")));
    }

    @Test
    public void theDistributorsRowLeadsToItsListAndDetail() throws Exception {
        TestSession.signIn();
        activity = TestScreens.start(OfficialActivity.class, null);
        RecyclerView types = activity.findViewById(R.id.recycler_view_2);
        assertTrue(TestSession.await(() -> types.getChildCount() == 4));
        // Row 3 is distributors; tapping an item_distributor entry must open its detail with
        // text_info.
        TestScreens.tapRow(types, 3);
        assertTrue(TestSession.await(() -> activity.findViewById(R.id.item_distributor) != null));
        activity.findViewById(R.id.item_distributor).performClick();
        assertTrue(TestSession.await(() -> activity.findViewById(R.id.text_info) != null));
    }

    @Test
    public void aGuestGetsTheLoginPromptForAdvanceProfiles() throws Exception {
        // A fresh process has no signed-in user, so the advance row shows LoginPromptDialog in the
        // host fragment and no list.
        TestSession.newProcess();
        open(1);
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.officialFragmentContainer);
        assertTrue(host.getChildFragmentManager().findFragmentByTag("FragOfficialProfileType") instanceof LoginPromptDialog);
        assertNull(activity.findViewById(R.id.history_list));
    }
}
