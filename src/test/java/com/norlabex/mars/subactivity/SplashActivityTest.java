/*
 * Checks the app's entry screen under Robolectric. The first test resolves the package's launch
 * intent, verifies that it names SplashActivity, and verifies that the root view of the started
 * screen carries a GuidelineLayoutBinding. The second test sets the mars.storeVersionCode property
 * before building the splash and waits until its view model reports loading. It then checks that
 * no syncing state was set and that no further activity was started.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.databinding.GuidelineLayoutBinding;
import com.norlabex.mars.ApiStandIn;
import com.norlabex.mars.TestSession;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void launcherStartsTheSplashScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup()) {
            ViewGroup content = controller.get().findViewById(android.R.id.content);
            // The first child of android.R.id.content is the inflated layout.
            // DataBindingUtil.getBinding returns null for a view not inflated through data
            // binding, which makes the instanceof check fail.
            assertTrue(DataBindingUtil.getBinding(content.getChildAt(0)) instanceof GuidelineLayoutBinding);
        }
    }

    /** The store offers 408 (installed: 407): the splash asks the API, whose current version 408 forces the store's update, so it goes no further. */
    @Test
    public void aNewerVersionInTheStoreRunsTheApiVersionCheck() throws Exception {
        ApiStandIn.url();
        TestSession.newProcess();
        System.setProperty("mars.storeVersionCode", "408");
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup()) {
            SplashActivity splash = controller.get();
            assertTrue(TestSession.await(() -> Boolean.TRUE.equals(splash.mViewModel.getLoading().getValue())));
            // The condition never holds, so this call only lets time pass. Anything the splash
            // would do next has had its chance before the null checks below.
            TestSession.await(() -> false, 10);
            assertNull(splash.mViewModel.getSyncing().getValue());
            assertNull(shadowOf(splash).peekNextStartedActivity());
        } finally {
            // The property is cleared in finally so that it cannot leak into later tests in the
            // same JVM, even when an assertion fails.
            System.clearProperty("mars.storeVersionCode");
        }
    }
}
