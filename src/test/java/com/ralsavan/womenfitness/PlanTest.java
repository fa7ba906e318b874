/*
 * Plays day one of the full-body plan through the real screens, resumes a half-done day, and
 * checks DataManager's week and day progress directly. The UI tests go from home to the plan, then
 * the day list, the player and the result screen. Along the way they read button texts and
 * progress labels that come from the completed rows. Day lists can also be started straight from
 * an Intent carrying SEND_WEEK and SEND_DAY. The data tests mark rows with setCompleteDay and read
 * back the current week and day.
 */
package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.data.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The 28-day full-body plan, its player, and the week and day progress it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void playingDayOneCompletesItAndOpensDayTwo() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Card 1 opens the plan screen, Activity_main_day.
        TestSupport.clickRow(home.findViewById(R.id.recHome), 1);
        Activity_main_day plan = TestSupport.next(home, Activity_main_day.class);
        assertEquals("Full body workout", plan.getTitle().toString());
        // With nothing done, the start button names day 1.
        assertEquals("Day 1", TestSupport.text(plan, R.id.btnStart));

        TestSupport.click(plan, R.id.btnStart);
        Activity_main_day_list dayList = TestSupport.next(plan, Activity_main_day_list.class);
        TestSupport.click(dayList, R.id.btnStart);
        Activityworkoutday_detail player = TestSupport.next(dayList, Activityworkoutday_detail.class);
        assertEquals("Day 1", TestSupport.text(player, R.id.tvTitles));
        TestSupport.playThrough(player);

        ActivityResult_day result = TestSupport.next(player, ActivityResult_day.class);
        // The result screen reports 3 exercises for day 1.
        assertEquals("3", TestSupport.text(result, R.id.tv_exercise));
        result.onBackPressed();
        Activity_main_day after = TestSupport.next(result, Activity_main_day.class);
        assertEquals("Day 2", TestSupport.text(after, R.id.btnStart));
        // After one finished day the plan label reads 3%, with no space before the sign, unlike
        // the day list's "100 %".
        assertEquals("3%", TestSupport.text(after, R.id.tvProgress));

        // Opens day one directly through the week and day extras, without the grid, so its label
        // shows every row of that day done.
        Intent dayOne = new Intent(RuntimeEnvironment.getApplication(), Activity_main_day_list.class)
                .putExtra(Utils.SEND_WEEK, 1).putExtra(Utils.SEND_DAY, 1);
        assertEquals("100 %", TestSupport.text(Robolectric.buildActivity(Activity_main_day_list.class, dayOne).setup().get(), R.id.tvProgress));

        // Day 2 is the one the week grid lets the user open now.
        RecyclerView weeks = after.findViewById(R.id.recWeekData);
        // Week 1's row is clicked before its nested day grid is looked up, and index 1 in that
        // grid is day 2.
        TestSupport.clickRow(weeks, 0);
        RecyclerView days = weeks.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recWeekDays);
        TestSupport.clickRow(days, 1);
        Activity_main_day_list dayTwo = TestSupport.next(after, Activity_main_day_list.class);
        assertEquals("Day 2", dayTwo.getTitle().toString());
    }

    @Test
    public void aHalfDoneDayContinuesAtItsFirstUndoneExercise() {
        // Opens day two directly, and with fresh data none of its rows are done.
        Intent dayTwo = new Intent(RuntimeEnvironment.getApplication(), Activity_main_day_list.class)
                .putExtra(Utils.SEND_WEEK, 1).putExtra(Utils.SEND_DAY, 2);
        Activity_main_day_list dayList = Robolectric.buildActivity(Activity_main_day_list.class, dayTwo).setup().get();
        TestSupport.click(dayList, R.id.btnStart);
        Activityworkoutday_detail player = TestSupport.next(dayList, Activityworkoutday_detail.class);
        TestSupport.click(player, R.id.btn_ready_skip);
        // Skipping the first of day two's three exercises and backing out leaves one row done, so
        // the label reads 1 of 3, which is 33 %.
        TestSupport.click(player, R.id.img_skip_horizontal);
        player.onBackPressed();

        Activity_main_day_list again = TestSupport.next(player, Activity_main_day_list.class);
        assertEquals("Continue", TestSupport.text(again, R.id.btnStart));
        assertEquals("33 %", TestSupport.text(again, R.id.tvProgress));
        TestSupport.click(again, R.id.btnStart);
        Activityworkoutday_detail resumed = TestSupport.next(again, Activityworkoutday_detail.class);
        // The resumed player readies Lunges, the first exercise not done.
        assertEquals("Lunges", TestSupport.text(resumed, R.id.tv_ready_exercise));
    }

    @Test
    public void weekAndDayProgressFollowTheCompletedRows() {
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        // Before anything is done these return 1, so they name the week and day in progress rather
        // than one that is finished.
        assertEquals(1, (int) manager.getLastCompleteWeek());
        assertEquals(1, (int) manager.getLastCompleteDayOfWeek(1));

        // A day counts only when all its rows are done.
        manager.setCompleteDay(manager.getAllWeekList(1, 1).get(0).id);
        assertFalse(manager.isDayComplete(1, 1));
        assertEquals(1, (int) manager.getLastCompleteDayOfWeek(1));
        completeDay(manager, 1, 1);
        assertTrue(manager.isDayComplete(1, 1));
        // Once every row of day 1 is done, the current day moves on to 2.
        assertEquals(2, (int) manager.getLastCompleteDayOfWeek(1));

        // A finished week moves on to the next one, and the last week stays the last.
        for (int day = 2; day <= Utils.TOTAL_WEEK_DAYS; day++) {
            completeDay(manager, 1, day);
        }
        // After week 1's last day the day value stays at TOTAL_WEEK_DAYS instead of going past it,
        // while the week moves on to 2.
        assertEquals(Utils.TOTAL_WEEK_DAYS, (int) manager.getLastCompleteDayOfWeek(1));
        assertEquals(2, (int) manager.getLastCompleteWeek());
        for (int week = 2; week <= Utils.TOTAL_WEEK; week++) {
            for (int day = 1; day <= Utils.TOTAL_WEEK_DAYS; day++) {
                completeDay(manager, week, day);
            }
        }
        // With every week done, the value stays at TOTAL_WEEK and does not go past the last week.
        assertEquals(Utils.TOTAL_WEEK, (int) manager.getLastCompleteWeek());
    }

    @Test
    public void aRecordedDayEntryCountsWithItsWeekAndDay() {
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        // Reading the count first keeps the test independent of how many entries week 4, day 7
        // already has.
        int before = manager.getAllWeekWorkoutCount(4, 7);
        // Inserts one entry under week 4, day 7, and only the rise by one is asserted.
        manager.insertdayHistory("13/12/2026", 4, 7, 14);
        assertEquals(before + 1, manager.getAllWeekWorkoutCount(4, 7));
    }

    /**
     * Marks every row of the given day done. The list is fetched again on each pass, so this
     * relies on its size and order staying the same between calls.
     */
    private static void completeDay(DataManager manager, int week, int day) {
        for (int i = 0; i < manager.getAllWeekList(week, day).size(); i++) {
            manager.setCompleteDay(manager.getAllWeekList(week, day).get(i).id);
        }
    }
}
