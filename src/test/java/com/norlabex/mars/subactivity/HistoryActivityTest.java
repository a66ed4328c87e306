package com.norlabex.mars.subactivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.google.gson.Gson;
import com.norlabex.mars.Common;
import com.norlabex.mars.MarsApplication;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.AppRoastProfile;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.beans.cofeebean.CoffeeRawBean;
import com.norlabex.mars.beans.cofeebean.Country;
import com.norlabex.mars.beans.cofeebean.Process;
import com.norlabex.mars.beans.cofeebean.Region;
import com.norlabex.mars.beans.roast.Heat;
import com.norlabex.mars.beans.roast.Profile;
import com.norlabex.mars.beans.searchhistory.FilterFunction;
import com.norlabex.mars.fragments.FragHistoryList;
import com.norlabex.mars.fragments.FragHistoryListSelected;
import com.norlabex.mars.fragments.FragHistoryTwicVs;
import com.norlabex.mars.fragments.FragHistoryTwiceVsChart;
import com.norlabex.mars.fragments.FragSearchUserHistory;
import com.norlabex.mars.fragments.dialog.EditHistoryDialogkt;
import com.norlabex.mars.fragments.dialog.ShareAccountDialog;
import com.norlabex.mars.fragments.dialog.SubscriptionPromptDialog;
import com.norlabex.mars.mpchart.HistoryResultLineChart;
import com.norlabex.mars.mpchart.ResultVsChart;
import com.norlabex.mars.persistence.entity.FilterCondition;
import com.norlabex.mars.persistence.entity.UserEntity;

import apiserver.ApiServer;
import app.benefits.RegisterRequest;
import com.norlabex.mars.repository.roast.UserRepository;
import app.network.callback.ProfileRepository;
import com.norlabex.mars.repository.roast.RoastRepository;
import container.AppContainer;
import roast.beans.ResultListData;
import roast.beans.RoastDataRecord;
import roast.beans.RoastRecord;
import roast.beans.RoastResult;
import roast.beans.UserDataRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.concurrent.Executors;

/**
 * Roast history: records from the cloud in the list, a record's detail with its curve, editing its notes, deleting
 * one, roasting it again, sharing it, filtering, comparing two and exporting by e-mail (the last two for paying tiers).
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    /**
     * Set by open; list is the history's RecyclerView, whose row texts the tests wait on.
     */
    private HistoryActivity activity;
    private RecyclerView list;
    /**
     * The user signed in by setUp. tier changes this user's group and saves it.
     */
    private UserEntity user;

    @After
    public void tearDown() throws Exception {
        // Closes every screen opened in the test, so activities and dialogs do not carry over into
        // the next one.
        TestScreens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSession.noBoundServices();
        user = TestSession.signIn();
        // As on a later start, once the server has confirmed the stored sign-in (UserRepository.fetchUserInfo):
        // deletions and exports then go to the cloud.
        AppContainer.getInstance().saveEmail("confirmed");
        // Every test starts with this one roast on the cloud, which the list shows as R1 150g
        // dark.
        postRoast("R1-150g-dark");
    }

    /** Opens the history as the home screen does and waits until the cloud's roasts are listed. */
    private void open(String... names) throws Exception {
        // Started with no intent, as the home screen opens it.
        activity = TestScreens.start(HistoryActivity.class, null);
        list = activity.findViewById(R.id.recyclerView);
        // containsAll keeps the wait going until every requested name is shown, not just the
        // first.
        assertTrue(TestSession.await(() -> TestScreens.texts(list).containsAll(Arrays.asList(names))));
    }

    /** The user's tier as a purchase would leave it (only test code sets it). */
    private void tier(Groups group) throws Exception {
        user.setGroup(group);
        MarsApplication app = (MarsApplication) RuntimeEnvironment.getApplication();
        // The save runs off the main thread and get() waits for it, so the screen opened next
        // reads the new group.
        Executors.newSingleThreadExecutor().submit(() -> app.getRepository().saveUser(user)).get();
    }

    /** The screen shown in the history's navigation host. */
    private Fragment shown() {
        // The primary navigation fragment of the host's child manager is the destination currently
        // shown. Tests cast it to the screen type they expect.
        return activity.getSupportFragmentManager().findFragmentById(R.id.history_container)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** A finished roast of an official profile as the roast screen uploads it: an eleven-point curve and notes. */
    static String postRoast(String asset) throws Exception {
        // The asset Official/<asset>.json is parsed into the roast's Profile.
        String json = new String(RuntimeEnvironment.getApplication().getAssets().open("Official/" + asset + ".json").readAllBytes());
        RoastDataRecord roast = new RoastDataRecord();
        roast.setEndTime(new Date());
        roast.setTotalTime(600);
        ArrayList<Heat> curve = new ArrayList<>();
        // Points every 60 s from 0 to 600 inclusive give 11 points, the count the detail chart and
        // curves() check for. Temperatures run from 100 to 250 (100 + t / 4).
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
        // The raw bean's region and country set here are what the detail screen shows as its
        // varietal text.
        user.setCoffeeRawBean(new CoffeeRawBean(Country.ET, Process.GA, Region.AF));
        RoastResult result = new RoastResult();
        result.setProfile(new Gson().fromJson(json, Profile.class));
        result.setRoastData(roast);
        result.setUsersData(user);
        // The post runs synchronously through execute(), so the roast is on the server before the
        // caller goes on. The id comes from the body's "result" entry.
        return ProfileRepository.getInstance().service.postResult(result).execute().body()
                .getBody("result", RoastResult.class).getResultId();
    }

    @Test
    public void aRoastOnTheCloudOpensWithItsCurveAndNotes() throws Exception {
        open("R1 150g dark");
        TestScreens.tapRow(list, 0);
        // Robolectric only records the started intent, so the test starts the detail screen itself
        // from it.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(HistoryDetailActivity.class.getName(), detail.getComponent().getClassName());

        HistoryDetailActivity screen = TestScreens.start(HistoryDetailActivity.class, detail);
        TextView note = screen.findViewById(R.id.tv_history_note);
        // The notes load after the screen starts, so the check waits for them.
        assertTrue(TestSession.await(() -> "bright, a little sharp".contentEquals(note.getText())));
        TextView bean = screen.findViewById(R.id.tv_history_varietal);
        // The varietal reads the region's market value, a space, then the country's name.
        assertEquals(screen.getString(R.string.global_market_value_af) + " " + screen.getString(R.string.locale_region_country_ethiopia), bean.getText().toString());
        HistoryResultLineChart chart = screen.findViewById(R.id.history_line_chart);
        // Which entry list holds the curve depends on Common.isCloudEnabled, but either way all 11
        // posted points must be there.
        assertEquals(11, Common.isCloudEnabled ? chart.roastEntries.size() : chart.convertedRoastEntries.size());
    }

    @Test
    public void deleteRemovesTheRoastFromTheCloudAndTheList() throws Exception {
        open("R1 150g dark");
        // The row's tertiary button asks for confirmation in a dialog tagged k0 on the history
        // fragment.
        list.getChildAt(0).findViewById(R.id.tertiaryButton).performClick();
        Fragment history = shown();
        assertTrue(TestSession.await(() -> history.getChildFragmentManager().findFragmentByTag("k0") != null));
        DialogFragment confirm = (DialogFragment) history.getChildFragmentManager().findFragmentByTag("k0");
        confirm.getDialog().findViewById(R.id.confirm_button_2).performClick();

        assertTrue(TestSession.await(() -> !TestScreens.texts(list).contains("R1 150g dark")));
        // setUp's roast was the only one, so after the delete the cloud holds none.
        assertEquals(0, cloud().size());
    }

    @Test
    public void notesEditedInTheDetailReachTheCloud() throws Exception {
        // The edit menu item is checked only after tier has raised the user to ROLE_LV3.
        tier(Groups.ROLE_LV3);
        open("R1 150g dark");
        TestScreens.tapRow(list, 0);
        HistoryDetailActivity screen = TestScreens.start(HistoryDetailActivity.class, shadowOf(activity).getNextStartedActivity());
        TextView note = screen.findViewById(R.id.tv_history_note);
        assertTrue(TestSession.await(() -> "bright, a little sharp".contentEquals(note.getText())));

        // Editing is offered to the paying tiers.
        assertTrue(TestSession.await(() -> shadowOf(screen).getOptionsMenu().findItem(R.id.action_history_edit).isVisible()));
        shadowOf(screen).clickMenuItem(R.id.action_history_edit);
        assertTrue(TestSession.await(() -> screen.getSupportFragmentManager().findFragmentByTag(EditHistoryDialogkt.class.getName()) != null));
        EditHistoryDialogkt edit = (EditHistoryDialogkt) screen.getSupportFragmentManager()
                .findFragmentByTag(EditHistoryDialogkt.class.getName());
        edit.edNote.setText("rounder, more body");
        // A humidity that is no whole number disables Finish instead of crashing the dialog.
        edit.edHumidityValue.setText("5.5");
        assertFalse(edit.btnFinish.isEnabled());
        edit.edHumidityValue.setText("55");
        // Restoring a whole number re-enables Finish before it is pressed.
        edit.btnFinish.performClick();

        assertTrue(TestSession.await(() -> "rounder, more body".contentEquals(note.getText())));
        // The new note must appear both in the detail text and in the record on the cloud.
        assertTrue(TestSession.await(() -> cloud().get(0).getUsersData().getNote().equals("rounder, more body")));
    }

    @Test
    public void roastAgainOpensTheRoastScreenWithTheRecordsProfileReadOnly() throws Exception {
        open("R1 150g dark");
        // The row's primary button starts RoastActivity for another roast of the same record.
        list.getChildAt(0).findViewById(R.id.primaryButton).performClick();
        Intent roast = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoastActivity.class.getName(), roast.getComponent().getClassName());
        AppRoastProfile profile = (AppRoastProfile) roast.getBundleExtra(Common.keyBundle).getSerializable(Common.keyProfile);
        assertEquals("R1 150g dark", profile.getName());
        // The profile arrives serialized under Common.keyProfile inside the bundle, and it is
        // marked read-only.
        assertTrue(profile.isReadOnly());
    }

    @Test
    public void aFilterOnAnotherModelLeavesTheR1RoastOut() throws Exception {
        open("R1 150g dark");
        shadowOf(activity).clickMenuItem(R.id.filterMenuItem);
        assertTrue(TestSession.await(() -> shown() instanceof FragSearchUserHistory));
        FragSearchUserHistory filter = (FragSearchUserHistory) shown();
        // Entry 2 of the first spinner picks the other model, whose list header the test later
        // expects to start with R2.
        filter.getBinding().spinnerOne.setSelection(2);
        // Idling the main looper runs the selection callback the spinner posts, so the choice is
        // in place when Apply is tapped.
        shadowOf(getMainLooper()).idle();
        filter.getBinding().applyButton.performClick();

        assertTrue(TestSession.await(() -> shown() instanceof FragHistoryList && shown().getView() != null));
        RecyclerView filtered = shown().getView().findViewById(R.id.recyclerView);
        assertTrue(TestSession.await(() -> ((FragHistoryList) shown()).getBinding().includedHeader.titleText.getText().toString().startsWith("R2")));
        // The filtered list holds at most one item, and the R1 roast must not be among them.
        assertTrue(TestSession.await(() -> filtered.getAdapter().getItemCount() <= 1));
        assertFalse(TestScreens.texts(filtered).contains("R1 150g dark"));
    }

    @Test
    public void aFreeUserIsOfferedTheSubscriptionInsteadOfCompareOrExport() throws Exception {
        open("R1 150g dark");
        FragHistoryList history = (FragHistoryList) shown();
        // secondButton starts comparing and firstButton exporting. For a free user both show the
        // subscription prompt, tagged FragHistoryList.
        history.getBinding().secondButton.performClick();
        assertTrue(TestSession.await(() -> history.getChildFragmentManager().findFragmentByTag("FragHistoryList") instanceof SubscriptionPromptDialog));
        ((DialogFragment) history.getChildFragmentManager().findFragmentByTag("FragHistoryList")).dismissNow();
        history.getBinding().firstButton.performClick();
        assertTrue(TestSession.await(() -> history.getChildFragmentManager().findFragmentByTag("FragHistoryList") instanceof SubscriptionPromptDialog));
        // The same history fragment is still shown, so neither tap navigated.
        assertSame(history, shown());
    }

    @Test
    public void twoChosenRoastsAreComparedOnOneChart() throws Exception {
        tier(Groups.ROLE_LV3);
        // A second roast is posted so that there are two to compare.
        postRoast("R1-110-light");
        open("R1 150g dark", "R1 110 light");
        FragHistoryList history = (FragHistoryList) shown();
        // The tap follows only once getCanEdit reports true for the paying tier.
        assertTrue(TestSession.await(() -> history.getCanEdit()));
        history.getBinding().secondButton.performClick();
        assertTrue(TestSession.await(() -> shown() instanceof FragHistoryListSelected));
        FragHistoryListSelected select = (FragHistoryListSelected) shown();
        RecyclerView rows = select.getBinding().recyclerView;
        assertTrue(TestSession.await(() -> rows.getAdapter().getItemCount() == 2));

        // None or one roast chosen: comparing stays off, and the screen asks for two.
        assertFalse(select.getBinding().secondaryButton.isEnabled());
        // With nothing chosen, the empty text asks for two roasts.
        assertEquals(activity.getString(R.string.need_select_two), select.getBinding().emptyText.getText().toString());
        TestScreens.tapRow(rows, 0);
        assertFalse(select.getBinding().secondaryButton.isEnabled());
        TestScreens.tapRow(rows, 1);
        // Only the second choice enables comparing.
        assertTrue(select.getBinding().secondaryButton.isEnabled());
        select.getBinding().secondaryButton.performClick();

        assertTrue(TestSession.await(() -> shown() instanceof FragHistoryTwicVs));
        FragHistoryTwicVs vs = (FragHistoryTwicVs) shown();
        assertTrue(TestSession.await(() -> !vs.getBinding().labelTwo.getText().toString().isEmpty()));
        // The labels are compared as a set, because the order in which the two roasts get labelled
        // is not fixed here.
        assertEquals(new HashSet<>(Arrays.asList("R1 150g dark", "R1 110 light")),
                new HashSet<>(Arrays.asList(vs.getBinding().labelOne.getText().toString(), vs.getBinding().labelTwo.getText().toString())));
        // Both posted 11-point curves must be drawn with a name.
        assertEquals(2, curves(vs.getBinding().chart));
        // A tap on the chart opens both on the full chart.
        vs.getBinding().chart.performClick();
        assertTrue(TestSession.await(() -> shown() instanceof FragHistoryTwiceVsChart && shown().getView() != null));
        ResultVsChart full = ((FragHistoryTwiceVsChart) shown()).getBinding().chart;
        assertTrue(TestSession.await(() -> curves(full) == 2));
    }

    /** The roast curves of eleven points the chart draws (one named line per record). */
    private static long curves(ResultVsChart chart) {
        // Returns zero while the chart has no data yet, so a wait on the count keeps polling
        // instead of throwing.
        if (chart.getData() == null) return 0;
        // Only line sets with exactly 11 entries and a non-empty label count. For two posted
        // roasts the result is 2; sets of other sizes and unnamed lines are left out.
        return ((CombinedData) chart.getData()).getLineData().getDataSets().stream()
                .filter(set -> set.getEntryCount() == 11 && !((DataSet) set).getLabel().isEmpty()).count();
    }

    @Test
    public void exportMailsTheChosenRoastsToTheAccount() throws Exception {
        tier(Groups.ROLE_LV3);
        open("R1 150g dark");
        FragHistoryList history = (FragHistoryList) shown();
        assertTrue(TestSession.await(() -> history.getCanEdit()));
        history.getBinding().firstButton.performClick();
        assertTrue(TestSession.await(() -> shown() instanceof FragHistoryListSelected));
        FragHistoryListSelected select = (FragHistoryListSelected) shown();
        RecyclerView rows = select.getBinding().recyclerView;
        assertTrue(TestSession.await(() -> rows.getAdapter().getItemCount() == 1));
        // Export stays off until a roast is chosen.
        assertFalse(select.getBinding().refreshButton.isEnabled());
        TestScreens.tapRow(rows, 0);
        select.getBinding().refreshButton.performClick();

        // The mail must go to the account's user id and name the chosen roast in its body.
        assertTrue(TestSession.await(() -> ApiServer.sentMails().stream().anyMatch(m -> m.get("to").equals(user.getUserId())
                && m.get("body").contains("R1 150g dark"))));
        // A dialog tagged FragHistoryListSelected then appears, and the export button is enabled
        // again.
        assertTrue(TestSession.await(() -> select.getChildFragmentManager().findFragmentByTag("FragHistoryListSelected") != null));
        assertTrue(select.getBinding().refreshButton.isEnabled());
    }

    @Test
    public void aRoastSharedToAnotherAccountIsDelivered() throws Exception {
        // System.nanoTime gives a new address on each run, so the sign-up never meets an account
        // left by an earlier run.
        String friend = "f" + System.nanoTime() + "@example.com";
        RegisterRequest form = new RegisterRequest();
        form.setEmail(friend);
        form.setPassword("secret123");
        // The friend's account is created directly through the API before the share.
        UserRepository.INSTANCE.getUserApi().signUp(form).execute();
        open("R1 150g dark");
        // The row's secondary button opens the share dialog tagged ShareUserResultDialog.
        list.getChildAt(0).findViewById(R.id.secondaryButton).performClick();
        Fragment history = shown();
        assertTrue(TestSession.await(() -> history.getChildFragmentManager().findFragmentByTag("ShareUserResultDialog") != null));
        ShareAccountDialog share = (ShareAccountDialog) history.getChildFragmentManager().findFragmentByTag("ShareUserResultDialog");
        share.getBinding().searchInput.setText(friend);
        // Entering the friend's address and pressing the third button sends the roast.
        share.getBinding().thirdButton.performClick();

        String delivered = activity.getString(R.string.ShareResultOkInfo);
        // Success shows as a dialog tagged FragHistoryList whose text holds ShareResultOkInfo.
        assertTrue(TestSession.await(() -> history.getChildFragmentManager().findFragmentByTag("FragHistoryList") instanceof DialogFragment
                && TestScreens.texts(((DialogFragment) history.getChildFragmentManager().findFragmentByTag("FragHistoryList"))
                .getDialog().getWindow().getDecorView()).contains(delivered)));
    }

    /** The user's roasts as the cloud holds them. */
    private static java.util.List<RoastRecord> cloud() {
        try {
            // The History filter condition, turned into a paging request, selects the user's
            // roasts. The content of the "results" entry is returned.
            return RoastRepository.INSTANCE.getApi()
                    .searchResults(FilterCondition.Factory.INSTANCE.create(FilterFunction.History).toPaging())
                    .execute().body().getBody("results", ResultListData.class).getContent();
        } catch (java.io.IOException e) {
            // IOException is rethrown unchecked, so callers, including wait lambdas, need not
            // handle it.
            throw new java.io.UncheckedIOException(e);
        }
    }
}
