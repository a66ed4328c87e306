/*
 * Feeds still images to QrActivity's CameraxManager to check the bean-colour result and QR reading
 * without a camera. Before each test, camera permission is granted, the activity is set up, and
 * the test waits for a camera provider that lists no cameras and for the info dialog to show.
 * FileFrame turns a PNG, written from a solid or drawn bitmap, into an ImageProxy. The tests run
 * the manager's capture callback or analyzer with that frame on the manager's executor, then wait
 * for the frame to close and the screen to react.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.os.Looper;
import android.widget.TextView;

import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norlabex.mars.R;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.fragments.dialog.AverageResultDialog;
import com.sydatix.camerax_mlkit_pack.CameraxManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;

/**
 * The bean-colour analyser and its QR reading. There is no camera under Robolectric: CameraX starts and binds
 * nothing, and a frame made from an image file is handed to CameraxManager where CameraX would hand it (the
 * capture callback, the analysis analyzer) on the manager's executor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrActivityTest {
    /**
     * Kept so that close can destroy the activity after each test.
     */
    private ActivityController<QrActivity> controller;
    private QrActivity activity;
    private CameraxManager camera;

    @Before
    public void open() throws Exception {
        // Granted before setup so the activity already holds camera permission when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller = Robolectric.buildActivity(QrActivity.class).setup();
        activity = controller.get();
        camera = activity.getCameraManager();
        assertTrue(TestSession.await(() -> camera.getCameraProvider() != null));
        // An empty camera list confirms that nothing is bound, so frames reach the manager through
        // this test's helpers alone.
        assertTrue(camera.getCameraProvider().getAvailableCameraInfos().isEmpty());
        assertTrue(dialog("AnalyzerInfoDialog").getDialog().isShowing());
    }

    @After
    public void close() {
        controller.close();
    }

    /** A grey capture gives the correction of the code's formula, stored in prefs; the timed capture then shows the result. */
    @Test
    public void greyFrameGivesTheCorrectionAndTheResult() throws Exception {
        // The first OK dismisses the opening info dialog, and the capture then feeds a mid-grey
        // frame.
        clickOk(dialog("AnalyzerInfoDialog"));
        capture(frame(Color.rgb(120, 120, 120)));
        // After the capture button, the await needs both the stored correction and the reopened
        // info dialog before the values are read.
        activity.getBtnCapturePhoto().performClick();
        SharedPreferences prefs = activity.getSharedPreferences("MARS_PREF", Context.MODE_PRIVATE);
        assertTrue(TestSession.await(() -> prefs.contains("CorrectionBright") && showing("AnalyzerInfoDialog")));
        // grey 120: the grey matrix keeps 120 (0.299 + 0.587 + 0.114 = 1), luma is 120/255 of the same weights
        assertEquals((int) (171 - 120f), prefs.getInt("CorrectionValue", 0));
        // With 120/255 ≈ 0.4706, the expected brightness correction is 0.65 - 0.4706 ≈ 0.1794,
        // checked within 0.001.
        assertEquals(0.65f - 120 / 255f * (0.299f + 0.587f + 0.114f), prefs.getFloat("CorrectionBright", 0f), 1e-3);
        // The title is padded with five spaces on each side.
        assertEquals("     " + activity.getString(R.string.equivalentStd) + "     ", text(dialog("AnalyzerInfoDialog"), R.id.title_text_view_id));

        // score = 0.4706 * -478.91 + 0.1794 + (120 * 3.6823 + 51) - 52.06, nearest shade 2 adds 5: about 220, very light
        clickOk(dialog("AnalyzerInfoDialog"));
        // btnTurnGary runs the analysis, which opens AnalyzerResultDialog.
        activity.findViewById(R.id.btnTurnGary).performClick();
        assertTrue(TestSession.await(() -> showing("AnalyzerResultDialog")));
        assertEquals(activity.getString(R.string.question) + "：" + activity.getString(R.string.very_light),
                text(dialog("AnalyzerResultDialog"), R.id.answer_text));
    }

    /** A black capture has all three channels under their limits: the warning forces "very dark". */
    @Test
    public void blackFrameIsWarnedAsVeryDark() throws Exception {
        clickOk(dialog("AnalyzerInfoDialog"));
        // The capture button is not pressed here, so no correction is stored first and the result
        // comes from the black frame as captured.
        capture(frame(Color.BLACK));
        activity.findViewById(R.id.btnTurnGary).performClick();
        assertTrue(TestSession.await(() -> showing("AnalyzerResultDialog")));
        AverageResultDialog result = (AverageResultDialog) dialog("AnalyzerResultDialog");
        assertTrue(result.getHasWarning());
        assertEquals(activity.getString(R.string.question) + "：" + activity.getString(R.string.very_dark),
                text(result, R.id.answer_text));
    }

    /** The analysis stream reads QR codes: a blank frame finds nothing, a share link's code is shown as read. */
    @Test
    public void readsAShareLinkQrAndNothingInABlankFrame() throws Exception {
        TextView result = activity.findViewById(R.id.textResultQR);
        // A blank white 400 by 400 frame; analyze closes it, and closed is the flag the await
        // watches.
        FileFrame blank = new FileFrame(png(solid(400, 400, Color.WHITE)));
        camera.getExecutor().execute(() -> camera.getAnalyzer().analyze(blank));
        assertTrue(TestSession.await(() -> blank.closed));
        // Runs pending main-thread work so any posted result is in place before the empty-text
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", result.getText().toString());

        String link = "http://127.0.0.1:8089/3f9a0c1d";
        // ZXing encodes the link into a 400 by 400 matrix, which is drawn black on white one pixel
        // at a time.
        BitMatrix qr = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap code = solid(400, 400, Color.WHITE);
        for (int y = 0; y < 400; y++) for (int x = 0; x < 400; x++) if (qr.get(x, y)) code.setPixel(x, y, Color.BLACK);
        FileFrame frame = new FileFrame(png(code));
        camera.getExecutor().execute(() -> camera.getAnalyzer().analyze(frame));
        // The shown text must equal the encoded link exactly.
        assertTrue(TestSession.await(() -> link.equals(result.getText().toString())));
        assertTrue(frame.closed);
    }

    /** Hands a still to the capture callback and waits until the preview image shows it. */
    private void capture(FileFrame frame) throws Exception {
        // Runs on the manager's executor, where CameraX would call it, not on the test thread.
        camera.getExecutor().execute(() -> camera.getCaptureCallback().onCaptureSuccess(frame));
        // The frame must be closed and the preview drawable set before the test goes on.
        assertTrue(TestSession.await(() -> frame.closed && activity.getIvCapturePreview().getDrawable() != null));
    }

    private DialogFragment dialog(String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private boolean showing(String tag) {
        DialogFragment d = dialog(tag);
        return d != null && d.getDialog() != null && d.getDialog().isShowing();
    }

    private static void clickOk(DialogFragment notice) {
        notice.getDialog().findViewById(R.id.btn_confirm).performClick();
        // Idling the main looper lets the click's dismiss and any follow-on work run before the
        // next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(DialogFragment d, int id) {
        return ((TextView) d.getDialog().findViewById(id)).getText().toString();
    }

    /** A camera-sized frame of one colour. */
    private static FileFrame frame(int color) throws Exception {
        return new FileFrame(png(solid(720, 1280, color)));
    }

    private static Bitmap solid(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static File png(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("frame", ".png");
        // The temporary file is removed when the JVM exits.
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so each pixel keeps its exact colour; the quality argument of 100
            // has no effect for PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** A camera frame made from an image file: one plane holding the file's bytes, decoded by CameraX's toBitmap. */
    static final class FileFrame implements ImageProxy, ImageInfo {
        /**
         * The whole encoded file, served as the single plane's buffer.
         */
        private final byte[] bytes;
        private final int width;
        private final int height;
        private Rect crop;
        /**
         * volatile because close runs on the manager's executor while the test thread polls this
         * flag.
         */
        volatile boolean closed;

        FileFrame(File file) throws Exception {
            bytes = Files.readAllBytes(file.toPath());
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // A bounds-only decode reads the width and height without allocating a bitmap.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
            width = bounds.outWidth;
            height = bounds.outHeight;
            crop = new Rect(0, 0, width, height);
        }

        @Override public void close() { closed = true; }
        @Override public Rect getCropRect() { return crop; }
        @Override public void setCropRect(Rect rect) { crop = rect; }
        /**
         * Reports JPEG with one plane of compressed bytes, the layout that toBitmap decodes;
         * BitmapFactory handles the PNG bytes inside the same way.
         */
        @Override public int getFormat() { return ImageFormat.JPEG; }
        @Override public int getWidth() { return width; }
        @Override public int getHeight() { return height; }
        /**
         * The frame serves as its own ImageInfo, with a timestamp and rotation of zero.
         */
        @Override public ImageInfo getImageInfo() { return this; }
        /**
         * There is no underlying media Image, so this returns null.
         */
        @Override public Image getImage() { return null; }
        @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
        @Override public long getTimestamp() { return 0; }
        @Override public int getRotationDegrees() { return 0; }
        @Override public void populateExifData(ExifData.Builder exifBuilder) { }

        @Override
        public PlaneProxy[] getPlanes() {
            // Both strides are 0 because the plane holds an encoded file rather than raw pixels;
            // each call wraps the same array in a new buffer at position 0.
            return new PlaneProxy[]{new PlaneProxy() {
                @Override public int getRowStride() { return 0; }
                @Override public int getPixelStride() { return 0; }
                @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
            }};
        }
    }
}
