/*
 * Drives the daily workout through the real screens under Robolectric. open() goes from the home
 * menu to the workout list, and each test starts the player from there, plays or skips exercises,
 * then reads the list's progress label and the "pos" extra that Start sends. The assertions rest
 * on the workout holding ten exercises, so each finished exercise is a 10 % step. The tests share
 * state through DataManager's database and the static ActivityWorkoutDetail.activity_time, so each
 * one starts after TestSupport.reset.
 */
package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.data.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The daily workout, its exercise dialog, its player and today's progress.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyWorkoutTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test because the counts asserted below, such as 10 history rows and 20
        // %, assume nothing was recorded earlier.
        TestSupport.reset();
    }

    /**
     * Reaches the workout list the way a user does, through the home menu item, so the list is
     * built from whatever progress is stored at that moment.
     */
    private static ActivityWorkoutList open() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menuDailyWorkout);
        return TestSupport.next(home, ActivityWorkoutList.class);
    }

    @Test
    public void dailyWorkoutIsPlayedToItsResultAndRecordedForToday() {
        ActivityWorkoutList list = open();
        TestSupport.click(list, R.id.btnStart);
        ActivityWorkoutDetail player = TestSupport.next(list, ActivityWorkoutDetail.class);
        // On a first run nothing is recorded for today, so the player starts at index 0.
        assertEquals(0, player.pos);
        TestSupport.playThrough(player);
        ActivityResult result = TestSupport.next(player, ActivityResult.class);
        // The result screen shows 10, the number of exercises in the workout.
        assertEquals("10", ((TextView) result.findViewById(R.id.tv_exercise)).getText().toString());

        DataManager manager = DataManager.getInstance(list);
        manager.open();
        // One history row is expected per exercise, queried under today's date formatted with
        // Utils.DATE_FORMAT, so playing the whole workout gives 10.
        assertEquals(10, manager.getAllHistoryExercise(new SimpleDateFormat(Utils.DATE_FORMAT).format(new Date())).size());
        manager.close();
        // A fresh list reads its progress from the ten stored rows.
        ActivityWorkoutList again = open();
        assertEquals("100 %", ((TextView) again.findViewById(R.id.tvProgress)).getText().toString());
        // All done today: Start begins again at the first exercise.
        TestSupport.click(again, R.id.btnStart);
        // -1 is the default for a missing extra, so this also fails if Start sends no "pos".
        assertEquals(0, shadowOf(again).getNextStartedActivity().getIntExtra("pos", -1));
    }

    @Test
    public void startResumesAfterTodaysDoneExercisesAndTheDialogStaysInTheList() {
        ActivityWorkoutList list = open();
        TestSupport.click(list, R.id.btnStart);
        ActivityWorkoutDetail player = TestSupport.next(list, ActivityWorkoutDetail.class);
        TestSupport.click(player, R.id.btn_ready_skip);
        TestSupport.idle(31);                                                   // the first one's 30 s run out
        TestSupport.click(player, R.id.skip_timer);
        // The sheet over the rep exercise: time counts once, and the skipped rest stays skipped.
        TestSupport.idle(2);
        // The elapsed time and the spoken lines are taken before the sheet opens, so any time
        // counted twice or any speech replayed would show up.
        long time = ActivityWorkoutDetail.activity_time;
        List<String> spoken = new ArrayList<>(shadowOf(ActivityHome.tts).getSpokenTextList());
        TestSupport.click(player, R.id.btn_detail);
        TestSupport.click(player, R.id.btn_dialog_close);
        TestSupport.idle(40);
        // Exactly 40 s more after 40 s idle means the time was counted once.
        assertEquals(time + 40_000, ActivityWorkoutDetail.activity_time);
        assertEquals(spoken, shadowOf(ActivityHome.tts).getSpokenTextList());
        // Done on the rep exercise makes two finished exercises, and back returns to the list.
        TestSupport.click(player, R.id.btn_done);
        player.onBackPressed();

        ActivityWorkoutList again = TestSupport.next(player, ActivityWorkoutList.class);
        // Two of the ten exercises done gives 20 %.
        assertEquals("20 %", ((TextView) again.findViewById(R.id.tvProgress)).getText().toString());
        TestSupport.click(again, R.id.btnStart);
        // Start resumes at index 2, the first exercise not done today.
        assertEquals(2, shadowOf(again).getNextStartedActivity().getIntExtra("pos", -1));

        RecyclerView rows = again.findViewById(R.id.recWorkoutList);
        // Row 9 is the last of the ten rows, so its dialog tests the upper bound of next and prev.
        TestSupport.clickRow(rows, 9);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_next).performClick();
        // tv_current is 1-based, so row 9 shows 10, and Next on the last row keeps it at 10
        // instead of going past the end.
        assertEquals("10", ((TextView) dialog.findViewById(R.id.tv_current)).getText().toString());
        dialog.findViewById(R.id.btn_prev).performClick();
        assertEquals("9", ((TextView) dialog.findViewById(R.id.tv_current)).getText().toString());
    }
}
