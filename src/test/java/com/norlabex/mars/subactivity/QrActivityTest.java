package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.fragment.app.DialogFragment;

import com.sydatix.camerax_mlkit_pack.CameraxManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.norlabex.mars.TestSession;

@RunWith(RobolectricTestRunner.class)
public class QrActivityTest {

    /** With the camera permission but no camera, the analyser opens with its notice, CameraX finds no camera and nothing is bound. */
    @Test
    public void startsWithoutACamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        try (ActivityController<QrActivity> controller = Robolectric.buildActivity(QrActivity.class).setup()) {
            QrActivity activity = controller.get();
            CameraxManager camera = activity.getCameraManager();
            assertNotNull(camera);
            assertTrue(TestSession.await(() -> camera.getCameraProvider() != null));
            assertTrue(camera.getCameraProvider().getAvailableCameraInfos().isEmpty());
            assertTrue(((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("AnalyzerInfoDialog")).getDialog().isShowing());
            assertFalse(activity.isFinishing());
        }
    }
}
