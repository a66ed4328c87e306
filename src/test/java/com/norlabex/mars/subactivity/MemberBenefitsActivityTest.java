package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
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

    /** First start: the benefits are seeded from assets/UserGuide/MemberBenfits.json and each tab shows its level's row values. */
    @Test
    public void tabsShowTheSeededLevels() throws Exception {
        TestSession.newProcess();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberBenefitsActivity.class).putExtra("firstTime", true);
        MemberBenefitsActivity activity = Robolectric.buildActivity(MemberBenefitsActivity.class, intent).setup().get();
        FragMemberBenefits fragment = activity.firstTimeFragment;
        TabLayout family = activity.findViewById(R.id.tab);
        TabLayout level = activity.findViewById(R.id.levelTab);

        family.getTabAt(2).select();
        assertTrue(TestSession.await(() -> fragment.getBenefitLevelAdapter().getRoleBenefit().getGroups() == Groups.ROLE_VIP1));
        assertEquals("100 Diversity", resultRow(fragment));
        assertEquals(View.INVISIBLE, level.getVisibility());

        family.getTabAt(1).select();
        level.getTabAt(2).select();
        assertTrue(TestSession.await(() -> fragment.getBenefitLevelAdapter().getRoleBenefit().getGroups() == Groups.ROLE_LV3));
        assertEquals(View.VISIBLE, level.getVisibility());
        assertEquals("50 Diversity", resultRow(fragment));
    }

    /** The "roast results" row (position 9) as shown on screen. */
    private static String resultRow(FragMemberBenefits fragment) throws InterruptedException {
        RecyclerView list = fragment.recyclerView;
        list.scrollToPosition(9);
        TestSession.await(() -> list.findViewHolderForAdapterPosition(9) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.benefitValueLabel)).getText().toString();
    }
}
