/*
 * Walks NewProfileCreateActivity's wizard with a signed-in user. The first step takes a name, a
 * roaster model and a voltage; the next takes an example curve and a bean weight, and two more
 * buttons finish. setUp opens a fresh wizard before each test and tearDown closes it. The full run
 * is checked against the cloud through MineActivityTest.cloudProfiles, and a second test checks
 * that step one's next button waits for both spinners.
 */
package com.norlabex.mars.subactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.norlabex.mars.R;
import com.norlabex.mars.TestScreens;
import com.norlabex.mars.TestSession;
import com.norlabex.mars.beans.roast.Profile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The three-step profile wizard. */
@RunWith(RobolectricTestRunner.class)
public class NewProfileCreateActivityTest {
    private NewProfileCreateActivity activity;

    @After
    public void tearDown() throws Exception {
        TestScreens.closeAll();
    }

    @Before
    public void setUp() throws Exception {
        TestSession.noBoundServices();
        TestSession.signIn();
        activity = TestScreens.start(NewProfileCreateActivity.class, null);
    }

    /**
     * Selects a position in a form row's spinner, then waits out the whole await period so the
     * selection's effects settle; the result is ignored.
     */
    private void choose(View row, int position) throws Exception {
        ((Spinner) row.findViewById(R.id.spinner)).setSelection(position);
        TestSession.await(() -> false);
    }

    @Test
    public void theWizardCreatesTheProfileOnTheCloud() throws Exception {
        ((EditText) activity.findViewById(R.id.edit_text)).setText("My Kenya");
        choose(activity.findViewById(R.id.layout_device_model), 2); // R2 (0 is the hint)
        choose(activity.findViewById(R.id.layout_device_voltage), 1); // 110V
        activity.binding.getSecondButton().performClick();
        // The second button moves on; the curve spinner id_0514 is looked up only after the await
        // sees it.
        TestSession.await(() -> activity.findViewById(R.id.id_0514) != null);

        ((Spinner) activity.findViewById(R.id.id_0514)).setSelection(2); // medium example curve
        TestSession.await(() -> false);
        ((Spinner) activity.findViewById(R.id.id_0515)).setSelection(2); // 300 g
        // The fourth button must become enabled after curve and weight are chosen, and the fifth
        // then submits and finishes the activity.
        assertTrue(TestSession.await(() -> activity.binding.getFourthButton().isEnabled()));
        activity.binding.getFourthButton().performClick();
        assertTrue(TestSession.await(() -> activity.binding.getFifthButton().isEnabled()));
        activity.binding.getFifthButton().performClick();

        assertTrue(TestSession.await(activity::isFinishing));
        // Exactly one R2 profile must be on the cloud, named as typed and weighing 300, the weight
        // chosen at spinner position 2.
        List<Profile> cloud = MineActivityTest.cloudProfiles("R2");
        assertEquals(1, cloud.size());
        assertEquals("My Kenya", cloud.get(0).getProfileName());
        assertEquals(300, cloud.get(0).getRawBeanWeight());
    }

    @Test
    public void stepOneWaitsForTheRoasterAndVoltage() throws Exception {
        ((EditText) activity.findViewById(R.id.edit_text)).setText("No voltage yet");
        // A model is chosen but no voltage yet, so the next button must stay disabled.
        choose(activity.findViewById(R.id.layout_device_model), 1);
        assertFalse(activity.binding.getSecondButton().isEnabled());
        choose(activity.findViewById(R.id.layout_device_voltage), 2);
        assertTrue(activity.binding.getSecondButton().isEnabled());
    }
}
