/*
 * Static forwarders to platform setters: each takes the builder or decoder plus at most one value
 * and passes it, or a fixed value, straight through, returning nothing.
 */
package androidx.camera.camera2.internal.compat.params;

import android.app.Notification;
import android.app.job.JobInfo;
import android.graphics.ImageDecoder;
import android.net.NetworkRequest;

public final class c {
    public static void l(Notification.Action.Builder builder, int i) {
        builder.setSemanticAction(i);
    }

    public static void m(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }

    public static void n(ImageDecoder imageDecoder) {
        // Passes allocator value 3; u_2 calls the same setter with value 1.
        imageDecoder.setAllocator(3);
    }
}
