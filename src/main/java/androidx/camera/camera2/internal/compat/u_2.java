/*
 * Sets the decoder's allocator to the value 1 before decoding.
 */
package androidx.camera.camera2.internal.compat;

import android.graphics.ImageDecoder;

public final class u_2 {
    public static void l(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(1);
    }
}
