/*
 * Drives a fresh launch through the splash screen into the benefits screen, checks the row values
 * that tab choices produce, then confirms that the opt-out path reaches home and still holds on
 * the next start. nextAfterSplash grants permissions, launches the splash and returns whichever
 * intent it started. resultRow scrolls the fragment's list to position 9 and reads that row's
 * value label. Each row read comes after an await on the adapter's group, because the adapter
 * switches levels asynchronously.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.norlabex.mars.Common;
import com.norlabex.mars.HomeActivity;
import com.norlabex.mars.R;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.auth.Groups;
import com.norlabex.mars.fragments.FragMemberBenefits;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MemberBenefitsActivityTest {

    /**
     * First start without a user: the splash opens the benefits (firstTime), seeded from assets/UserGuide/MemberBenfits.json,
     * each tab showing its level's row values; "don't show again" and Skip go home, and the next start goes home directly.
     */
    @Test
    public void tabsShowTheSeededLevels() throws Exception {
        // Starts from a fresh process, the no-user first-start case that the test's description
        // sets out.
        TestSession.newProcess();
        Intent intent = nextAfterSplash();
        assertEquals(MemberBenefitsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("firstTime", false));
        MemberBenefitsActivity activity = Robolectric.buildActivity(MemberBenefitsActivity.class, intent).setup().get();
        FragMemberBenefits fragment = activity.firstTimeFragment;
        TabLayout family = activity.findViewById(R.id.tab);
        TabLayout level = activity.findViewById(R.id.levelTab);

        // Family tab index 2 maps to ROLE_VIP1, and the level tabs are hidden for it, as the
        // INVISIBLE check below confirms.
        family.getTabAt(2).select();
        // Waiting for the adapter's group guards the row read; reading before the switch would
        // return the previous level's value.
        assertTrue(TestSession.await(() -> fragment.getBenefitLevelAdapter().getRoleBenefit().getGroups() == Groups.ROLE_VIP1));
        assertEquals("100 Diversity", resultRow(fragment));
        assertEquals(View.INVISIBLE, level.getVisibility());

        // Tab 1 shows the level tabs, and level tab 2 then picks ROLE_LV3, whose result row reads
        // 50 against VIP1's 100.
        family.getTabAt(1).select();
        level.getTabAt(2).select();
        assertTrue(TestSession.await(() -> fragment.getBenefitLevelAdapter().getRoleBenefit().getGroups() == Groups.ROLE_LV3));
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals("50 Diversity", resultRow(fragment));

        ((CheckBox) fragment.requireView().findViewById(R.id.checkBox)).setChecked(true);
        // The box is checked before Skip is clicked; the later splash run going straight home
        // depends on that choice being recorded.
        fragment.requireView().findViewById(R.id.btnDirect).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // A second splash run in the same process must now route to HomeActivity, which shows that
        // the opt-out was kept.
        assertEquals(HomeActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
    }

    /** Starts the splash as the launcher does, every permission granted, and returns the screen it goes on to. */
    private static Intent nextAfterSplash() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Common.permissionsApi31);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        // Peek leaves the intent queued, so the getNextStartedActivity call below still returns
        // it; the await covers a splash that starts its next screen later.
        assertTrue(TestSession.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The "roast results" row (position 9) as shown on screen. */
    private static String resultRow(FragMemberBenefits fragment) throws InterruptedException {
        RecyclerView list = fragment.recyclerView;
        // Scrolling first gives position 9 a view holder; RecyclerView binds only rows near the
        // visible range, so the lookup below could otherwise return null.
        list.scrollToPosition(9);
        // The await's result is not asserted; if the holder never appears, the next line fails
        // with a NullPointerException.
        TestSession.await(() -> list.findViewHolderForAdapterPosition(9) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.benefitValueLabel)).getText().toString();
    }
}
