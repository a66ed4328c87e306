/*
 * Shared shell for secondary screens that inflates a layout with a toolbar, a title view and a
 * fragment container. onCreate gives subclasses three hooks and calls them in a fixed order:
 * initData, then setupActionBar, then afterInit. Fragments are swapped into the container by tag,
 * with currentTag recording the visible one. Both the back key and the toolbar up button end in
 * popFragmentOrFinish.
 */
package com.norlabex.mars.subactivity;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.fragments.BaseFragment;

public class BaseSubActivity extends AppCompatActivity {

    public Toolbar toolbar;
    public TextView titleView;

    public final String TAG = "BaseSubActivity";
    public String currentTag = "";


    public void initData() {
    }


    public void afterInit() {

    }

    /**
     * Pops the top back-stack entry synchronously when one exists. With an empty stack the
     * activity finishes instead, running any shared-element exit transition first.
     */
    public final void popFragmentOrFinish() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.getBackStackEntryCount();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStackImmediate();
        } else {
            supportFinishAfterTransition();
        }
    }

    public final void showFragment(BaseFragment fragment, String tag){
        currentTag = tag;
        // At most one entry is popped here, and the replace below is not added to the back stack,
        // so fragments shown this way cannot be reached again with back; commit applies
        // asynchronously.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStackImmediate();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, tag).commit();
    }

    public final void setTitleText(String text){
        // titleView is assigned only in onCreate, so this must not be called before the content
        // view is set.
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(text);
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onBackPressed() {
        popFragmentOrFinish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_base);

        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);

        // When Common reports the staging server, the toolbar takes the purple colour in place of
        // the layout's own.
        if (Common.isStagingServer()) {
            toolbar.setBackgroundColor(getColor(R.color.purple_500));
        }

        // The hooks run after the views are found, so subclasses may use toolbar and titleView in
        // any of them.
        initData();
        setupActionBar();
        afterInit();
    }

    public void setupActionBar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow pops or finishes directly and never calls onBackPressed, so a
            // subclass's back-key override does not apply to it.
            case android.R.id.home:
                popFragmentOrFinish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onResume() {

        super.onResume();
    }
}
