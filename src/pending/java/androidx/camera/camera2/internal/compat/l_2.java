/*
 * Carries a target wrapper, a session or device as an AutoCloseable, and a kind, and run routes
 * that resource to a static wrapper method. Kind 0 reaches the capture session state wrapper's
 * method f. Every other kind reaches the device state wrapper's method a. The three final fields
 * are set once in the constructor.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

public final class l_2 implements Runnable {
    public final int c;
    public final Object e;
    public final AutoCloseable t;

    /**
     * Argument order is target, resource and then kind, which differs from the field order.
     */
    public l_2(
            Object target, AutoCloseable resource, int kind) {
        this.c = kind;
        this.e = target;
        this.t = resource;
    }

    @Override
    public final void run() {
        int kind = this.c;
        AutoCloseable resource = this.t;
        Object target = this.e;
        // The kind selects which wrapper callback receives the resource.
        switch (kind) {
            case 0:
                // Casts throw ClassCastException unless the target and resource match the kind
                // chosen at construction.
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.f(
                        (CameraCaptureSessionCompat.StateCallbackExecutorWrapper) target,
                        (CameraCaptureSession) resource);
                return;
            default:
                CameraDeviceCompat.StateCallbackExecutorWrapper
                        .a((CameraDeviceCompat.StateCallbackExecutorWrapper) target, (CameraDevice) resource);
                return;
        }
    }
}
