package com.ralsavan.womenfitness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.data.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * What the tests share: the app's screens are followed the way a user goes, one started intent at
 * a time, with the main looper's clock moved on by hand.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * Robolectric gives each test a new application and database, while DataManager keeps the
     * first context it was given: forget it between tests. The host has no media decoder, so every
     * sound is given a length.
     */
    static void reset() throws Exception {
        Field field = DataManager.class.getDeclaredField("managerObj");
        field.setAccessible(true);
        // managerObj is static, so the target object is null. The name is looked up at run time,
        // so a rename fails only here.
        field.set(null, null);
        // Each source lasts 500 ms and prepares with no delay.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource dataSource) -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    /**
     * Starts the screen that the given one started last, as Android would.
     */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        // This removes the intent from the queue, so each start can be taken only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + " to start, got " + intent);
        }
        // setup takes the new screen through create, start and resume, as a launch would.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * From the launcher through the card at position and its Start to the category player.
     */
    static ActivityMultiWorkoutDetail categoryPlayer(int position) {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        clickRow(home.findViewById(R.id.recHome), position);
        ActivityMultiWorkoutList list = next(home, ActivityMultiWorkoutList.class);
        click(list, R.id.btnStart);
        return next(list, ActivityMultiWorkoutDetail.class);
    }

    /**
     * From the launcher through the full-body card, the plan's Start and the day's Start to the
     * player of the day to do.
     */
    static Activityworkoutday_detail planDayPlayer(ActivityHome home) {
        clickRow(home.findViewById(R.id.recHome), 1);
        Activity_main_day plan = next(home, Activity_main_day.class);
        click(plan, R.id.btnStart);
        Activity_main_day_list dayList = next(plan, Activity_main_day_list.class);
        click(dayList, R.id.btnStart);
        return next(dayList, Activityworkoutday_detail.class);
    }

    static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs what the click posted without moving the clock.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Lays out the list and gives its row at position.
     */
    static RecyclerView.ViewHolder row(RecyclerView recyclerView, int position) {
        // Without a measure and layout no rows are bound, and findViewHolderForAdapterPosition
        // gives null.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 1920);
        return recyclerView.findViewHolderForAdapterPosition(position);
    }

    static void clickRow(RecyclerView recyclerView, int position) {
        row(recyclerView, position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Plays a player screen to its end as a user in a hurry would: skips the get-ready countdown,
     * finishes each exercise with Done (reps) or skip (timed), and skips each rest.
     */
    static void playThrough(Activity player) {
        click(player, R.id.btn_ready_skip);
        while (true) {
            boolean timed = player.findViewById(R.id.layout_horizontal_progress).getVisibility() == View.VISIBLE;
            click(player, timed ? R.id.img_skip_horizontal : R.id.btn_done);
            // peek leaves the intent queued, so the caller's next() can still take the started
            // screen.
            if (shadowOf(player).peekNextStartedActivity() != null) {
                return;
            }
            // Skips the rest before the next exercise.
            click(player, R.id.skip_timer);
        }
    }
}
