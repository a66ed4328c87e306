package com.norlabex.mars;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (not part of the test run): starts the app as Android does, grants the
 * permissions that it asks for, follows each activity that it starts, prints its visible texts and
 * saves a screenshot of each under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("API stand-in at " + ApiStandIn.url());
        Application app = RuntimeEnvironment.getApplication();
        BoundServices.install();
        // A simulated roaster (stubs/roaster) in range, so the user can scan for it and connect.
        System.out.println("Simulated roaster " + RoasterStandIn.inRange().name + " in range at " + RoasterStandIn.MAC);
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // requestedPermissions is null when the manifest asks for none; granting all of them up
        // front means permission checks pass on every screen.
        if (info.requestedPermissions != null) shadowOf(app).grantPermissions(info.requestedPermissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        // The walk ends when a screen starts nothing, or after the tenth screen.
        for (int step = 1; intent != null && step <= 10; step++) {
            String name = intent.getComponent().getClassName();
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
            // 30 rounds of 500 ms looper time and 100 ms real sleep give about 15 s of simulated
            // time and 3 s of real time, so delayed posts and background answers land, such as the
            // roaster's connection that RoasterStandIn posts to the main looper.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                Thread.sleep(100);
            }
            System.out.println("== " + step + ": " + name);
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            // Exact measure specs give the decor view a 1080x1920 layout whatever window size
            // Robolectric gave it, matching the bitmap it is drawn into.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // For example, step 3 on HomeActivity is saved as target/screens/3-HomeActivity.png.
            File png = new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   screenshot " + png);
            intent = shadowOf(activity).getNextStartedActivity();
            // The first start shows the member benefits and waits for a tap: go on to home as a user would.
            View goOn = activity.findViewById(R.id.btnDirect);
            // The tap is tried only when the screen started nothing by itself.
            if (intent == null && goOn != null) {
                System.out.println("   tap \"" + ((TextView) goOn).getText() + "\"");
                goOn.performClick();
                // Runs the click's posted work so that a start it causes is recorded before it is
                // read.
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
    }

    /**
     * Depth first: a view that is not VISIBLE hides its whole subtree, and only TextViews with
     * non-empty text are printed, including subclasses such as buttons.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   \"" + ((TextView) view).getText() + "\"");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
