package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norlabex.mars.Common;
import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.roast.Heat;
import com.norlabex.mars.beans.roast.ProfileR1;
import com.norlabex.mars.beans.roast.RecordR1RoastData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Editing a profile's heat rows stops at the code's limits: 20 rows, 1200 s in all. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileActivityTest {
    @After
    public void tearDown() throws Exception {
        TestScreens.closeAll();
    }

    private static EditProfileActivity open(int... seconds) {
        TestSession.noBoundServices();
        List<Heat> rows = new ArrayList<>();
        List<Heat> curve = new ArrayList<>();
        int t = 0;
        for (int s : seconds) {
            Heat row = new Heat();
            row.setTimeline(t);
            row.setContinuousTime(s);
            row.setHeatPower(7);
            row.setFanSpeed(4);
            row.setDrumSpeed(5);
            rows.add(row);
            Heat point = new Heat();
            point.setTimeline(t);
            point.setTemperature(120 + t / 10);
            curve.add(point);
            t += s;
        }
        ProfileR1 profile = new ProfileR1();
        profile.setPlannedHeats(rows);
        profile.setPreHeat(new Heat(0, 0, 180, 9, 3, 0, 0));
        RecordR1RoastData roast = new RecordR1RoastData();
        roast.setProfile(profile);
        roast.setHeatList(new ArrayList<>(curve));
        Bundle bundle = new Bundle();
        bundle.putParcelable(Common.keyRoastResult, roast);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class).putExtra(Common.keyBundle, bundle);
        return TestScreens.start(EditProfileActivity.class, intent);
    }

    @Test
    public void addingRowsStopsAtTheCodesLimit() {
        EditProfileActivity screen = open(300, 300);
        View add = screen.findViewById(R.id.fab);
        int rows = 3; // the zero row and the two heats; the add button counts the row it would add
        while (add.getVisibility() == View.VISIBLE && rows < 30) {
            add.performClick();
            rows++;
        }
        assertEquals(19, rows);
        assertEquals(View.GONE, add.getVisibility());
    }

    @Test
    public void aProfileOfTwentyMinutesTakesNoMoreRows() {
        EditProfileActivity screen = open(600, 400, 200);
        assertEquals(View.GONE, screen.findViewById(R.id.fab).getVisibility());
    }
}
