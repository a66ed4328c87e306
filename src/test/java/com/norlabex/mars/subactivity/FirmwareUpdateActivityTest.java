package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.norlabex.mars.R;
import com.norlabex.mars.RoasterStandIn;
import com.norlabex.mars.beans.OtaInfo$STATE;
import com.norlabex.mars.fragments.BleScanFragment;
import com.norlabex.mars.subservice.SubsvrRtk;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;

import app.util.FilePaths;
import roaster.SimulatedRoaster;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateActivityTest {
    /** Image version 1.1.0.0, packed as the app reads it. */
    private static final int VERSION_1_1 = 1 | (1 << 4);
    private ActivityController<FirmwareUpdateActivity> screen;

    /** Ends the DFU controller, which is one per process. */
    @After
    public void closeUpdateScreen() {
        if (screen != null) screen.destroy();
    }

    @Test
    public void anOfferedUpdateIsSentToTheRoaster() throws Exception {
        SimulatedRoaster roaster = RoasterStandIn.inRange();
        FirmwareUpdateActivity update = offerUpdate(1);
        assertEquals(OtaInfo$STATE.OTA_SUCCESS, update.otaState);
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());
        assertEquals("1.1.0.0", roaster.firmware());
    }

    /**
     * Puts an image for the given product (1 = R1) where the app looks for it, connects the R1
     * roaster from ConnectDeviceActivity, follows it to the update screen it offers, and confirms.
     */
    private FirmwareUpdateActivity offerUpdate(int product) throws Exception {
        ConnectDeviceActivityTest.grantPermissions();
        Robolectric.setupService(SubsvrRtk.class);
        ByteBuffer image = ByteBuffer.allocate(12 + 300).order(ByteOrder.LITTLE_ENDIAN);
        image.putShort((short) product).put((byte) 5).put((byte) 0).putShort((short) 0x300).putShort((short) 1).putInt(VERSION_1_1);
        for (String dir : new String[]{FilePaths.firmwareDirR1, FilePaths.firmwareDirA}) {
            new File(dir).mkdirs();
            Files.write(new File(dir, "roaster.bin").toPath(), image.array());
        }
        ConnectDeviceActivity connect = Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get();
        ConnectDeviceActivityTest.until(() -> false, 5);
        connect.findViewById(R.id.button).performClick();
        ConnectDeviceActivityTest.until(() -> false, 5);
        BleScanFragment scan = (BleScanFragment) connect.getSupportFragmentManager().findFragmentByTag("f_device_scanning");
        scan.onItemClick(0);
        scan.requireView().findViewById(R.id.button).performClick();
        ConnectDeviceActivityTest.until(() -> shadowOf(connect).peekNextStartedActivityForResult() != null, 100);
        Intent offered = shadowOf(connect).getNextStartedActivity();
        assertNotNull(offered);

        screen = Robolectric.buildActivity(FirmwareUpdateActivity.class, offered).setup();
        FirmwareUpdateActivity update = screen.get();
        ConnectDeviceActivityTest.until(() -> false, 10);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        for (int i = 0; i < 400 && update.otaState == OtaInfo$STATE.OTA_PROCESSING; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
        }
        return update;
    }
}
