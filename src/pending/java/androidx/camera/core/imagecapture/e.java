/*
 * Runnable holding a kind, a target and an argument. When run, kind 0 hands an input packet to
 * ProcessingNode.a with a processing node, and any other kind hands saved-file results to
 * TakePictureRequest.b with a take-picture request.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;

public final class e implements Runnable {
    public final int c;
    public final Object e;
    public final Object t;

    public e(int kind, Object target, Object argument) {
        this.c = kind;
        this.e = target;
        this.t = argument;
    }

    @Override
    public final void run() {
        int kind = this.c;
        Object argument = this.t;
        // Inside class e the simple name e resolves to the field, not the type, because Java
        // prefers a variable when a name could mean either.
        Object resolved = e;
        // The kind selects which callback receives the argument.
        switch (kind) {
            case 0:
                // Zero selects this branch, and every other kind falls through to the default
                // branch.
                ProcessingNode.a((ProcessingNode) resolved, (ProcessingNode.InputPacket) argument);
                return;
            default:
                TakePictureRequest.b(
                        (TakePictureRequest) resolved,
                        (ImageCapture.OutputFileResults) argument);
                return;
        }
    }
}
