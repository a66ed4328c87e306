package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.Common;
import com.norlabex.mars.RoasterStandIn;
import com.norlabex.mars.fragments.FragRoast;
import com.norlabex.mars.fragments.dialog.BleDeviceScanDialog;
import com.norlabex.mars.fragments.dialog.RoasterReconnectDialog;
import com.norlabex.mars.mpchart.RoastCombinedChart;
import com.norlabex.mars.viewmodel.RoastViewModel;
import com.norlabex.mars.viewmodel.RoastViewModel.RoastingStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import roaster.SimulatedRoaster;

@RunWith(RobolectricTestRunner.class)
public class RoastActivityTest {
    private SimulatedRoaster roaster;
    private FragRoast fragment;
    private RoastViewModel viewModel;

    @Test
    public void aRoastGetsItsCurveAndIsStoredWhenStopped() throws Exception {
        startRoasting();
        RoastCombinedChart chart = find(fragment.requireView(), RoastCombinedChart.class);
        for (int i = 0; i < 40 && chart.celsiusEntries.size() < 2; i++) run(() -> false, 1, 300);
        assertTrue(chart.celsiusEntries.size() >= 2);
        assertTrue(viewModel.getTemperature() > 0);

        click("Stop");
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.Cooling, 10, 30));
        int[] records = {0};
        for (int i = 0; i < 50 && records[0] == 0; i++) {
            Thread query = new Thread(() -> {
                try (Cursor c = viewModel.getDataSource().getDatabase().query("SELECT COUNT(*) FROM local_record", null)) {
                    records[0] = c.moveToFirst() ? c.getInt(0) : 0;
                }
            });
            query.start();
            query.join();
            run(() -> false, 1, 100);
        }
        assertEquals(1, records[0]);
        assertNotNull(viewModel.getRoastUploadData().getResultId());
    }

    @Test
    public void losingTheRoasterMidRoastOffersToReconnect() throws Exception {
        startRoasting();
        RoasterStandIn.switchOff(roaster);
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.Unknown, 10, 30));
        assertEquals(RoasterStandIn.MAC, viewModel.getDeviceMacLive().getValue());
        assertNotNull(fragment.getChildFragmentManager().findFragmentByTag(RoasterReconnectDialog.Companion.getTAG()));
    }

    /**
     * Opens the roast screen as FragHome's start button does (the bundled manual R1 profile: 80 %
     * heat for 15 minutes), connects the roaster from the screen's device picker, starts, waits
     * for the preheat and puts the beans in.
     */
    private void startRoasting() throws Exception {
        ApiStandIn.url();
        ConnectDeviceActivityTest.grantPermissions();
        roaster = RoasterStandIn.inRange();
        Common.isTestBuild = true;
        RoastActivity activity = Robolectric.buildActivity(RoastActivity.class).setup().get();
        run(() -> false, 3, 30);
        fragment = activity.roastFragment;
        viewModel = fragment.getViewModel();
        BleDeviceScanDialog picker = fragment.getBleScanDialog();
        assertEquals(1, picker.getDevices().size());
        picker.onItemClick(0);
        picker.getBinding().retryButton.performClick();
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.Idle, 20, 30));

        click("Start");
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.WaitingPutBeans, 300, 10));
        fragment.getBinding3I().button.performClick();
        assertTrue(run(() -> viewModel.getRoastingStatusLive().getValue() == RoastingStatus.Roasting, 10, 30));
    }

    private void click(String label) {
        Button button = find(fragment.requireView(), Button.class, label);
        assertTrue(label, button.isEnabled());
        button.performClick();
    }

    /** Steps of one second of app and roaster time, each letting realMillis of real time pass. */
    private static boolean run(BooleanSupplier condition, int tries, long realMillis) throws InterruptedException {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(realMillis);
        }
        return condition.getAsBoolean();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        return find(view, type, null);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((Button) view).getText()))) return type.cast(view);
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }
}
