/*
 * Robolectric tests of the firmware update flow against a simulated roaster in range. Each test
 * connects through ConnectDeviceActivity with connectFrom until that screen starts another one.
 * confirm then opens FirmwareUpdateActivity, accepts its warning and waits for the transfer to
 * end, after which the test reads the state, the progress and the roaster's version. Setup first
 * resets the per-process DFU controller, and closeUpdateScreen takes down the screen that confirm
 * stored in the screen field.
 */
package com.norlabex.mars.subactivity;

import static com.norlabex.mars.subactivity.ConnectDeviceActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.widget.ProgressBar;

import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.RoasterStandIn;
import com.norlabex.mars.beans.OtaInfo$STATE;
import com.norlabex.mars.fragments.BleScanFragment;
import com.norlabex.mars.subservice.SubsvrRtk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import app.util.FilePaths;
import container.AppContainer;
import roaster.SimulatedRoaster;

@RunWith(RobolectricTestRunner.class)
public class FirmwareUpdateActivityTest {
    private SimulatedRoaster roaster;
    /**
     * Stored by confirm so that the update screen can be taken down after the test.
     */
    private ActivityController<FirmwareUpdateActivity> screen;

    /**
     * The DFU controller is one per process and may still hold an earlier test's application:
     * the app's own exit path ends it (SubsvrRtk 1102 attaches to it, 1103 stops it, as
     * HomeActivity does). SubsvrRtk then stays up, as HomeActivity keeps it bound.
     */
    @Before
    public void inRangeWithAFreshDfuController() throws Exception {
        ApiStandIn.url();
        ConnectDeviceActivityTest.grantPermissions();
        roaster = RoasterStandIn.inRange();
        Messenger rtk = new Messenger(Robolectric.setupService(SubsvrRtk.class).onBind(null));
        rtk.send(Message.obtain(null, 1102));
        rtk.send(Message.obtain(null, 1103));
        // A condition that never holds makes until use its whole allowance, which gives the two
        // messages time to be handled.
        until(() -> false, 1);
    }

    @After
    public void closeUpdateScreen() {
        // The field is null when a test ended before confirm ran.
        if (screen != null) screen.pause().stop().destroy();
    }

    @Test
    public void aLinkedUpdateIsDownloadedSentAndTheRoasterComesBackOnTheNewVersion() throws Exception {
        // The deep link names the image the app is to fetch.
        Intent link = new Intent().putExtra("deeplinkFirmwareVersion", "20260601.bin");
        ConnectDeviceActivity connect = connectFrom(Robolectric.buildActivity(ConnectDeviceActivity.class, link).setup().get());
        ShadowActivity.IntentForResult offered = shadowOf(connect).getNextStartedActivityForResult();
        assertEquals(679, offered.requestCode);
        // The image path arrives in the bundle under Common.keyFirmware. It must be the link's
        // file name inside the app's cache directory.
        File downloaded = new File(offered.intent.getBundleExtra(Common.keyBundle).getString(Common.keyFirmware));
        assertEquals(new File(connect.getCacheDir(), "20260601.bin"), downloaded);

        FirmwareUpdateActivity update = confirm(offered.intent);
        assertEquals(OtaInfo$STATE.OTA_SUCCESS, update.otaState);
        // A full progress bar of 100 and the new version on the roaster show that the whole image
        // was sent and applied.
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.progressBar)).getProgress());
        assertEquals("1.1.0.0", roaster.firmware());
        assertEquals(Activity.RESULT_OK, shadowOf(update).getResultCode());

        // The roaster restarts on its new firmware; the result makes the app connect it again.
        RoasterStandIn.switchOff(roaster);
        // The update screen's result is handed back to the connect screen, as the system would do
        // on return. The test then waits for the live firmware value to read 1.1.0.0.
        shadowOf(connect).receiveResult(offered.intent, Activity.RESULT_OK, shadowOf(update).getResultIntent());
        assertTrue(until(() -> "1.1.0.0".equals(AppContainer.getInstance().firmwareLive.getValue()), 50));
    }

    @Test
    public void anOfferedImageForAnotherModelIsRefusedByTheRoaster() throws Exception {
        // An image of the M2 model, newer than the roaster's, where the automatic check and the update screen look.
        ByteBuffer image = ByteBuffer.allocate(12 + 100).order(ByteOrder.LITTLE_ENDIAN);
        // The fields written fill the first 12 bytes in little-endian order, and the 100 bytes
        // after them stay zero as allocate left them.
        image.putShort((short) 2).put((byte) 5).put((byte) 0).putShort((short) 0x300).putShort((short) 1).putInt(2 | (1 << 4));
        // The same file goes into both firmware directories, so the image is found whichever one
        // is looked in.
        for (String dir : new String[]{FilePaths.firmwareDirR1, FilePaths.firmwareDirA}) {
            new File(dir).mkdirs();
            Files.write(new File(dir, "roaster.bin").toPath(), image.array());
        }
        // There is no deep link here, so the update can only come from the image files written
        // above.
        ConnectDeviceActivity connect = connectFrom(Robolectric.buildActivity(ConnectDeviceActivity.class).setup().get());

        FirmwareUpdateActivity update = confirm(shadowOf(connect).getNextStartedActivity());
        assertEquals(OtaInfo$STATE.OTA_ERROR, update.otaState);
        // After the refusal the screen stays open and the roaster keeps 1.0.0.0.
        assertFalse(update.isFinishing());
        assertEquals("1.0.0.0", roaster.firmware());
    }

    /** Scans, picks the roaster and connects it; returns once the screen has started another one. */
    private static ConnectDeviceActivity connectFrom(ConnectDeviceActivity connect) throws Exception {
        // Lets the screen settle before its button is tapped.
        until(() -> false, 5);
        connect.findViewById(R.id.button).performClick();
        until(() -> false, 5);
        // The scan list is the fragment tagged f_device_scanning, and index 0 picks the first
        // device it found.
        BleScanFragment scan = (BleScanFragment) connect.getSupportFragmentManager().findFragmentByTag("f_device_scanning");
        scan.onItemClick(0);
        scan.requireView().findViewById(R.id.button).performClick();
        // peek leaves the intent queued, so the caller can still take it with
        // getNextStartedActivity or getNextStartedActivityForResult.
        assertTrue(until(() -> shadowOf(connect).peekNextStartedActivityForResult() != null, 100));
        return connect;
    }

    /** Opens the update screen, confirms its warning and lets the transfer run to its end. */
    private FirmwareUpdateActivity confirm(Intent intent) throws Exception {
        screen = Robolectric.buildActivity(FirmwareUpdateActivity.class, intent).setup();
        FirmwareUpdateActivity update = screen.get();
        // Waits until the screen holds the device's info before the warning's OK is tapped.
        until(() -> update.deviceInfo != null, 50);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Returns once the state has left OTA_PROCESSING, whether it ended in success or error.
        // The caller asserts which one.
        until(() -> update.otaState != OtaInfo$STATE.OTA_PROCESSING, 200);
        return update;
    }
}
