/*
 * Drives the calendar screen, ActivityBMI, under Robolectric against history rows written straight
 * into the database. It checks the screen's done label, its history button, the exercise grid and
 * dialog that button opens, and its reminder label. Days are written as date() formats them, and
 * grids are read only after row() has laid them out, because an unbound holder has no view to
 * read.
 */
package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelWorkoutList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The calendar screen, a date's history and its grid, and the reminder it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    private static String date(Calendar day) {
        // Fixing Locale.US keeps the text independent of the host's default locale, so it can be
        // compared with what the screens show.
        return new SimpleDateFormat(Utils.DATE_FORMAT, Locale.US).format(day.getTime());
    }

    /**
     * The grid's row at position, laid out on a full screen so that every row is bound.
     */
    private static View row(RecyclerView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        // A position outside the laid-out rows has no holder, so reading itemView would throw a
        // NullPointerException.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The drawable a grid row's done mark was made from.
     */
    private static int mark(RecyclerView grid, int position) {
        ImageView done = row(grid, position).findViewById(R.id.img_done);
        // Compares resource ids, such as R.drawable.ic_check_green, rather than pixels.
        return shadowOf(done.getDrawable()).getCreatedFromResId();
    }

    private static String title(View view) {
        return ((TextView) view.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String current(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.tv_current)).getText().toString();
    }

    /**
     * Turns the calendar to the day's month and taps the day, as its month view handles a tap. (The
     * host's framework clock starts in 1970, so the calendar would open on January 1970.)
     */
    private static void pickDay(CalendarView calendar, Calendar day) {
        // setDate turns the calendar to that month; the layout then creates the month pages that
        // findMonth searches.
        calendar.setDate(day.getTimeInMillis());
        calendar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 1080, 1080);
        View month = findMonth(calendar, day);
        // onDayClicked is not public API, so it is called by reflection with the day of the month,
        // 1 to 31.
        ReflectionHelpers.callInstanceMethod(month, "onDayClicked",
                ReflectionHelpers.ClassParameter.from(int.class, day.get(Calendar.DAY_OF_MONTH)));
    }

    private static View findMonth(View view, Calendar day) {
        // Searches depth-first and compares both month and year, because neighbouring month pages
        // can be children at the same time; mMonth is compared with Calendar.MONTH as it stands.
        if (view.getClass().getSimpleName().equals("SimpleMonthView")
                && (int) ReflectionHelpers.getField(view, "mMonth") == day.get(Calendar.MONTH)
                && (int) ReflectionHelpers.getField(view, "mYear") == day.get(Calendar.YEAR)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findMonth(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The date's history as the daily player writes it: the first count of the daily exercises.
     */
    private void history(String date, int count) {
        DataManager manager = DataManager.getInstance(context);
        manager.open();
        List<ModelWorkoutList> rows = manager.getAllWorkoutList(null);
        // Needs at least count workout rows; each id is stored as a string, one history row per
        // exercise.
        for (int i = 0; i < count; i++) {
            manager.insertHistory(date, String.valueOf(rows.get(i).exercise_id));
        }
        manager.close();
    }

    @Test
    public void theDailyWorkoutDoneTodayMakesTodayDone() {
        String today = date(Calendar.getInstance());
        // Ten rows for today make the screen report done; the second test shows that nine do not.
        history(today, 10);
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menuCalendar);
        // The calendar menu item starts ActivityBMI, the screen this test checks.
        ActivityBMI bmi = TestSupport.next(home, ActivityBMI.class);
        assertEquals(today, TestSupport.text(bmi, R.id.tv_date));
        assertEquals(context.getString(R.string.done), TestSupport.text(bmi, R.id.tv_done));

        TestSupport.click(bmi, R.id.layout_history);
        ActivityHistory history = TestSupport.next(bmi, ActivityHistory.class);
        assertEquals(today, history.getIntent().getStringExtra("date"));
        RecyclerView grid = history.findViewById(R.id.rec_history);
        assertEquals(10, grid.getAdapter().getItemCount());
        // Opens the dialog on row 9, the last row; all ten exercises are in history, so every row
        // is marked green.
        TestSupport.clickRow(grid, 9);
        for (int i = 0; i < 10; i++) {
            assertEquals(R.drawable.ic_check_green, mark(grid, i));
        }

        // The last row's exercise; next stops there, previous goes back one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.findViewById(android.R.id.content);
        assertEquals(title(row(grid, 9)), title(content));
        // The counter is one-based: row 9 shows 10 of /10, and next on the last row leaves it at
        // 10.
        assertEquals("/10", ((TextView) dialog.findViewById(R.id.tv_total)).getText().toString());
        dialog.findViewById(R.id.btn_next).performClick();
        assertEquals("10", current(dialog));
        dialog.findViewById(R.id.btn_prev).performClick();
        // Previous lowers the counter to 9, which is row 8, so the dialog's title matches that
        // row's title.
        assertEquals("9", current(dialog));
        assertEquals(title(row(grid, 8)), title(content));
    }

    @Test
    public void nineExercisesAreNotDoneAndNoneIsNoHistory() {
        Calendar other = Calendar.getInstance();
        // Yesterday, or tomorrow on the first of the month, so other is never today and stays in
        // today's month; on the 15th it is the 14th, and on the 1st it is the 2nd.
        other.add(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 1);
        history(date(other), 9);

        ActivityBMI bmi = Robolectric.buildActivity(ActivityBMI.class).setup().get();
        // Today has no rows, so the label reads not done, and the history button only shows the
        // no-data toast without starting an activity.
        assertEquals(context.getString(R.string.not_done), TestSupport.text(bmi, R.id.tv_done));
        TestSupport.click(bmi, R.id.layout_history);
        assertEquals(context.getString(R.string.no_data), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bmi).getNextStartedActivity());

        // Picking the other day moves the label and the history button to that date; its nine rows
        // still count as not done.
        pickDay(bmi.findViewById(R.id.calender), other);
        assertEquals(date(other), TestSupport.text(bmi, R.id.tv_date));
        assertEquals(context.getString(R.string.not_done), TestSupport.text(bmi, R.id.tv_done));
        TestSupport.click(bmi, R.id.layout_history);
        ActivityHistory history = TestSupport.next(bmi, ActivityHistory.class);
        RecyclerView grid = history.findViewById(R.id.rec_history);
        TestSupport.clickRow(grid, 0);
        // Rows 0 to 8 are the nine exercises in history, so row 8 is green and row 9, the tenth,
        // is red.
        assertEquals(R.drawable.ic_check_green, mark(grid, 8));
        assertEquals(R.drawable.ic_check_red, mark(grid, 9));
    }

    @Test
    public void theFirstReminderIsShown() {
        DataManager manager = DataManager.getInstance(context);
        manager.open();
        // Two enabled reminders are stored; the screen shows the time of the one inserted first.
        manager.insertReminder("07:30 AM", "[\"Mon\"]", true);
        manager.insertReminder("09:15 PM", "[\"Tue\"]", true);
        manager.close();

        ActivityBMI bmi = Robolectric.buildActivity(ActivityBMI.class).setup().get();
        assertEquals("07:30 AM", TestSupport.text(bmi, R.id.tv_reminder));
    }
}
