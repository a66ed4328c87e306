/*
 * Drives an account with a vendor.example address from HomeActivity to TestFirmwareActivity and
 * through one roaster command. The order matters: SubsvrRtk, SubsvrDevice and SubsvrDB are made
 * unbindable, permissions are granted, RoasterStandIn.inRange() is called and the session is
 * signed in, all before HomeActivity is built. The drawer icon is then tapped
 * Common.click_node_http times, and the title tap starts the test screen. A bind to SubsvrBle
 * sends the roaster's MAC through the GtBleInterface binder. Last, the test waits for
 * AppContainer's device spec, presses light-on and reads the status and command-name texts.
 */
package com.norlabex.mars.subactivity;

import static com.norlabex.mars.subactivity.ConnectDeviceActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.TextView;

import com.norlabex.mars.Common;
import com.norlabex.mars.GtBleInterface;
import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.R;
import com.norlabex.mars.RoasterStandIn;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.subservice.SubsvrBle;
import com.norlabex.mars.subservice.SubsvrDB;
import com.norlabex.mars.subservice.SubsvrDevice;
import com.norlabex.mars.subservice.SubsvrRtk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

import container.AppContainer;

@RunWith(RobolectricTestRunner.class)
public class TestFirmwareActivityTest {

    @Test
    public void aVendorAccountOpensTheTestScreenWhoseCommandsTheRoasterAnswers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{SubsvrRtk.class, SubsvrDevice.class, SubsvrDB.class}) {
            // declareComponentUnbindable makes bindService fail for each of these three services
            // under Robolectric, so HomeActivity runs without them. Of the services named in this
            // test, only SubsvrBle stays bindable.
            shadowOf(app).declareComponentUnbindable(new ComponentName(app, c));
        }
        ConnectDeviceActivityTest.grantPermissions();
        RoasterStandIn.inRange();
        // A random eight-character local part gives each run an address it has not used before.
        TestSession.signIn("dev" + UUID.randomUUID().toString().substring(0, 8) + "@vendor.example");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        until(() -> false, 3);
        // The drawer header's icon counts taps; from the seventh on, the developer options are announced.
        for (int i = 0; i < Common.click_node_http; i++) home.findViewById(R.id.average_image).performClick();
        // The device_mode text must end with a newline followed by the current value of
        // Common.currentClickCount after the taps.
        assertTrue(((TextView) home.findViewById(R.id.device_mode)).getText().toString().endsWith("\n" + Common.currentClickCount));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("개발자 옵션"));

        home.findViewById(R.id.title_text).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(TestFirmwareActivity.class.getName(), started.getComponent().getClassName());
        TestFirmwareActivity screen = Robolectric.buildActivity(TestFirmwareActivity.class, started).setup().get();

        // The roaster is connected through the BLE service's binder, as after a firmware update.
        app.bindService(new Intent(app, SubsvrBle.class).setAction(GtBleInterface.class.getName()), new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder service) {
                try {
                    GtBleInterface.Stub.asInterface(service).sendCommand(RoasterStandIn.MAC);
                } catch (RemoteException e) {
                    // A failed remote call is rethrown as an AssertionError so that it fails the
                    // test instead of being lost inside the callback.
                    throw new AssertionError(e);
                }
            }

            @Override public void onServiceDisconnected(ComponentName name) {
            }
        }, Context.BIND_AUTO_CREATE);
        // The wait allows up to 50 rounds for AppContainer's deviceSpec to be set by the
        // connection made above.
        assertTrue(until(() -> AppContainer.getInstance().deviceSpec.getValue() != null, 50));

        screen.findViewById(R.id.light_on_button).performClick();
        TextView light = screen.findViewById(R.id.light_status_text);
        assertTrue(until(() -> light.getText().length() > 0, 30));
        assertEquals("L1OK", light.getText().toString());
        assertEquals("LIGHT ON", ((TextView) screen.findViewById(R.id.command_name_text)).getText().toString());
    }
}
