/*
 * Flags the job being built as important while the app is in the foreground.
 */
package androidx.camera.camera2.internal.compat;

import android.app.job.JobInfo;

public final class t_2 {
    public static void j(JobInfo.Builder builder) {
        builder.setImportantWhileForeground(true);
    }
}
