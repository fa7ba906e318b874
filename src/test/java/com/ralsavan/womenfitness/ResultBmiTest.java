/*
 * Drives the BMI parts of the result screens and the BMI screen through Robolectric. Each test
 * types weight and height, clicks the unit and calculate buttons through TestSupport, then reads
 * the gauge, the category label, the bar or the preference store the screens write to. The day
 * test follows a user from the launcher through a played day, then checks that the BMI screen
 * opened from the home menu reads back what the result screen saved. The last two tests call the
 * unit and time helpers on Utils directly.
 */
package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsavan.womenfitness.SpeedView.Gauge;
import com.ralsavan.womenfitness.SpeedView.SpeedView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The result screens, their weight and height entry, the BMI they compute into the gauge
 * and the coloured bar, and the one preference store the BMI screen shares with them.
 */
@RunWith(RobolectricTestRunner.class)
public class ResultBmiTest {

    /**
     * The application context reaches the same Utils.MY_PREF store the screens write, so the tests
     * can read saved values without an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Runs before every test so no DataManager from an earlier test leaks in and media players
        // get a length.
        TestSupport.reset();
    }

    /**
     * Sets the text straight on the field; the screens only read it when a button is clicked.
     */
    private static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Moves the main looper two seconds on before reading, so any pending gauge movement has run
     * when its speed is taken.
     */
    private static float gauge(Activity activity) {
        TestSupport.idle(2);
        return ((SpeedView) activity.findViewById(R.id.speedView)).getSpeed();
    }

    /**
     * The bar's progress is an int, so a BMI of 22.04 reads as 22.
     */
    private static int bar(Activity activity) {
        return ((SeekBar) activity.findViewById(R.id.seekBar_bmi)).getProgress();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
    }

    @Test
    public void dayResultBmiReachesTheBmiScreen() {
        // setup() runs the home screen through create, start and resume; the same home later opens
        // the BMI screen from its menu.
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        Activityworkoutday_detail player = TestSupport.planDayPlayer(home);
        TestSupport.playThrough(player);
        ActivityResult_day result = TestSupport.next(player, ActivityResult_day.class);

        TestSupport.click(result, R.id.btn_cm);
        type(result, R.id.edt_kg, "60");
        type(result, R.id.edt_cm, "165");
        TestSupport.click(result, R.id.btn_cal_bmi);
        // 60 kg over 1.65 m squared (2.7225) gives a BMI of 22.04; the gauge shows the weight, 60,
        // not the BMI.
        assertEquals(60f, gauge(result), 0.01f);
        assertEquals("kg", Gauge.unit);
        assertEquals(context.getString(R.string.health_weight), TestSupport.text(result, R.id.tv_bmi_type));
        assertEquals(22, bar(result));

        shadowOf(home).clickMenuItem(R.id.menuCalendar);
        ActivityBMI bmi = TestSupport.next(home, ActivityBMI.class);
        // The BMI screen fills its fields from the saved floats, hence the trailing ".0".
        assertEquals("60.0", TestSupport.text(bmi, R.id.edt_kg));
        assertEquals("165.0", TestSupport.text(bmi, R.id.edt_cm));
        assertEquals(22.04f, prefs().getFloat(Utils.BMI, 0), 0.005f);
        assertEquals(context.getString(R.string.health_weight), TestSupport.text(bmi, R.id.tv_bmi_type));
        assertEquals(22, bar(bmi));
        assertEquals(60f, gauge(bmi), 0.01f);

        // Pounds: the field converts, and the gauge follows in LB.
        TestSupport.click(result, R.id.btn_pound);
        // 60 kg times 2.205 gives 132.3 lb in the weight field.
        assertEquals("132.3", TestSupport.text(result, R.id.edt_weight));
        TestSupport.click(result, R.id.btn_cal_bmi);
        assertEquals(132.3f, gauge(result), 0.01f);
        assertEquals("LB", Gauge.unit);
        // The weight is still saved in kilograms after a calculation in pounds.
        assertEquals(60f, prefs().getFloat(Utils.KG, 0), 0.01f);
    }

    @Test
    public void categoryResultRatesAndShares() {
        // Opened straight from an intent with these extras, without going through a player.
        Intent intent = new Intent(context, ActivityResult.class).putExtra(Utils.FROM_MULTI, true).putExtra(Utils.SEND_POS, 2);
        ActivityResult result = Robolectric.buildActivity(ActivityResult.class, intent).setup().get();

        TestSupport.click(result, R.id.btn_kg);
        TestSupport.click(result, R.id.btn_cm);
        type(result, R.id.edt_kg, "100");
        type(result, R.id.edt_cm, "165");
        TestSupport.click(result, R.id.btn_cal_bmi);
        assertEquals(100f, gauge(result), 0.01f);
        assertEquals(context.getString(R.string.obese), TestSupport.text(result, R.id.tv_bmi_type));
        // 100 / 2.7225 is about 36.73, which the bar shows as 36.
        assertEquals(36, bar(result));

        TestSupport.click(result, R.id.btn_share);
        Intent chooser = shadowOf(result).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The two-argument getParcelableExtra is the typed form from newer Android versions.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The shared text carries the package name.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(context.getPackageName()));
    }

    @Test
    public void bmiBandsMeetAtTheirBoundaries() {
        ActivityBMI bmi = Robolectric.buildActivity(ActivityBMI.class).setup().get();
        TestSupport.click(bmi, R.id.btn_kg);
        TestSupport.click(bmi, R.id.btn_cm);
        // At 1 m the BMI is the weight itself.
        type(bmi, R.id.edt_cm, "100");
        // Each pair is a weight and the label expected for it; consecutive rows meet at 18.5, 25
        // and 30.
        String[][] cases = {{"18.4", context.getString(R.string.under_weight)},
                {"18.5", context.getString(R.string.health_weight)}, {"24.9", context.getString(R.string.health_weight)},
                {"25", context.getString(R.string.overweight)}, {"29.9", context.getString(R.string.overweight)},
                {"30", context.getString(R.string.obese)}};
        for (String[] c : cases) {
            type(bmi, R.id.edt_kg, c[0]);
            TestSupport.click(bmi, R.id.btn_cal_bmi);
            // The weight is passed as the message so a failing row names itself.
            assertEquals(c[0], c[1], TestSupport.text(bmi, R.id.tv_bmi_type));
        }
    }

    @Test
    public void weightAndHeightOutOfRangeAreNotSaved() {
        ActivityResult_day result = Robolectric.buildActivity(ActivityResult_day.class).setup().get();
        TestSupport.click(result, R.id.btn_cm);

        // Neither the 10 kg weight nor the 400 cm height is saved.
        type(result, R.id.edt_kg, "10");
        type(result, R.id.edt_cm, "400");
        TestSupport.click(result, R.id.btn_cal_bmi);
        assertFalse(prefs().contains(Utils.KG));
        assertFalse(prefs().contains(Utils.METER));

        // 400 kg and 20.5 cm are both kept; 20.5 cm is saved as 0.205 m.
        type(result, R.id.edt_kg, "400");
        type(result, R.id.edt_cm, "20.5");
        TestSupport.click(result, R.id.btn_cal_bmi);
        assertEquals(400f, prefs().getFloat(Utils.KG, 0), 0f);
        assertEquals(0.205f, prefs().getFloat(Utils.METER, 0), 0.0001f);

        // With 401 kg and 20 cm, both saved values stay as they were.
        type(result, R.id.edt_kg, "401");
        type(result, R.id.edt_cm, "20");
        TestSupport.click(result, R.id.btn_cal_bmi);
        assertEquals(400f, prefs().getFloat(Utils.KG, 0), 0f);
        assertEquals(0.205f, prefs().getFloat(Utils.METER, 0), 0.0001f);
    }

    @Test
    public void heightInFeetAndInches() {
        // No unit button is clicked, so the feet and inch fields are used as the screen opens.
        ActivityResult_day result = Robolectric.buildActivity(ActivityResult_day.class).setup().get();
        type(result, R.id.edt_kg, "60");
        type(result, R.id.edt_feet, "5");
        type(result, R.id.edt_in, "5");
        TestSupport.click(result, R.id.btn_cal_bmi);
        // 5 ft 5 in is saved as 1.65 m, and 60 / 1.65² gives the 22.04 BMI.
        assertEquals(1.65f, prefs().getFloat(Utils.METER, 0), 0.0001f);
        assertEquals(22.04f, prefs().getFloat(Utils.BMI, 0), 0.005f);

        TestSupport.click(result, R.id.btn_cm);
        // Switching to centimetres shows 165.09, from Utils.feetAndInchToMeter(5, 5) = 1.6509 m.
        assertEquals("165.09", TestSupport.text(result, R.id.edt_cm));
        TestSupport.click(result, R.id.btn_in);
        assertEquals("5", TestSupport.text(result, R.id.edt_feet));
        assertEquals("5", TestSupport.text(result, R.id.edt_in));

        // 13 ft 0 in is the tallest height taken.
        type(result, R.id.edt_feet, "13");
        type(result, R.id.edt_in, "1");
        TestSupport.click(result, R.id.btn_cal_bmi);
        // Too tall a height gives the valid_height toast, and the earlier 1.65 m stays saved.
        assertEquals(context.getString(R.string.valid_height), ShadowToast.getTextOfLatestToast());
        assertEquals(1.65f, prefs().getFloat(Utils.METER, 0), 0.0001f);
    }

    @Test
    public void emptyFieldsTakeTheSavedValuesAndPoundsStayPoundsOnEveryScreen() {
        // The same steps run on all three screens that take weight and height.
        for (Class<? extends Activity> screen : Arrays.asList(ActivityBMI.class, ActivityResult.class, ActivityResult_day.class)) {
            // Clearing the store before each screen means every value shown below comes from
            // nothing saved.
            prefs().edit().clear().commit();
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            // The feet and inch fields as the screen opened; the round trip through centimetres
            // must bring them back.
            String feet = TestSupport.text(activity, R.id.edt_feet);
            String inch = TestSupport.text(activity, R.id.edt_in);

            // A unit switch from an empty field shows the saved value in the other unit.
            type(activity, R.id.edt_kg, "");
            TestSupport.click(activity, R.id.btn_pound);
            // 110.25 lb is 50 × 2.205, so with nothing saved the screen works from 50 kg.
            assertEquals("110.25", TestSupport.text(activity, R.id.edt_weight));
            type(activity, R.id.edt_weight, "");
            TestSupport.click(activity, R.id.btn_kg);
            assertEquals("50", TestSupport.text(activity, R.id.edt_kg));
            type(activity, R.id.edt_in, "");
            TestSupport.click(activity, R.id.btn_cm);
            // 152.4 cm is exactly 5 ft (5 × 30.48).
            assertEquals(152.4f, Float.parseFloat(TestSupport.text(activity, R.id.edt_cm)), 0.001f);
            type(activity, R.id.edt_cm, "");
            TestSupport.click(activity, R.id.btn_in);
            assertEquals(feet, TestSupport.text(activity, R.id.edt_feet));
            assertEquals(inch, TestSupport.text(activity, R.id.edt_in));

            // An empty weight or centimetre field is not saved; empty feet are refused.
            type(activity, R.id.edt_kg, "");
            type(activity, R.id.edt_feet, "");
            // Clears earlier toasts so the check below only sees one from this click.
            ShadowToast.reset();
            TestSupport.click(activity, R.id.btn_cal_bmi);
            // The screen's class name is the failure message, naming the screen that broke.
            assertEquals(screen.getName(), context.getString(R.string.valid_height), ShadowToast.getTextOfLatestToast());
            assertFalse(prefs().contains(Utils.KG));

            // Saved in pounds, the slider moves the gauge in pounds.
            TestSupport.click(activity, R.id.btn_pound);
            type(activity, R.id.edt_feet, "5");
            type(activity, R.id.edt_in, "");
            TestSupport.click(activity, R.id.btn_cal_bmi);
            ((SeekBar) activity.findViewById(R.id.seekBar)).setProgress(60);
            // Progress 60 on the weight slider shows as 132.3 on the gauge, 60 kg in pounds, as
            // pounds is the chosen unit.
            assertEquals(132.3f, gauge(activity), 0.01f);

            TestSupport.click(activity, R.id.btn_cm);
            type(activity, R.id.edt_cm, "");
            TestSupport.click(activity, R.id.btn_cal_bmi);
            // An empty centimetre field leaves no height in the store.
            assertFalse(prefs().contains(Utils.METER));
        }
    }

    @Test
    public void resultShowsExerciseCountAndMinutesSeconds() {
        Intent intent = new Intent(context, ActivityResult.class).putExtra("duration", 3_725_000L).putExtra("size", 5);
        ActivityResult result = Robolectric.buildActivity(ActivityResult.class, intent).setup().get();
        assertEquals("5", TestSupport.text(result, R.id.tv_exercise));
        // The result screen shows whole minutes, so 3725 s reads 62:05 where
        // Utils.convertMillisToHMmSs gives 1:02:05.
        assertEquals("62:05", TestSupport.text(result, R.id.tv_duration));
    }

    @Test
    public void unitConversionsAndTimeFormats() {
        assertEquals(132.3f, Utils.kgToPound(60), 0.001f);
        assertEquals(60f, Utils.poundToKg(132.3f), 0.001f);
        assertEquals(1.6509f, Utils.feetAndInchToMeter(5, 5), 0.0001f);
        EditText feet = new EditText(context);
        EditText inch = new EditText(context);
        Utils.meterToInchAndFeet(1.80f, feet, inch, true);
        assertEquals("5", feet.getText().toString());
        // 1.80 m is about 70.87 in: 5 ft, with 10.87 in shown as 11.
        assertEquals("11", inch.getText().toString());

        // 3,725,000 ms is 1 h 2 min 5 s; the hour appears only when there is one.
        assertEquals("1:02:05", Utils.convertMillisToHMmSs(3_725_000));
        assertEquals("10:00", Utils.convertMillisToHMmSs(600_000));
        assertEquals("1:05", Utils.convertMillisToHMmSs(65_000));
        // Under one minute the minutes are padded to "00", unlike the 1:05 above.
        assertEquals("00:05", Utils.convertMillisToHMmSs(5_000));
        // 2 of 3 is 66.67 %, returned as 66.
        assertEquals(66, Utils.getPercent(2, 3));
        assertEquals(100, Utils.getPercent(28, 28));
    }
}
