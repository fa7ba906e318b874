/*
 * Exercises the custom-workout screens under Robolectric. seed() writes a workout the way the
 * screens store one, and open() and picker() start its list and its exercise picker. The checks
 * read the stored JSON order and the per-workout rest rows back through DataManager. Players are
 * driven with TestSupport.click and TestSupport.idle. Each row click, menu choice or dialog button
 * is followed by an idle main looper, so its effects are in place before the next assert.
 */
package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelDailyExercise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * Custom workouts, from the list of workouts through picking, ordering and editing their
 * exercises to playing them with each exercise's own rest.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomWorkoutTest {

    /** tbl_exercise ids: Jumping Jacks ("30"), Arm Circles ("1:00"), Squats of the Butt tab ("40"). */
    private static final int JACKS = 1, CIRCLES = 2, SQUATS = 14;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
        RuntimeEnvironment.setQualifiers("w400dp-h800dp");      // a phone that shows the rows a drag needs
    }

    @Test
    public void aWorkoutBuiltFromTheLauncherPlaysItsExercisesWithTheirRests() throws Exception {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TestSupport.clickRow(home.findViewById(R.id.recHome), 0);
        ActivityDailyWorkouts workouts = TestSupport.next(home, ActivityDailyWorkouts.class);
        // Opening the workouts screen leaves its add dialog as the latest alert dialog; filling
        // both fields and pressing OK starts the picker.
        fillAddDialog("Morning", "Before work");
        ActivitySelectExercise select = TestSupport.next(workouts, ActivitySelectExercise.class);

        RecyclerView warmUp = page(select);
        click(warmUp, 0, R.id.checkExercise);                                   // 10 s, the default
        // Each add or remove step moves a rest by 5 seconds, so Arm Circles goes from 10 to 15
        // before it is ticked.
        click(warmUp, 1, R.id.btnAddRest);
        click(warmUp, 1, R.id.checkExercise);                                   // 15 s, set before the tick
        ((TabLayout) select.findViewById(R.id.layout_tab)).getTabAt(3).select();
        // Tab 3 is the Butt tab; page() finds the RecyclerView of the page that is now current.
        RecyclerView butt = page(select);
        click(butt, 2, R.id.checkExercise);
        // Squats is ticked first at 10, then changed by 10 + 5 + 5 + 5 - 5 = 20 while already
        // picked.
        for (int id : new int[]{R.id.btnAddRest, R.id.btnAddRest, R.id.btnAddRest, R.id.btnRemoveRest}) {
            click(butt, 2, id);                                                 // 20 s, saved after the tick
        }
        // Row 0 is not picked: 10 - 5 = 5, and the second remove leaves it at 5.
        click(butt, 0, R.id.btnRemoveRest);
        click(butt, 0, R.id.btnRemoveRest);
        assertEquals("5", text(row(butt, 0), R.id.tv_duration));                // never below 5
        shadowOf(select).clickMenuItem(R.id.menuDone);

        ActivitySelectedWorkoutList list = TestSupport.next(select, ActivitySelectedWorkoutList.class);
        // The three picked exercises, each with the rest chosen above.
        assertRows(list, "Jumping Jacks 10 sec", "Arm Circles 15 sec", "Squats 20 sec");
        TestSupport.click(list, R.id.btn_start);
        ActivitySelectExerciseDetail player = TestSupport.next(list, ActivitySelectExerciseDetail.class);
        TestSupport.click(player, R.id.btn_ready_skip);
        assertEquals("Jumping Jacks", TestSupport.text(player, R.id.tv_horizontal_exercise_name));
        TestSupport.idle(30);                                                   // its own 30 s
        // The rest after Jumping Jacks is its own 10 s, followed by the second exercise, so a rest
        // belongs to the exercise just finished, not to the next one.
        assertRest(player, 10, "2/3 Arm Circles");
        TestSupport.idle(10);
        assertEquals("Arm Circles", TestSupport.text(player, R.id.tv_horizontal_exercise_name));
        // Skipping Arm Circles, whose own time is a minute, goes straight to its 15 s rest.
        TestSupport.click(player, R.id.img_skip_horizontal);
        assertRest(player, 15, "3/3 Squats");
        TestSupport.idle(15);
        assertEquals("Squats", TestSupport.text(player, R.id.tv_horizontal_exercise_name));
        // Skipping the last exercise goes to the result without a rest, and the result counts the
        // three exercises.
        TestSupport.click(player, R.id.img_skip_horizontal);
        ActivityResult result = TestSupport.next(player, ActivityResult.class);
        assertEquals("3", TestSupport.text(result, R.id.tv_exercise));

        // Play again reopens this workout's own list, and its Start plays it again.
        TestSupport.click(result, R.id.btn_play_again);
        ActivitySelectedWorkoutList again = TestSupport.next(result, ActivitySelectedWorkoutList.class);
        TestSupport.click(again, R.id.btn_start);
        ActivitySelectExerciseDetail replay = TestSupport.next(again, ActivitySelectExerciseDetail.class);
        TestSupport.click(replay, R.id.btn_ready_skip);
        assertEquals("Jumping Jacks", TestSupport.text(replay, R.id.tv_horizontal_exercise_name));
    }

    @Test
    public void draggingTheFirstRowBelowTheSecondIsSavedAndPlayedWithEachExercisesRest() throws Exception {
        int workout = seed(new int[]{JACKS, CIRCLES, SQUATS}, new int[]{10, 15, 20});
        ActivitySelectedWorkoutList list = open(workout);
        // A real touch drag moves row 0 below row 1, and the new order is stored at once as JSON:
        // ids 2, 1, 14.
        drag(list.findViewById(R.id.rec_workouts_list), 0, 1);
        assertEquals("[2,1,14]", stored(workout).exercise);

        ActivitySelectedWorkoutList reopened = open(workout);
        // Each rest follows its exercise, so after reopening, Arm Circles leads with its 15 s.
        assertRows(reopened, "Arm Circles 15 sec", "Jumping Jacks 10 sec", "Squats 20 sec");
        assertFirstRest(reopened, 15, "2/3 Jumping Jacks");
    }

    @Test
    public void editingARestIsPlayedAndRemovingARowDropsItAndItsRest() throws Exception {
        int workout = seed(new int[]{JACKS, CIRCLES, SQUATS}, new int[]{10, 15, 20});
        ActivitySelectedWorkoutList list = open(workout);
        RecyclerView rows = list.findViewById(R.id.rec_workouts_list);

        click(rows, 0, R.id.img_more);
        pickMenuItem(R.id.iv_edit);
        // The edit dialog opens with the row's current rest.
        assertEquals("10", restField().getText().toString());
        // A rest of 0 is refused with the valid_time toast, and the test opens the edit dialog
        // again to enter 25.
        restField().setText("0");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(list.getString(R.string.valid_time), ShadowToast.getTextOfLatestToast());
        click(rows, 0, R.id.img_more);
        pickMenuItem(R.id.iv_edit);
        restField().setText("25");
        press(DialogInterface.BUTTON_POSITIVE);

        // Row 1 is Arm Circles; confirming its deletion drops it from the JSON list along with its
        // rest row.
        click(rows, 1, R.id.img_more);
        pickMenuItem(R.id.iv_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[1,14]", stored(workout).exercise);
        // rest() reads duration from the returned model, so this check expects getRestByExercise
        // to give a model with a null duration once the rest row is gone, not null itself.
        assertNull(rest(CIRCLES, workout));

        ActivitySelectedWorkoutList reopened = open(workout);
        assertRows(reopened, "Jumping Jacks 25 sec", "Squats 20 sec");
        // Jumping Jacks now rests 25 s, and only two exercises remain.
        assertFirstRest(reopened, 25, "2/2 Squats");
    }

    @Test
    public void theWorkoutListAddsOnlyWithBothFieldsAndRenamesAndDeletes() throws Exception {
        ActivityDailyWorkouts empty = Robolectric.buildActivity(ActivityDailyWorkouts.class).setup().get();
        // An empty description is refused with the fill_data toast: no picker starts and nothing
        // is stored.
        fillAddDialog("Morning", "");
        assertEquals(empty.getString(R.string.fill_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertTrue(manager().getAllDailyWorkouts().isEmpty());

        // seed() titles every workout Evening, which the rename dialog shows before the title is
        // changed to Night.
        int workout = seed(new int[]{JACKS}, new int[]{10});
        ActivityDailyWorkouts workouts = Robolectric.buildActivity(ActivityDailyWorkouts.class).setup().get();
        RecyclerView rows = workouts.findViewById(R.id.rec_workouts);
        click(rows, 0, R.id.more_opt);
        pickMenuItem(R.id.iv_edit);
        EditText title = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edt_title);
        assertEquals("Evening", title.getText().toString());
        title.setText("Night");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Night", stored(workout).title);

        click(rows, 0, R.id.more_opt);
        // Deleting the only workout leaves the list of workouts empty.
        pickMenuItem(R.id.iv_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(manager().getAllDailyWorkouts().isEmpty());
    }

    /**
     * Rest rows belong to a workout: deleting one workout leaves another's rests in place.
     */
    @Test
    public void deletingAWorkoutLeavesAnotherWorkoutsRests() throws Exception {
        int first = seed(new int[]{SQUATS}, new int[]{20});
        int other = seed(new int[]{JACKS, CIRCLES}, new int[]{10, 15});
        // After reset the first workout gets id 1, the same number as JACKS, so rests matched by
        // exercise id instead of workout id would reach the other workout's Jacks rest.
        assertEquals(JACKS, first);                                             // ids that a mix-up would confuse

        ActivityDailyWorkouts workouts = Robolectric.buildActivity(ActivityDailyWorkouts.class).setup().get();
        click(workouts.findViewById(R.id.rec_workouts), 0, R.id.more_opt);
        pickMenuItem(R.id.iv_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        // The other workout keeps its Jumping Jacks rest of 10.
        assertEquals("10", rest(JACKS, other));
    }

    /**
     * The row's menu must act on the exercise shown in it, also after a drag moved it.
     */
    @Test
    public void removingARowAfterADragRemovesThatRow() throws Exception {
        int workout = seed(new int[]{JACKS, CIRCLES, SQUATS}, new int[]{10, 15, 20});
        ActivitySelectedWorkoutList list = open(workout);
        RecyclerView rows = list.findViewById(R.id.rec_workouts_list);
        drag(rows, 0, 1);
        // After the drag Arm Circles is at row 0, so its menu must delete Arm Circles, leaving ids
        // 1 and 14 and the Jacks rest.
        assertEquals("Arm Circles", text(row(rows, 0), R.id.tv_exercise));
        click(rows, 0, R.id.img_more);
        pickMenuItem(R.id.iv_delete);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("[1,14]", stored(workout).exercise);
        assertEquals("10", rest(JACKS, workout));
    }

    /**
     * In the picker unticking drops this workout's rest only, and Done saves the emptied workout
     * and closes the picker.
     */
    @Test
    public void uncheckingTheLastExerciseSavesAnEmptyWorkoutAndKeepsAnotherWorkoutsRest() throws Exception {
        int other = seed(new int[]{JACKS}, new int[]{10});
        // Both workouts hold Jumping Jacks with different rests, 10 and 25, so the check below
        // tells the two rest rows apart.
        int workout = seed(new int[]{JACKS}, new int[]{25});
        ActivitySelectExercise select = picker(workout);
        // Row 0 of the warm-up page is Jumping Jacks, ticked because the workout holds it; this
        // click unticks it.
        click(page(select), 0, R.id.checkExercise);
        shadowOf(select).clickMenuItem(R.id.menuDone);
        assertEquals("[]", stored(workout).exercise);
        assertEquals("10", rest(JACKS, other));
        assertTrue(select.isFinishing());
    }

    /**
     * On a screen one picker row high, a rest changed on a picked row rebinds the rows; an
     * unpicked row scrolled to then shows, and is added with, the default rest.
     */
    @Test
    public void anUnpickedRowScrolledToAfterARestChangeIsAddedWithTheDefaultRest() throws Exception {
        int workout = seed(new int[]{JACKS, CIRCLES}, new int[]{25, 15});
        RecyclerView warmUp = page(picker(workout));
        // This is one row's height; the list is then laid out exactly that high, so a single row
        // is bound at a time.
        int height = row(warmUp, 0).getHeight();
        layOut(warmUp, height);
        // Scrolling by one row height makes row 1, Arm Circles, child 0.
        warmUp.scrollBy(0, height);
        warmUp.getChildAt(0).findViewById(R.id.btnAddRest).performClick();    // Arm Circles: 20 s
        // The rest change rebinds the rows, so the list is measured and laid out again before
        // scrolling on.
        layOut(warmUp, height);
        warmUp.scrollBy(0, height);
        // Two more scrolls reach row 3, the unpicked exercise with id 4, which shows the default
        // 10 s rather than the 20 s just set.
        warmUp.scrollBy(0, height);
        assertEquals("10", text(warmUp.getChildAt(0), R.id.tv_duration));
        warmUp.getChildAt(0).findViewById(R.id.checkExercise).performClick();  // Mountain Climbers
        assertEquals("10", rest(4, workout));
    }

    // --- helpers

    private static DataManager manager() {
        // The manager is returned open; seed closes it, while stored and rest only read from it.
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        manager.open();
        return manager;
    }

    /** A workout saved as the screens save one: its JSON list of exercises and a rest row each. */
    private static int seed(int[] exercises, int[] rests) {
        DataManager manager = manager();
        // The new row's id, returned as a long, is the workout id used for its rests and its JSON
        // list.
        int workout = (int) manager.addDailyWorkoutData("Evening", "After work");
        for (int i = 0; i < exercises.length; i++) {
            manager.addRestData(exercises[i], rests[i], workout);
        }
        // Gson writes the int array as a JSON list, such as [1,2,14], the form the stored-order
        // checks compare.
        manager.addSelectedExerciseById(workout, new Gson().toJson(exercises));
        manager.close();
        return workout;
    }

    /** The list of the workout, and its add button to the exercise picker. */
    private static ActivitySelectExercise picker(int workout) {
        ActivitySelectedWorkoutList list = open(workout);
        // The list's add action opens the exercise picker for this workout.
        shadowOf(list).clickMenuItem(R.id.actionAdd);
        return TestSupport.next(list, ActivitySelectExercise.class);
    }

    private static void layOut(RecyclerView rows, int height) {
        // The list is exactly 1080 pixels wide and the given height, so only the rows that fit in
        // that height are bound.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, height);
    }

    private static ModelDailyExercise stored(int workout) {
        return manager().getDailyExerciseById(workout);
    }

    private static String rest(int exercise, int workout) {
        return manager().getRestByExercise(exercise, workout).duration;
    }

    private static ActivitySelectedWorkoutList open(int workout) {
        // SELECT_EDT_ID tells the list screen which workout to show.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitySelectedWorkoutList.class).putExtra(Utils.SELECT_EDT_ID, workout);
        return Robolectric.buildActivity(ActivitySelectedWorkoutList.class, intent).setup().get();
    }

    private static void fillAddDialog(String title, String description) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.edt_title)).setText(title);
        ((EditText) dialog.findViewById(R.id.edt_desc)).setText(description);
        press(DialogInterface.BUTTON_POSITIVE);
    }

    private static EditText restField() {
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.edt_rest);
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs whatever the button posted to the main thread before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void pickMenuItem(int id) {
        // Runs the item's handler as a choice from the latest popup menu would.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The rest screen is up with the rest bar as long as the rest; its seconds label is not read
     * because the host clock may already have moved a millisecond, showing one second less.
     */
    private static void assertRest(Activity player, int seconds, String next) {
        assertEquals(View.VISIBLE, player.findViewById(R.id.layout_skip).getVisibility());
        assertEquals(seconds, ((ProgressBar) player.findViewById(R.id.progressBar)).getMax());
        assertEquals(next, TestSupport.text(player, R.id.tv_skip_name));
    }

    /**
     * Starts the list's workout, skips the ready countdown and the first exercise, and checks the
     * rest that follows.
     */
    private static void assertFirstRest(ActivitySelectedWorkoutList list, int seconds, String next) {
        TestSupport.click(list, R.id.btn_start);
        ActivitySelectExerciseDetail player = TestSupport.next(list, ActivitySelectExerciseDetail.class);
        TestSupport.click(player, R.id.btn_ready_skip);
        TestSupport.click(player, R.id.img_skip_horizontal);
        assertRest(player, seconds, next);
    }

    private static void assertRows(ActivitySelectedWorkoutList list, String... expected) {
        RecyclerView rows = list.findViewById(R.id.rec_workouts_list);
        // The count is checked first, so an extra or missing row fails here instead of at a
        // position without a holder.
        assertEquals(expected.length, rows.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            // For example, "Jumping Jacks" and "10 sec" join to "Jumping Jacks 10 sec".
            assertEquals(expected[i], text(row(rows, i), R.id.tv_exercise) + " " + text(row(rows, i), R.id.tv_rest_time));
        }
    }

    /** The RecyclerView of the category page the pager shows. */
    private static RecyclerView page(ActivitySelectExercise select) throws Exception {
        // Lets a tab change settle before the pager's current item is read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = select.findViewById(R.id.pager_cat);
        // ViewPager keeps neighbouring pages as children in no fixed order; the non-public
        // position field of each page's LayoutParams says which item that page shows.
        Field position = ViewPager.LayoutParams.class.getDeclaredField("position");
        position.setAccessible(true);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (position.getInt(page.getLayoutParams()) == pager.getCurrentItem()) {
                return page.findViewById(R.id.rec_main_layout);
            }
        }
        // Fails the test when the current page has not been attached yet.
        throw new AssertionError("no page " + pager.getCurrentItem());
    }

    private static View row(RecyclerView rows, int position) {
        return TestSupport.row(rows, position).itemView;
    }

    private static void click(RecyclerView rows, int position, int id) {
        row(rows, position).findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * A user's drag: a long press on the row at from, then a move past the middle of the row at
     * to, then the finger lifted; the screen's own ItemTouchHelper does the rest.
     */
    private static void drag(RecyclerView rows, int from, int to) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View source = rows.findViewHolderForAdapterPosition(from).itemView;
        View target = rows.findViewHolderForAdapterPosition(to).itemView;
        // The press starts at the centre of the source row.
        float x = source.getLeft() + source.getWidth() / 2f;
        float y = source.getTop() + source.getHeight() / 2f;
        // The target's bottom edge lies past its middle, which is where ItemTouchHelper swaps the
        // two rows.
        float stop = target.getBottom();
        long down = SystemClock.uptimeMillis();
        rows.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding for a second passes the long-press timeout, which starts the drag.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Moves in 20 px steps with 20 ms between them; from a centre at y 50 to a bottom edge at
        // 200, that is eight moves, ending at 210.
        while (y < stop) {
            y += 20;
            rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        rows.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Lets the drop, and whatever the screen does on it, finish before the caller checks the
        // stored order.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }
}
