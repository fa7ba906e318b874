/*
 * Follows the settings screen from the home menu and checks what a save does: valid rest and
 * countdown times reach the workout player, a zero or empty time is refused with a toast, and an
 * overlong one is cut. A last test opens feedback from the workout list and checks the mail intent
 * it sends. Each test starts from TestSupport.reset, and screens open one started intent at a
 * time.
 */
package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Settings set the rest and the countdown the players use; feedback goes by mail.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Before
    public void setUp() throws Exception {
        // Forgets the DataManager and gives media players a length before each test.
        TestSupport.reset();
    }

    /**
     * Clicks the home menu's settings item, then builds the settings screen it started.
     */
    private static ActivitySetting openSettings(ActivityHome home) {
        shadowOf(home).clickMenuItem(R.id.menuSetting);
        return TestSupport.next(home, ActivitySetting.class);
    }

    @Test
    public void restAndCountdownSetInSettingsAreWhatThePlayerCounts() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ActivitySetting settings = openSettings(home);
        ((EditText) settings.findViewById(R.id.edt_rest_time)).setText("10");
        ((EditText) settings.findViewById(R.id.edt_count_down)).setText("5");
        TestSupport.click(settings, R.id.btn_save);
        // A valid save closes the settings screen.
        assertTrue(settings.isFinishing());

        shadowOf(home).clickMenuItem(R.id.menuDailyWorkout);
        ActivityWorkoutList list = TestSupport.next(home, ActivityWorkoutList.class);
        TestSupport.click(list, R.id.btnStart);
        ActivityWorkoutDetail player = TestSupport.next(list, ActivityWorkoutDetail.class);
        // Six seconds cover the 5-second countdown, so the first exercise is up and its timed
        // progress bar shows.
        TestSupport.idle(6);
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_horizontal_progress).getVisibility());
        TestSupport.click(player, R.id.img_skip_horizontal);
        // Skipping the exercise starts a rest that begins at the 10 seconds saved.
        assertEquals("10", ((TextView) player.findViewById(R.id.tv_skip_time)).getText().toString());
        TestSupport.idle(11);
        // After eleven more seconds the 10-second rest is over and the main layout is back.
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_main).getVisibility());
    }

    @Test
    public void aTimeNotAboveZeroIsRefusedAndTheOldOneStaysAndALongOneIsCut() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ActivitySetting settings = openSettings(home);
        ((EditText) settings.findViewById(R.id.edt_rest_time)).setText("0");
        TestSupport.click(settings, R.id.btn_save);
        ((EditText) settings.findViewById(R.id.edt_count_down)).setText("");
        TestSupport.click(settings, R.id.btn_save);
        assertEquals(settings.getString(R.string.valid_time), ShadowToast.getTextOfLatestToast());
        ActivitySetting again = openSettings(home);
        // Reopened, the field still shows 30 rather than the refused 0.
        assertEquals("30", ((EditText) again.findViewById(R.id.edt_rest_time)).getText().toString());

        ((EditText) again.findViewById(R.id.edt_rest_time)).setText("9999999999");
        ((EditText) again.findViewById(R.id.edt_count_down)).setText("9999999999");
        TestSupport.click(again, R.id.btn_save);
        assertEquals("999", ((EditText) openSettings(home).findViewById(R.id.edt_rest_time)).getText().toString());
    }

    @Test
    public void feedbackStartsAMailWithTheAppNameAsSubject() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menuDailyWorkout);
        ActivityWorkoutList list = TestSupport.next(home, ActivityWorkoutList.class);
        // The feedback item is on the workout list's menu.
        shadowOf(list).clickMenuItem(R.id.menuFeedback);
        Intent mail = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // ACTION_SENDTO with a mailto address is the intent form for sending mail.
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(list.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }
}
