package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

/**
 * What every player does, on the warm-up workout (30 s, 1:00, x10, 20 s).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * True when the view and every parent up to the window are visible.
     */
    private static boolean shown(ActivityMultiWorkoutDetail player, int id) {
        View view = player.findViewById(id);
        // A GONE or INVISIBLE view anywhere up the chain ends the loop with false. The first
        // parent that is not a View ends it with true.
        while (view.getVisibility() == View.VISIBLE) {
            if (!(view.getParent() instanceof View)) {
                return true;
            }
            view = (View) view.getParent();
        }
        return false;
    }

    @Test
    public void countsDownPlaysTimedAndRepExercisesRestsAndPauses() {
        // Category 2 is the warm-up workout, with four exercises.
        ActivityMultiWorkoutDetail player = TestSupport.categoryPlayer(2);
        assertEquals(4, ((RecyclerView) player.findViewById(R.id.recStepCount)).getAdapter().getItemCount());

        // The get-ready countdown (15 s unless set) starts the first exercise by itself.
        assertTrue(shown(player, R.id.layout_ready));
        // 16 s is one past the 15 s countdown.
        TestSupport.idle(16);
        assertFalse(shown(player, R.id.layout_ready));
        assertTrue(shown(player, R.id.layout_horizontal_progress));
        // The bar's max is the exercise's length in seconds: 30 for the first.
        assertEquals(30, ((ProgressBar) player.findViewById(R.id.horizontal_progress)).getMax());
        assertTrue(shadowOf(ActivityHome.tts).getSpokenTextList().contains("Ready to go. Jumping Jacks"));
        assertTrue(shadowOf(ActivityHome.tts).getSpokenTextList().contains("Jumping Jacks"));

        // Pause keeps the seconds left; play goes on from there.
        TestSupport.idle(10);
        TestSupport.click(player, R.id.img_pause_horizontal);
        assertTrue(shown(player, R.id.btn_play));
        assertFalse(shown(player, R.id.skip_timer));
        TestSupport.idle(60);
        assertTrue(shown(player, R.id.btn_play));
        TestSupport.click(player, R.id.btn_play);
        // 10 s before the pause + 21 s after = 31 s, one past the 30 s. The 60 s spent paused must
        // not count.
        TestSupport.idle(21);

        // The timed exercise ran out: a 30 s rest, then the next one ("1:00") by itself.
        assertTrue(shown(player, R.id.layout_skip));
        assertEquals("2/4 Arm Circles", TestSupport.text(player, R.id.tv_skip_name));
        // 31 s is one past the 30 s rest.
        TestSupport.idle(31);
        assertTrue(shown(player, R.id.layout_horizontal_progress));
        assertEquals(60, ((ProgressBar) player.findViewById(R.id.horizontal_progress)).getMax());

        // Skipping it goes through the rest to the rep exercise, which waits for Done.
        TestSupport.click(player, R.id.img_skip_horizontal);
        TestSupport.click(player, R.id.skip_timer);
        assertTrue(shown(player, R.id.layout_bottom_exercise));
        assertEquals("Perform x10", TestSupport.text(player, R.id.tv_type));
        // The skipped rest stays skipped when the detail sheet closes.
        TestSupport.click(player, R.id.btn_detail);
        TestSupport.click(player, R.id.btn_dialog_close);
        // 120 s is longer than any timed step. The rep exercise has no timer, and its prompt is
        // spoken only once.
        TestSupport.idle(120);
        assertTrue(shown(player, R.id.layout_bottom_exercise));
        assertEquals(1, Collections.frequency(shadowOf(ActivityHome.tts).getSpokenTextList(), "Perform 10 times"));
    }

    @Test
    public void detailSheetAndSoundOptions() {
        // activity_time is static. Reading 5_000 below shows that the new player reset it and
        // counted only the 5 s of exercise.
        ActivityMultiWorkoutDetail.activity_time = 21_000;                     // a previous session's time
        ActivityMultiWorkoutDetail player = TestSupport.categoryPlayer(2);
        TestSupport.click(player, R.id.btn_ready_skip);
        TestSupport.idle(5);
        assertEquals(5_000, ActivityMultiWorkoutDetail.activity_time);
        ProgressBar progress = player.findViewById(R.id.horizontal_progress);
        int done = progress.getProgress();

        // The sheet pauses the exercise; back closes it and the exercise goes on from where it was.
        TestSupport.click(player, R.id.btn_detail);
        assertTrue(shown(player, R.id.layout_dialog));
        assertEquals("Jumping Jacks", TestSupport.text(player, R.id.tv_dialog_title));
        // Back closes the sheet but leaves the exercise paused until play is pressed.
        player.onBackPressed();
        TestSupport.click(player, R.id.btn_play);
        assertFalse(shown(player, R.id.layout_dialog));
        assertTrue(shown(player, R.id.layout_main));
        // The pause must not lose any progress.
        assertTrue(progress.getProgress() >= done);

        // Voice off is saved on OK, and the player stops speaking.
        TestSupport.click(player, R.id.btn_speak);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((Switch) dialog.findViewById(R.id.switch_mute)).setChecked(false);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the OK handler posted before the preference is read.
        TestSupport.idle(0);
        // The default is true, so the check passes only if false was written.
        assertFalse(player.getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE).getBoolean(Utils.isMute, true));
        player.speak("not heard", false);
        assertFalse("not heard".equals(shadowOf(ActivityHome.tts).getLastSpokenText()));
    }
}
