/*
 * Runnable that stores a kind, a target and an argument and calls one of two static methods when
 * run. Kind 0 passes a processing request and an image to ProcessingNode.d. Any other kind passes
 * a request and a capture exception to TakePictureRequest.a.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.ImageProxy;

public final class f_2 implements Runnable {
    public final int c;
    public final Object e;
    public final Object t;

    public f_2(int kind, Object target, Object argument) {
        this.c = kind;
        this.e = target;
        this.t = argument;
    }

    @Override
    public final void run() {
        int kind = this.c;
        Object argument = this.t;
        Object target = this.e;
        // The kind selects which callback receives the argument.
        switch (kind) {
            case 0:
                // The target is cast to ProcessingRequest, not ProcessingNode, although the method
                // is declared on ProcessingNode.
                ProcessingNode.d(
                        (ProcessingRequest) target,
                        (ImageProxy) argument);
                return;
            default:
                // Reached for every non-zero kind, so a wrong kind sends the objects through a
                // cast that fails.
                TakePictureRequest.a(
                        (TakePictureRequest) target,
                        (ImageCaptureException) argument);
                return;
        }
    }
}
