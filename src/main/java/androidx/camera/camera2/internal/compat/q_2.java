/*
 * Looks up a view by id; requireViewById throws rather than returning null when no view has that
 * id.
 */
package androidx.camera.camera2.internal.compat;

import android.view.View;

public final class q_2 {
    public static View h(int id, View view) {
        return view.requireViewById(id);
    }
}
