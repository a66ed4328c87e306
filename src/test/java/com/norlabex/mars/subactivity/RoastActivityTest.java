/*
 * Drives the roast screen from end to end in Robolectric against the SimulatedRoaster that
 * RoasterStandIn.inRange() returns. Each roasting test goes through connectAndStart, which builds
 * RoastActivity, picks the one scanned device and presses Start. It then goes through
 * startRoasting, which waits for WaitingPutBeans and presses the beans button. The tests then work
 * FragRoast's buttons, chart and dialogs, and check RoastViewModel, the chart entries and the
 * commands the roaster logged. The helpers fill the fields roaster, fragment, viewModel and
 * temperatureAtBeans, so a test must call one of them first. App time moves only through run,
 * which idles the main looper one second per step and sleeps real time so that work on other
 * threads can answer.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.RoasterStandIn;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.ControlHeatInfo;
import com.norlabex.mars.fragments.FragRoast;
import com.norlabex.mars.fragments.dialog.BleDeviceScanDialog;
import com.norlabex.mars.fragments.dialog.RoastSettingsDialog;
import com.norlabex.mars.fragments.dialog.RoasterReconnectDialog;
import com.norlabex.mars.mpchart.RoastCombinedChart;
import com.norlabex.mars.viewmodel.RoastViewModel;
import com.norlabex.mars.viewmodel.RoastViewModel.RoastingStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import roaster.SimulatedRoaster;

@RunWith(RobolectricTestRunner.class)
public class RoastActivityTest {
    /**
     * Set in connectAndStart. The tests read its logged commands, stored profile rows, state and
     * temperature from it.
     */
    private SimulatedRoaster roaster;
    /**
     * Taken from the built activity's roastFragment; find searches its view tree for buttons and
     * the chart.
     */
    private FragRoast fragment;
    private RoastViewModel viewModel;
    /**
     * The roaster's temperature at the moment the status reached WaitingPutBeans, recorded before
     * the beans go in.
     */
    private int temperatureAtBeans;

    /** An official profile opened from the official list preheats to its temperature and roasts with its rows sent: its curve grows, a crack sends its crack settings and Stop stores the record. */
    @Test
    public void anOfficialProfileRoastsWithItsRowsAndIsStoredWhenStopped() throws Exception {
        // Passing a real intent makes connectAndStart leave Common.isTestBuild false, so the
        // screen takes the profile from the intent rather than the bundled manual one.
        startRoasting(OfficialActivityTest.roastIntentOfAnOfficialR1Profile());
        assertEquals("Official", viewModel.getProfile2().getRole().name());
        // Column 0 of a D row is its continuous time and column 1 its heat power (see the packet
        // test). Both must be positive for row 0 of the D and F families, which shows the profile
        // rows reached the roaster.
        for (char family : new char[]{'D', 'F'}) {
            assertTrue(roaster.profileRow(family, 0)[0] > 0 && roaster.profileRow(family, 0)[1] > 0);
        }
        RoastCombinedChart chart = find(fragment.requireView(), RoastCombinedChart.class);
        // Each pass calls run with a never-true condition and one try, which is exactly one second
        // of app time. Up to 40 passes are allowed until the curve has two points.
        for (int i = 0; i < 40 && chart.celsiusEntries.size() < 2; i++) run(() -> false, 1, 300);
        assertTrue(chart.celsiusEntries.size() >= 2);
        assertTrue(viewModel.getTemperature() > 0);
        // A tap on the curve of a loaded profile does not crash the roast screen.
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, form a single tap at (100, 100) on the
        // chart.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // The beans were put in only once the roaster had reached at least the profile's preheat
        // temperature.
        assertTrue(temperatureAtBeans >= viewModel.getProfile2().getPreHeat().getTemperature());

        tapCrackOnceAllowed();
        int crackPower = viewModel.getProfile2().getCrackConfig().getHeatpower();
        assertTrue(crackPower > 0);
        // Within five steps, the last reading must carry the crack config's heat power together
        // with a nonzero drum speed.
        assertTrue(run(() -> viewModel.getLastHeat().getHeatpower() == crackPower && viewModel.getLastHeat().getDrumspeed() > 0, 5, 30));

        click("Stop");
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.Cooling, 10, 30));
        // A one-element array, so that the lambda running on the query thread can write the count.
        int[] records = {0};
        for (int i = 0; i < 50 && records[0] == 0; i++) {
            // The count query runs on its own thread. join both waits for it and makes records[0]
            // visible to this thread.
            Thread query = new Thread(() -> {
                try (Cursor c = viewModel.getDataSource().getDatabase().query("SELECT COUNT(*) FROM local_record", null)) {
                    records[0] = c.moveToFirst() ? c.getInt(0) : 0;
                }
            });
            query.start();
            query.join();
            // Advancing the main looper between attempts lets the store after Stop go on. There
            // are at most 50 attempts.
            run(() -> false, 1, 100);
        }
        // Exactly one local record means Stop stored the roast once.
        assertEquals(1, records[0]);
        assertNotNull(viewModel.getRoastUploadData().getResultId());
    }

    /** Back from a pause in which the scan permission was withdrawn, the roaster picker no longer lists the roaster it had found. */
    @Test
    public void thePickerDropsItsRowsWhenItResumesWithoutAScan() throws Exception {
        ActivityController<RoastActivity> screen = screenWithPicker();
        RecyclerView list = screen.get().roastFragment.getBleScanDialog().getBinding().recyclerView;
        // One row, for the single roaster that RoasterStandIn put in range.
        assertEquals(1, list.getChildCount());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.BLUETOOTH_SCAN);
        // Pausing and resuming makes the picker check the scan permission again, which is now
        // denied.
        screen.pause().resume();
        run(() -> false, 3, 30);
        assertEquals(0, list.getChildCount());
    }

    /** A connect that fails while the screen is in the background closes the picker and leaves its notice, without a crash. */
    @Test
    public void aConnectFailingInTheBackgroundClosesThePicker() throws Exception {
        ActivityController<RoastActivity> screen = screenWithPicker();
        BleDeviceScanDialog picker = screen.get().roastFragment.getBleScanDialog();
        // Selecting row 0 and pressing retry starts the connect. With the adapter disabled, that
        // connect fails.
        picker.onItemClick(0);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        picker.getBinding().retryButton.performClick();
        // Pausing, stopping and saving state puts the activity in the background before the
        // failure is handled.
        screen.pause().stop().saveInstanceState(new Bundle());
        assertTrue(run(() -> !picker.isAdded(), 20, 30));
        // The picker instance is no longer added, yet the manager still holds a fragment under the
        // picker's tag. That fragment is the notice.
        assertNotNull(screen.get().getSupportFragmentManager().findFragmentByTag(BleDeviceScanDialog.Companion.getTAG()));
    }

    /** The roast screen as FragHome's start button opens it, its picker listing the roaster in range. */
    private static ActivityController<RoastActivity> screenWithPicker() throws Exception {
        ConnectDeviceActivityTest.grantPermissions();
        RoasterStandIn.inRange();
        // Setting isTestBuild to true here matches what the start button sets, so the bundled
        // manual profile is loaded.
        Common.isTestBuild = true;
        ActivityController<RoastActivity> screen = Robolectric.buildActivity(RoastActivity.class).setup();
        // Three one-second steps give the scan time to list the roaster.
        run(() -> false, 3, 30);
        return screen;
    }

    /**
     * Switching the roaster off mid-roast must turn the status to Unknown, keep the roaster's MAC
     * and show RoasterReconnectDialog in the fragment's child manager.
     */
    @Test
    public void losingTheRoasterMidRoastOffersToReconnect() throws Exception {
        startRoasting();
        RoasterStandIn.switchOff(roaster);
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.Unknown, 10, 30));
        assertEquals(RoasterStandIn.MAC, viewModel.getDeviceMacLive().getValue());
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag(RoasterReconnectDialog.Companion.getTAG()));
    }

    /** Start sends the profile packet by packet (fan, heat power, drum), each answered, before the preheat. */
    @Test
    public void theProfilePacketsAllReachTheRoasterBeforeThePreheat() throws Exception {
        connectAndStart();
        // Waits up to 60 steps for the roaster to reach PREHEATING, which it does only after
        // HPSTART.
        assertTrue(run(() -> roaster.state() == SimulatedRoaster.State.PREHEATING, 60, 30));
        List<String> commands = roaster.commands();
        // If HPSTART was never sent, indexOf returns -1 and subList throws, which fails the test.
        List<String> beforeStart = commands.subList(0, commands.indexOf("HPSTART"));
        for (String family : new String[]{"F", "D", "R"}) {
            // Each of the F, D and R families must have sent packets 0 to 4 before HPSTART. The
            // family letter and packet number together serve as the failure message.
            for (int packet = 0; packet < 5; packet++) assertTrue(family + packet, beforeStart.contains(family + packet));
        }
        // The first planned heat of the loaded profile must match row 0 as the roaster stored it:
        // its time and power in the D row, its fan speed in the F row.
        ControlHeatInfo first = viewModel.getProfile2().getPlannedHeats().get(0);
        assertEquals((int) first.getContinuousTime(), roaster.profileRow('D', 0)[0]);
        assertEquals(first.getHeatpower(), roaster.profileRow('D', 0)[1]);
        assertEquals(first.getFanspeed(), roaster.profileRow('F', 0)[1]);
    }

    /** First crack, once allowed, is marked on the curve and in the record, and its settings go to the roaster. */
    @Test
    public void aFirstCrackLandsOnTheCurveAndTheRecord() throws Exception {
        startRoasting();
        tapCrackOnceAllowed();
        run(() -> false, 2, 30);
        RoastCombinedChart chart = find(fragment.requireView(), RoastCombinedChart.class);
        assertEquals(1, chart.crackEntries.size());
        // The crack marker sits at the height of the latest temperature point, within 0.1.
        assertEquals(chart.celsiusEntries.get(chart.celsiusEntries.size() - 1).getY(), chart.crackEntries.get(0).getY(), 0.1);
        assertEquals(1, viewModel.getHistoryRoastData().getCrackList().size());
        assertEquals(RoastingStatus.Crack1, viewModel.getRoastingStatusLive().getValue());
        assertTrue(roaster.commands().contains("CRACK"));
    }

    /** A heat power set in the control dialog reaches the roaster, whose next reading carries it. */
    @Test
    public void aManualHeatChangeShowsInTheNextReading() throws Exception {
        startRoasting();
        click(fragment.getString(R.string.control_setting));
        run(() -> false, 1, 30);
        RoastSettingsDialog dialog = (RoastSettingsDialog) fragment.getChildFragmentManager()
                .findFragmentByTag(RoastSettingsDialog.class.getSimpleName());
        // Two taps on heat minus. wanted is the dialog's heat power after those taps.
        dialog.heatMinus.performClick();
        dialog.heatMinus.performClick();
        int wanted = dialog.heatInfo.getHeatpower();
        assertTrue(run(() -> viewModel.getLastHeat().getTemperature() > 0, 10, 30));
        // A reading arrives before the save and does not yet carry wanted, so the later match must
        // come from the save.
        assertNotEquals(wanted, viewModel.getLastHeat().getHeatpower());
        dialog.saveButton.performClick();
        // Allows ten steps, each with 50 ms of real time, for the roaster to report the saved
        // power.
        assertTrue(run(() -> viewModel.getLastHeat().getHeatpower() == wanted, 10, 50));
    }

    /** A profile opened from Mine to roast is shared from the roast screen's menu by the link the stand-in makes. */
    @Test
    public void theShareMenuHandsOnTheProfilesLinkFromTheStandIn() throws Exception {
        TestSession.signIn();
        RoasterStandIn.inRange();
        // The id of the saved profile. The shared link must not contain it in plain form.
        String id = MineActivityTest.saveProfile("R1-150g-dark").getProfileId();
        MineActivity mine = TestScreens.start(MineActivity.class, null);
        // Waits until the first Mine page has a view showing the profile's name, where spaces
        // stand in place of the dashes.
        assertTrue(TestSession.await(() -> MineActivityTest.page(mine, 0) != null && MineActivityTest.page(mine, 0).getView() != null
                && TestScreens.texts(MineActivityTest.page(mine, 0).getView()).contains("R1 150g dark")));
        TestScreens.tapRow(MineActivityTest.page(mine, 0).getView().findViewById(R.id.resultList), 0);
        assertTrue(TestSession.await(() -> shadowOf(mine).peekNextStartedActivity() != null));
        // The RoastActivity is built from the intent that tapping the Mine row started.
        RoastActivity roast = TestScreens.start(RoastActivity.class, shadowOf(mine).getNextStartedActivity());
        shadowOf(roast).clickMenuItem(R.id.share);
        // The share menu item opens a dialog tagged "m2" in the fragment's child manager.
        // Confirming it starts the share.
        assertTrue(TestSession.await(() -> roast.roastFragment.getChildFragmentManager().findFragmentByTag("m2") != null));
        ((DialogFragment) roast.roastFragment.getChildFragmentManager().findFragmentByTag("m2")).getDialog()
                .findViewById(R.id.bt_tk_confirm).performClick();
        assertTrue(TestSession.await(() -> shadowOf(roast).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(roast).getNextStartedActivity();
        // The started intent is a chooser that wraps the send intent in EXTRA_INTENT. The link is
        // that intent's EXTRA_TEXT.
        String link = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith(Common.webUrl) && !link.contains(id));
        TestScreens.closeAll();
    }

    /**
     * Opens the roast screen as FragHome's start button does (the bundled manual R1 profile: 80 %
     * heat for 15 minutes), connects the roaster from the screen's device picker, starts, waits
     * for the preheat and puts the beans in.
     */
    private void startRoasting() throws Exception {
        startRoasting(null);
    }

    /** The same with the roast screen opened by the given intent (null: as FragHome's start button opens it). */
    private void startRoasting(Intent intent) throws Exception {
        connectAndStart(intent);
        // Preheat can take long: up to 300 one-second steps, each with only 10 ms of real time.
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.WaitingPutBeans, 300, 10));
        temperatureAtBeans = roaster.temperature();
        // The beans button of the fragment's binding moves the status from WaitingPutBeans to
        // Roasting.
        fragment.getBinding3I().button.performClick();
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.Roasting, 10, 30));
    }

    private void connectAndStart() throws Exception {
        connectAndStart(null);
    }

    private void connectAndStart(Intent intent) throws Exception {
        ApiStandIn.url();
        ConnectDeviceActivityTest.grantPermissions();
        roaster = RoasterStandIn.inRange();
        Common.isTestBuild = intent == null; // FragHome's start button sets it: the bundled manual profile
        // setup() runs create, start and resume, so the fragment and its device picker exist right
        // after this line.
        RoastActivity activity = Robolectric.buildActivity(RoastActivity.class, intent).setup().get();
        run(() -> false, 3, 30);
        fragment = activity.roastFragment;
        viewModel = fragment.getViewModel();
        BleDeviceScanDialog picker = fragment.getBleScanDialog();
        // The picker must list exactly the one roaster in range before row 0 is chosen.
        assertEquals(1, picker.getDevices().size());
        picker.onItemClick(0);
        // The retry button starts the connect to the chosen device. Idle then means the roaster is
        // connected and ready for Start.
        picker.getBinding().retryButton.performClick();
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.Idle, 20, 30));

        click("Start");
    }

    private void tapCrackOnceAllowed() throws InterruptedException {
        Button crack = find(fragment.requireView(), Button.class, fragment.getString(R.string.crack));
        // The crack button is disabled early in a roast. This waits up to 120 steps for it to
        // become enabled.
        assertTrue(run(crack::isEnabled, 120, 50));
        crack.performClick();
    }

    private void click(String label) {
        Button button = find(fragment.requireView(), Button.class, label);
        // A disabled button fails the test with its label as the message, rather than letting the
        // click be ignored.
        assertTrue(label, button.isEnabled());
        button.performClick();
    }

    /** Steps of one second of app and roaster time, each letting realMillis of real time pass. */
    private static boolean run(BooleanSupplier condition, int tries, long realMillis) throws InterruptedException {
        // The condition is checked before each step, so a condition that already holds costs no
        // time. For example, run(() -> false, 3, 30) advances three seconds of app time and sleeps
        // about 90 ms.
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(realMillis);
        }
        // The condition is checked once more after the last step, so a change made by that step
        // still counts.
        return condition.getAsBoolean();
    }

    /**
     * Returns the first view of the given type in a depth-first, parent-before-children walk, or
     * null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        // When text is given, a view of the type matches only if its text as a Button equals the
        // text.
        if (type.isInstance(view) && (text == null || text.contentEquals(((Button) view).getText()))) return type.cast(view);
        // A view that is not a group and does not match ends this branch of the search.
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }
}
