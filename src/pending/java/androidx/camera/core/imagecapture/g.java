/*
 * Stores a kind, a target and an argument for a later run. Kind 0 passes a processing request and
 * saved-file results to ProcessingNode.c. Every other kind passes a take-picture request and an
 * image to TakePictureRequest.c. The fields are final, so each instance always makes the same
 * call.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;

public final class g implements Runnable {
    public final int c;
    public final Object e;
    public final Object t;

    public g(int kind, Object target, Object argument) {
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
                // As in f_2, the target here is a ProcessingRequest even though the static method
                // belongs to ProcessingNode.
                ProcessingNode.c(
                        (ProcessingRequest) target,
                        (ImageCapture.OutputFileResults) argument);
                return;
            default:
                TakePictureRequest.c(
                        (TakePictureRequest) target,
                        (ImageProxy) argument);
                return;
        }
    }
}
