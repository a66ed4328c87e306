package app.util;

import android.content.Context;

import java.io.File;

/**
 * Folders that hold firmware images for updates: one per roaster model (R1, R2) for the automatic
 * check in SubsvrRtk, and an A and a B folder for the manual update screen. They live under the
 * app's external files folder ("Firmware/..."), or its internal one when no external storage is
 * mounted.
 */
public final class FilePaths {
    public static String firmwareRoot;
    public static String firmwareDirR1;
    public static String firmwareDirR2;
    public static String firmwareDirA;
    public static String firmwareDirB;

    private FilePaths() {
    }

    /**
     * Works out the folder paths for this context's app. Nothing is created on disk.
     */
    public static synchronized void init(Context context) {
        File base = context.getApplicationContext().getExternalFilesDir(null);
        if (base == null) {
            base = context.getApplicationContext().getFilesDir();
        }
        File root = new File(base, "Firmware");
        firmwareRoot = root.getPath();
        firmwareDirR1 = new File(root, "R1").getPath();
        firmwareDirR2 = new File(root, "R2").getPath();
        firmwareDirA = new File(root, "A").getPath();
        firmwareDirB = new File(root, "B").getPath();
    }

    /**
     * Sets the paths if that has not been done yet and makes sure the folders exist.
     */
    public static synchronized void prepare(Context context) {
        if (firmwareRoot == null) {
            init(context);
        }
        initDirectories(context);
    }

    /**
     * Creates any firmware folder that is missing.
     */
    public static synchronized void initDirectories(Context context) {
        if (firmwareRoot == null) {
            init(context);
        }
        for (String dir : new String[]{firmwareRoot, firmwareDirR1, firmwareDirR2, firmwareDirA, firmwareDirB}) {
            File folder = new File(dir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }
    }
}
