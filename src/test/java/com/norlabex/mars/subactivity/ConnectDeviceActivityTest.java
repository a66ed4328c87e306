/*
 * Tests ConnectDeviceActivity's Bluetooth flow under Robolectric with RoasterStandIn in range:
 * scanning lists the roaster, choosing it connects and shows its model, meta written on the server
 * before connecting brings up the cleaning notice, and a missing permission or disabled Bluetooth
 * stops any scan. Each step alternates looper time with short real sleeps through until, so the
 * roaster and the server can answer, and grantPermissions grants whatever the manifest requests.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.RoasterStandIn;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.fragments.BleScanFragment;
import com.norlabex.mars.fragments.FragBleDeviceConnect;
import com.norlabex.mars.fragments.dialog.NoticeClearDeviceDialog;
import com.norlabex.mars.repository.roast.RoastRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.roaster.device.DeviceCleanModel;
import app.roaster.device.RoasterM0;
import app.roaster.device.UpdateDeviceCleanModel;
import container.AppContainer;

@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceActivityTest {

    @Test
    public void scanListsTheRoasterAndConnectingShowsItsModel() throws Exception {
        grantPermissions();
        RoasterStandIn.inRange();
        ConnectDeviceActivity activity = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        // The condition never holds, so this just runs five steps, 1 s of looper time, to let the
        // activity settle before the scan button is clicked.
        until(() -> false, 5);
        activity.findViewById(R.id.button).performClick();
        until(() -> false, 5);
        BleScanFragment scan = (BleScanFragment) activity.getSupportFragmentManager().findFragmentByTag("f_device_scanning");
        RecyclerView list = scan.requireView().findViewById(R.id.recycler_view);
        // Exactly one entry, the single roaster put in range.
        assertEquals(1, list.getAdapter().getItemCount());

        // Choosing the first entry and then pressing the fragment's button starts the connection.
        scan.onItemClick(0);
        scan.requireView().findViewById(R.id.button).performClick();
        // deviceSpec is set only when the connection has finished, so the wait allows up to 50
        // steps.
        assertTrue(until(() -> AppContainer.getInstance().deviceSpec.getValue() != null, 50));
        assertEquals(RoasterStandIn.MAC, AppContainer.getInstance().connectedDevice.getValue().getMac());
        // The activity must have switched its current fragment to the connected screen.
        assertEquals("f_device_connected", activity.currentTag);
        TextView model = activity.getFragDeviceConnect().requireView().findViewById(R.id.text_view5);
        assertEquals(DeviceModel.R1.name(), model.getText().toString());
    }

    /**
     * A roaster whose meta on the stand-in says its inside (chaff) weight reached the R1 limit gets the cleaning
     * notice once connected; "done" records the inside as cleaned on the stand-in, keeping the funnel count.
     */
    @Test
    public void aRoasterDueForCleaningGetsTheNoticeAndCleaningIsRecorded() throws Exception {
        ApiStandIn.url();
        Common.apiFirstCall.put(Common.Api.deviceCleanValueFromServer, false);
        // The meta is written on the server before the activity starts, so connecting reads it.
        RoastRepository.INSTANCE.getApi().updateRoasterMeta(
                new UpdateDeviceCleanModel(DeviceModel.R1, RoasterStandIn.MAC, "0064038400000000")).execute();
        grantPermissions();
        RoasterStandIn.inRange();
        ConnectDeviceActivity activity = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        activity.findViewById(R.id.button).performClick();
        until(() -> false, 5);
        BleScanFragment scan = (BleScanFragment) activity.getSupportFragmentManager().findFragmentByTag("f_device_scanning");
        scan.onItemClick(0);
        scan.requireView().findViewById(R.id.button).performClick();
        FragBleDeviceConnect connected = activity.getFragDeviceConnect();
        // The notice counts only once it is resumed, not merely created.
        assertTrue(until(() -> connected.getClearDeviceDialog() != null && connected.getClearDeviceDialog().isResumed(), 50));
        NoticeClearDeviceDialog notice = connected.getClearDeviceDialog();
        assertEquals(View.VISIBLE, notice.getBinding().topPanel.getVisibility());

        notice.requireView().findViewById(R.id.buttonConfirm).performClick();
        // Confirming must change the server's meta0 to this value, read back with standInMeta0
        // until it matches.
        assertTrue(until(() -> "0064000000000000".equals(standInMeta0()), 20));
        // The notice removes itself after the recording.
        assertTrue(until(() -> !notice.isAdded(), 10));
    }

    @Test
    public void withoutPermissionOrBluetoothNoScanStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RoasterStandIn.inRange();
        ConnectDeviceActivity activity = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        // Without granted permissions the click only requests them, and BLUETOOTH_SCAN must be
        // among them.
        activity.findViewById(R.id.button).performClick();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.BLUETOOTH_SCAN));

        grantPermissions();
        // Permissions are now granted but the adapter is off, so the click must ask to enable
        // Bluetooth instead of scanning.
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        activity.findViewById(R.id.button).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        // Neither case ever added the scan fragment.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("f_device_scanning"));
    }

    /** The roaster's meta0 as the stand-in keeps it, read the way the app asks for it. */
    private static String standInMeta0() {
        try {
            return RoastRepository.INSTANCE.getApi().getRoasterMeta(new DeviceCleanModel(DeviceModel.R1, RoasterStandIn.MAC))
                    .execute().body().getBody(RoastRepository.deviceCleanKey, RoasterM0.class).getMeta0();
        } catch (IOException e) {
            // The checked IOException is rethrown as an AssertionError so the method can be called
            // inside a BooleanSupplier, which cannot throw it.
            throw new AssertionError(e);
        }
    }

    static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the app's manifest requests, as read from its package info.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Lets the app and the roaster run until the condition holds, at most tries steps of 200 ms. */
    static boolean until(BooleanSupplier condition, int tries) throws InterruptedException {
        // The condition is tested before each step, so one that already holds costs no time; 50
        // tries allow up to 10 s of looper time and 1.5 s of real sleep.
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        // The last check is returned instead of failing, so callers assert on it or ignore it.
        return condition.getAsBoolean();
    }
}
