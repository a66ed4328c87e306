/*
 * Stores a kind, a target and an argument, and run dispatches on the kind. Kind 0 passes a capture
 * session to the session state wrapper's method c. Every other kind passes a camera id string to
 * the availability wrapper's method b. The instance cannot be changed after construction, so one
 * object always makes the same call.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class i_2 implements Runnable {
    /**
     * Zero picks the session branch, and any non-zero value picks the availability branch.
     */
    public final int c;
    public final Object e;
    public final Object t;

    public i_2(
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
                // Casting fails with ClassCastException when the stored objects do not fit the
                // chosen branch.
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.c(
                        (CameraCaptureSessionCompat.StateCallbackExecutorWrapper) target,
                        (CameraCaptureSession) argument);
                return;
            default:
                CameraManagerCompat.AvailabilityCallbackExecutorWrapper.b(
                        (CameraManagerCompat.AvailabilityCallbackExecutorWrapper) target,
                        (String) argument);
                return;
        }
    }
}
