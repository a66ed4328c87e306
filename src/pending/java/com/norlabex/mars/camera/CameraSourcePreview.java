/*
 * Hosts a SurfaceView for a camera preview and opens the camera only once start has requested it
 * and the surface exists. startPreviewIfReady is called from start, surfaceCreated and onLayout.
 * It acts only when both flags are set and a source is present, then clears the request, so later
 * calls do nothing until the next start. It opens the camera under the source's cameraLock,
 * attaches the preview to the surface holder, starts the frame processing thread, and gives the
 * overlay the preview size for the current orientation. onLayout sizes the child to fill the view
 * at the preview's aspect ratio and crops the overflow evenly.
 */
package com.norlabex.mars.camera;

import android.Manifest;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.annotation.RequiresPermission;

import com.google.android.gms.common.images.Size;

import java.io.IOException;

import vision.CameraSource;

public class CameraSourcePreview extends ViewGroup {
    public static final int ERROR_CODE;
    public final Context context;
    public final SurfaceView surfaceView;
    public boolean cameraRequested;
    public boolean surfaceReady;
    public GraphicOverlay overlay;
    public CameraSource cameraSource;

    static {
        ERROR_CODE = 0;
    }

    public CameraSourcePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        cameraRequested = false;
        surfaceReady = false;
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceCallback());
        this.addView(surfaceView);
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public void start(CameraSource cameraSource) throws IOException {
        // A null source stops any current one and then clears the field, so nothing more starts.
        if (cameraSource == null) {
            stop();
        }
        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            cameraRequested = true;
            startPreviewIfReady();
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        // The overlay is stored first so startPreviewIfReady sees it if it runs right away.
        this.overlay = overlay;
        this.start(cameraSource);
    }

    public void stop() {
        if (cameraSource != null) {
            cameraSource.stop();
        }
    }

    public void release() {
        if (cameraSource != null) {
            // Holding cameraLock keeps this from interleaving with startPreviewIfReady opening the
            // camera on the same source.
            synchronized (cameraSource.cameraLock) {
                cameraSource.stop();
                CameraSource.FrameProcessingRunnable processor = cameraSource.frameProcessor;
                processor.detector.release();
                processor.detector = null;
            }
            // Clearing the field makes later stop and release calls do nothing.
            cameraSource = null;
        }
    }

    @RequiresPermission(Manifest.permission.CAMERA)
    public final void startPreviewIfReady() throws IOException {
        if (cameraRequested && surfaceReady && cameraSource != null) {
            CameraSource source = cameraSource;
            SurfaceHolder holder = surfaceView.getHolder();
            synchronized (source.cameraLock) {
                // Open the camera only once and start the frame processing thread
                if (source.camera == null) {
                    source.camera = source.createCamera();
                    try {
                        source.camera.setPreviewDisplay(holder);
                        source.camera.startPreview();
                    } catch (IOException | RuntimeException e) {
                        source.camera.release();
                        source.camera = null;
                        throw e;
                    }
                    source.processingThread = new Thread(source.frameProcessor);
                    CameraSource.FrameProcessingRunnable processor = source.frameProcessor;
                    // active is set and waiting threads are woken under the processor's own lock
                    // before the thread starts.
                    synchronized (processor.lock) {
                        processor.active = true;
                        processor.lock.notifyAll();
                    }
                    source.processingThread.start();
                }
            }
            if (overlay != null) {
                final Size size = cameraSource.previewSize;
                // Portrait passes the shorter side as width; e.g. a 640x480 preview gives
                // setCameraInfo(480, 640) in portrait and (640, 480) otherwise.
                final int min = Math.min(size.getWidth(), size.getHeight());
                final int max = Math.max(size.getWidth(), size.getHeight());
                final int orientation = context.getResources()
                        .getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    overlay.setCameraInfo(min, max, cameraSource.facing);
                } else {
                    overlay.setCameraInfo(max, min, cameraSource.facing);
                }
                // Drops graphics from an earlier session; clear also invalidates the overlay.
                overlay.clear();
            }
            // Cleared so layout passes and new surfaces do not open anything again until the next
            // start.
            cameraRequested = false;
        }
    }

    public void setFlash(boolean b) {
    }

    public final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public final void surfaceCreated(SurfaceHolder surface) {
            surfaceReady = true;
            try {
                startPreviewIfReady();
            } catch (SecurityException e) {
                int code = ERROR_CODE;
            } catch (IOException e) {
                int code = ERROR_CODE;
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder surface) {
            // Only the flag is cleared; the camera is not stopped here.
            surfaceReady = false;
        }

        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Fallback size while no source or preview size is known.
        int previewWidth = 320;
        int previewHeight = 240;
        if (cameraSource != null) {
            Size size = cameraSource.previewSize;
            if (size != null) {
                previewWidth = size.getWidth();
                previewHeight = size.getHeight();
            }
        }

        // Swap width and height sizes when in portrait, since it will be rotated 90 degrees
        final int orientation = context.getResources().getConfiguration().orientation;
        boolean isPortraitMode = Configuration.ORIENTATION_PORTRAIT == orientation
                || ActivityInfo.SCREEN_ORIENTATION_PORTRAIT == orientation;
        if (isPortraitMode) {
            int tmp = previewWidth;
            previewWidth = previewHeight;
            previewHeight = tmp;
        }

        final int viewWidth = right - left;
        final int viewHeight = bottom - top;

        int childWidth;
        int childHeight;
        int childXOffset = 0;
        int childYOffset = 0;
        float widthRatio = (float) viewWidth / (float) previewWidth;
        float heightRatio = (float) viewHeight / (float) previewHeight;

        // Scales by the larger ratio so the child covers the whole view; e.g. a 1080x1920 portrait
        // view with a 640x480 preview swapped to 480x640 gives ratios 2.25 and 3.0, so the child
        // is 1440x1920 with an x offset of 180.
        if (widthRatio > heightRatio) {
            childWidth = viewWidth;
            childHeight = (int) ((float) previewHeight * widthRatio);
            childYOffset = (childHeight - viewHeight) / 2;
        } else {
            childWidth = (int) ((float) previewWidth * heightRatio);
            childHeight = viewHeight;
            childXOffset = (childWidth - viewWidth) / 2;
        }

        // Every child gets the same bounds, starting at negative offsets so the crop is split
        // between both sides.
        for (int i = 0, n = this.getChildCount(); i < n; ++i) {
            this.getChildAt(i).layout(
                    -1 * childXOffset, -1 * childYOffset,
                    childWidth - childXOffset, childHeight - childYOffset
            );
        }
        try {
            // Layout gives another chance to start once the request and the surface are both in
            // place.
            startPreviewIfReady();
        } catch (SecurityException se) {
        } catch (IOException e) {
        }
    }
}
