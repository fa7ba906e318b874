/*
 * Checks the launcher under Robolectric. Its card list must hold eight cards, and each card and
 * three of its menu items must start the expected activity. One test also draws the window into a
 * PNG, which needs native graphics mode so that drawing produces real pixels. Intents are read
 * back one at a time from the shadow, so each click is checked against the intent it started.
 */
package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The launcher, its cards and its menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Also the README's start command: it leaves target/screenshots/home.png.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launcherShowsTheEightWorkoutCards() throws Exception {
        // visible() attaches the window so the decor view gets a measured, non-zero size for the
        // bitmap below.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().visible().get();
        RecyclerView recHome = home.findViewById(R.id.recHome);
        assertEquals(8, recHome.getAdapter().getItemCount());
        // The players read speech from this static engine, so the launcher must have set it by the
        // end of setup.
        assertNotNull(ActivityHome.tts);

        View decor = home.getWindow().getDecorView();
        // The bitmap matches the decor size, and ARGB_8888 keeps full colour and alpha.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/screenshots/home.png");
        // mkdirs creates target/screenshots when it is missing, since the output stream would fail
        // without the folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void eachCardAndMenuItemOpensItsScreen() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        RecyclerView recHome = home.findViewById(R.id.recHome);
        // Only the first two positions open screens of their own, and the class names are compared
        // as strings.
        String[] screens = {"ActivityDailyWorkouts", "Activity_main_day"};
        for (int position = 0; position < 8; position++) {
            TestSupport.clickRow(recHome, position);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent from its own click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            // Positions 2 to 7 all open ActivityMultiWorkoutList and differ only in the SEND_POS
            // extra. For example, position 5 must send 5.
            String screen = position < 2 ? screens[position] : "ActivityMultiWorkoutList";
            assertEquals(home.getPackageName() + "." + screen, intent.getComponent().getClassName());
            if (position >= 2) {
                assertEquals(position, intent.getIntExtra(Utils.SEND_POS, -1));
            }
        }
        // These are parallel arrays: items[i] must open targets[i].
        int[] items = {R.id.menuDailyWorkout, R.id.menuCalendar, R.id.menuSetting};
        Class<?>[] targets = {ActivityWorkoutList.class, ActivityBMI.class, ActivitySetting.class};
        for (int i = 0; i < items.length; i++) {
            shadowOf(home).clickMenuItem(items[i]);
            assertEquals(targets[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
