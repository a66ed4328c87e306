/*
 * Shows member benefits in one of two modes, chosen by the boolean "firstTime" intent extra, where
 * an absent extra means false. initData builds both fragments before the base onCreate calls
 * setupActionBar, which puts the matching one in the container and sets the title and currentTag.
 * In first-time mode the back key is swallowed and the up arrow hidden, so neither leaves the
 * screen.
 */
package com.norlabex.mars.subactivity;

import com.norlabex.mars.R;
import com.norlabex.mars.fragments.FragMemberBenefits;
import com.norlabex.mars.fragments.FragMemberBenefitsFirstTime;

public class MemberBenefitsActivity extends BaseSubActivity {

    public FragMemberBenefits benefitsFragment;
    public FragMemberBenefitsFirstTime firstTimeFragment;

    @Override
    public final void onBackPressed() {
        // Without firstTime, back finishes; with it, nothing happens, because super is not called.
        if (!getIntent().getBooleanExtra("firstTime", false)) {
            finish();
        }
    }

    @Override
    public final void initData() {
        String title;
        if (getIntent().getBooleanExtra("firstTime", false)) {
            title = getResources().getString(R.string.general_ok);
        } else {
            title = getResources().getString(R.string.member_benefits_title);
        }
        benefitsFragment = new FragMemberBenefits();
        firstTimeFragment = new FragMemberBenefitsFirstTime();

    }


    @Override
    public final void setupActionBar() {
        super.setupActionBar();

        // The tag passed to replace equals currentTag, so the fragment manager and the base class
        // agree on the visible screen.
        if (getIntent().getBooleanExtra("firstTime", false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            setTitleText(getString(R.string.member_benefits_title));
            currentTag = "frag_member_benefits_firsttime";
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, firstTimeFragment, "frag_member_benefits_firsttime").commit();

        } else {
            setTitleText(getString(R.string.member_affection_title));
            currentTag = "frag_member_benefits";
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, benefitsFragment, "frag_member_benefits").commit();
        }
    }




}
