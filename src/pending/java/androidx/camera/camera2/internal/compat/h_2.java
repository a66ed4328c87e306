/*
 * Holds a kind, a target wrapper and an argument, and run forwards the argument to one of two
 * static wrapper methods. Kind 0 sends a capture session to the session state wrapper's method e.
 * Any other kind sends a camera id string to the availability wrapper's method c. The fields are
 * final and set only in the constructor.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class h_2 implements Runnable {
    /**
     * Only 0 is tested in run, so every other value takes the availability branch.
     */
    public final int c;
    public final Object e;
    public final Object t;

    public h_2(
            int kind, Object target, Object argument) {
        this.c = kind;
        this.e = target;
        this.t = argument;
    }

    @Override
    public final void run() {
        int kind = this.c;
        Object argument = this.t;
        Object target = this.e;
        // The kind selects which wrapper callback receives the argument.
        switch (kind) {
            case 0:
                // The casts throw ClassCastException if target and argument were not built to
                // match the kind.
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.e(
                        (CameraCaptureSessionCompat.StateCallbackExecutorWrapper) target,
                        (CameraCaptureSession) argument);
                return;
            default:
                CameraManagerCompat.AvailabilityCallbackExecutorWrapper.c(
                        (CameraManagerCompat.AvailabilityCallbackExecutorWrapper) target,
                        (String) argument);
                return;
        }
    }
}
