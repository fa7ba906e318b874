/*
 * Opens category workouts from the home list and drives their swap mode. A move is made by calling
 * the drag callback's onMove directly. Save is then checked against the database, leaving swap
 * mode against the adapter, and an emptied category against the buttons and title. The first test
 * also plays the workout through to the result screen and its play-again button.
 */
package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.adapter.AdapterMultiWorkoutList;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.draghelper.SimpleItemTouchHelperMultiCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A category workout, reordered by its swap handles and saved, played to its result.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryWorkoutTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    @Test
    public void absWorkoutIsReorderedSavedAndPlayedToItsResult() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        // Home row 3 is the Abs workout, whose exercises the database keeps under main category 2,
        // as the checks below read them.
        TestSupport.clickRow(home.findViewById(R.id.recHome), 3);
        ActivityMultiWorkoutList list = TestSupport.next(home, ActivityMultiWorkoutList.class);
        assertEquals("Abs workout", list.getTitle().toString());
        RecyclerView rows = list.findViewById(R.id.recWorkoutList);
        AdapterMultiWorkoutList adapter = (AdapterMultiWorkoutList) rows.getAdapter();
        int first = adapter.getMultiList().get(0).exercise_id;
        int second = adapter.getMultiList().get(1).exercise_id;

        // Swap mode shows the handles and Save; a drag of the first row below the second is kept.
        shadowOf(list).clickMenuItem(R.id.menuSwap);
        assertEquals(View.VISIBLE, TestSupport.row(rows, 0).itemView.findViewById(R.id.imgSwap).getVisibility());
        // A fresh multi callback on the same adapter calls onItemMove(0, 1) without any touch
        // events; the rows must already be bound for both holders to exist.
        new SimpleItemTouchHelperMultiCallback(adapter).onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        TestSupport.click(list, R.id.btnSave);
        DataManager manager = DataManager.getInstance(list);
        manager.open();
        // After Save the stored order matches the swap, with the old second exercise now first.
        assertEquals(second, manager.getAllExerciseByMainCat(2).get(0).exercise_id);
        assertEquals(first, manager.getAllExerciseByMainCat(2).get(1).exercise_id);
        manager.close();

        TestSupport.click(list, R.id.btnStart);
        ActivityMultiWorkoutDetail player = TestSupport.next(list, ActivityMultiWorkoutDetail.class);
        TestSupport.playThrough(player);
        ActivityResult result = TestSupport.next(player, ActivityResult.class);
        // The result screen's exercise count equals the number of rows in the list.
        assertEquals(String.valueOf(adapter.getItemCount()), ((android.widget.TextView) result.findViewById(R.id.tv_exercise)).getText().toString());
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Finishing the workout posts exactly one notification.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());

        // Play again returns to the same category.
        TestSupport.click(result, R.id.btn_play_again);
        // SEND_POS carries the home row, 3, back to the category list.
        assertEquals(3, TestSupport.next(result, ActivityMultiWorkoutList.class).getIntent().getIntExtra(Utils.SEND_POS, 0));
    }

    @Test
    public void leavingSwapModeWithoutSavingRestoresTheStoredOrder() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TestSupport.clickRow(home.findViewById(R.id.recHome), 4);
        ActivityMultiWorkoutList list = TestSupport.next(home, ActivityMultiWorkoutList.class);
        RecyclerView rows = list.findViewById(R.id.recWorkoutList);
        AdapterMultiWorkoutList adapter = (AdapterMultiWorkoutList) rows.getAdapter();
        int first = adapter.getMultiList().get(0).exercise_id;
        shadowOf(list).clickMenuItem(R.id.menuSwap);
        // Binds the rows so that findViewHolderForAdapterPosition finds positions 0 and 1.
        TestSupport.row(rows, 0);
        new SimpleItemTouchHelperMultiCallback(adapter).onMove(rows, rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        // The second tap leaves swap mode without Save; the adapter is read again from the view,
        // and its first row is back to the stored first exercise.
        shadowOf(list).clickMenuItem(R.id.menuSwap);
        assertEquals(first, ((AdapterMultiWorkoutList) rows.getAdapter()).getMultiList().get(0).exercise_id);
        assertEquals(View.GONE, list.findViewById(R.id.btnSave).getVisibility());
    }

    @Test
    public void aCategoryWithNoExercisesTakesSaveAndLeavingSwapMode() {
        DataManager manager = DataManager.getInstance(RuntimeEnvironment.getApplication());
        manager.open();                                                         // copies the bundled database
        manager.close();
        SQLiteDatabase database = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("femaleworkout").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Empties main category 3, the Arm workout of home row 4, directly in the app's database
        // file.
        database.execSQL("DELETE FROM tbl_exercise WHERE main_cat_id=3");
        database.close();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        TestSupport.clickRow(home.findViewById(R.id.recHome), 4);
        ActivityMultiWorkoutList list = TestSupport.next(home, ActivityMultiWorkoutList.class);
        shadowOf(list).clickMenuItem(R.id.menuSwap);
        // Save with no rows, then leave, enter and leave swap mode again; the screen ends in
        // normal mode with Start shown and the title unchanged.
        TestSupport.click(list, R.id.btnSave);
        shadowOf(list).clickMenuItem(R.id.menuSwap);
        shadowOf(list).clickMenuItem(R.id.menuSwap);
        assertEquals(View.VISIBLE, list.findViewById(R.id.btnStart).getVisibility());
        assertEquals("Arm workout", list.getTitle().toString());
    }
}
