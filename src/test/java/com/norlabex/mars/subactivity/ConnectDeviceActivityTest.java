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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norlabex.mars.R;
import com.norlabex.mars.RoasterStandIn;
import com.norlabex.mars.beans.device.DeviceModel;
import com.norlabex.mars.fragments.BleScanFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import container.AppContainer;

@RunWith(RobolectricTestRunner.class)
public class ConnectDeviceActivityTest {

    @Test
    public void scanListsTheRoasterAndConnectingShowsItsModel() throws Exception {
        grantPermissions();
        RoasterStandIn.inRange();
        ConnectDeviceActivity activity = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        until(() -> false, 5);
        activity.findViewById(R.id.button).performClick();
        until(() -> false, 5);
        BleScanFragment scan = (BleScanFragment) activity.getSupportFragmentManager().findFragmentByTag("f_device_scanning");
        RecyclerView list = scan.requireView().findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());

        scan.onItemClick(0);
        scan.requireView().findViewById(R.id.button).performClick();
        assertTrue(until(() -> AppContainer.getInstance().deviceSpec.getValue() != null, 50));
        assertEquals(RoasterStandIn.MAC, AppContainer.getInstance().connectedDevice.getValue().getMac());
        assertEquals("f_device_connected", activity.currentTag);
        TextView model = activity.getFragDeviceConnect().requireView().findViewById(R.id.text_view5);
        assertEquals(DeviceModel.R1.name(), model.getText().toString());
    }

    @Test
    public void withoutPermissionOrBluetoothNoScanStarts() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RoasterStandIn.inRange();
        ConnectDeviceActivity activity = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        activity.findViewById(R.id.button).performClick();
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.BLUETOOTH_SCAN));

        grantPermissions();
        shadowOf(app.getSystemService(BluetoothManager.class).getAdapter()).setEnabled(false);
        activity.findViewById(R.id.button).performClick();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("f_device_scanning"));
    }

    static void grantPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** Lets the app and the roaster run until the condition holds, at most tries steps of 200 ms. */
    static boolean until(BooleanSupplier condition, int tries) throws InterruptedException {
        for (int i = 0; i < tries && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
        return condition.getAsBoolean();
    }
}
