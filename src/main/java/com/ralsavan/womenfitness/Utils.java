/*
 * Holds app-wide constants and SharedPreferences keys. It also converts between meters, feet,
 * inches, centimeters, kilograms and pounds, formats times and percentages, and builds the fixed
 * list of home-screen workout cards. The methods are static and keep no state apart from the
 * shared date formatter. meterToInchAndFeet writes its result straight into two EditText fields
 * rather than returning it. getListByPos rebuilds the whole card list on each call and picks one
 * card by position, so the order in which cards are added is the position contract.
 */
package com.ralsavan.womenfitness;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.EditText;

import com.ralsavan.womenfitness.model.ModelMultiListData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared constants, unit conversions and list builders. The preference keys here use the file
 * "my_prefs", which PrefrenceData reads and writes under the same keys.
 */
public class Utils {

    public static String ASSET_GIF_PATH = "file:///android_asset/gifs/";
    public static String EXTENSION = ".gif";
    public static String TBL_MAIN_CAT = "tbl_main_cat";
    public static String TBL_EXERCISE = "tbl_exercise";
    /**
     * A single shared instance, created with the default locale when the class loads. It formats a
     * 12-hour clock with an AM/PM marker, such as "07:05 PM".
     */
    public static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("hh:mm a");

    /**
     * TOTAL_DAYS is 28, the product of these two, but it is a separate literal and does not change
     * if either of them does.
     */
    public static int TOTAL_WEEK = 4;
    public static int TOTAL_WEEK_DAYS = 7;
    static String MY_PREF = "my_prefs";
    static String SEND_POS = "sendPos";
    static String FROM_MULTI = "fromMulti";
    static String isMute = "isMute";
    static String isSound = "isSound";
    static String COUNT_DOWN_TIME = "countDownTime";
    static String REST_TIME = "restTime";
    static String KG = "KG";
    static String METER = "METER";
    static String BMI = "bmi";
    static String LEVEL_TYPE = "level_type";
    static String ISKG = "inKg";
    static String ISIN = "inIn";
    /**
     * These are the fallbacks PrefrenceData returns when no weight or height is stored.
     */
    static int DEFAULT_KG = 50;
    static float DEFAULT_METER = 1.524f;
    static String SELECT_EDT_ID = "selected_id";
    static String DATE_FORMAT = "dd/MM/yyyy";
    static int TOTAL_DAYS = 28;
    static int DEFAULT_TIME = 2;
    static int TTS_TIME = 1500;
    static String SEND_DAY = "sendDays";
    static String SEND_WEEK = "sendWeeks";

    /**
     * Divides by feet per meter and inches per meter in double arithmetic, so integer inputs are
     * not truncated. For example, 5 ft 0 in gives 5 / 3.281 ≈ 1.524 m, and 5 ft 6 in adds 6 /
     * 39.37 ≈ 0.152 m for about 1.676 m.
     */
    static float feetAndInchToMeter(int feet, int inch) {
        float meterInFeet = (float) (feet / 3.281);
        float meterInInch = (float) (inch / 39.37);
        return meterInFeet + meterInInch;
    }

    static float meterToCm(float meter) {
        return meter * 100;
    }

    /**
     * 2.205 is pounds per kilogram, so 110.25 lb becomes 50 kg, and kgToPound reverses this to
     * within float rounding.
     */
    static float poundToKg(float pound) {
        return (float) (pound / 2.205);
    }

    static float kgToPound(float kg) {
        return (float) (kg * 2.205);
    }

    static float cmToMeter(float centimeter) {
        return centimeter / 100;
    }

    static void meterToInchAndFeet(float meter, EditText tv_feet, EditText tv_inch, boolean isFocus) {
        // Converts meters to total inches and then to feet. For example, 1.524 m is about 59.9999
        // in, or 4.99999 ft, so intoFeet is 4. The remainder of about 11.9999 in triggers the
        // carry below, giving 5 ft 0 in.
        float inFeet = (float) ((meter) * 39.37) / 12;
        int intoFeet = (int) inFeet;
        float toInchPoint = inFeet - intoFeet;
        float inchInFeet = 12 * toInchPoint;
        // A remainder that rounds to 12 in, such as 11.6 in, carries into the next foot.
        if (inchInFeet >= 11.5f) {
            intoFeet++;
            inchInFeet = 0;
        }

        // When isFocus is false, the values are computed and discarded, and both fields keep their
        // text. The "##" pattern has no fraction digits, so inches are shown as a whole number;
        // 6.4 in appears as "6".
        if (isFocus) {
            tv_feet.setText(String.format("%d", intoFeet));
            // Locale.ENGLISH keeps the digits ASCII.
            tv_inch.setText(String.format("%s", new DecimalFormat("##", new DecimalFormatSymbols(Locale.ENGLISH)).format(inchInFeet)));
        }
    }

    /**
     * Starts ClassTo from act with a plain Intent that carries no extras.
     */
    static void sendIntentDatas(Activity act, Class ClassTo) {
        Intent intent = new Intent(act, ClassTo);
        act.startActivity(intent);
    }

    /**
     * True when the text contains a lowercase "x" anywhere, as in "x12". An uppercase "X" does not
     * match, and a null string throws NullPointerException.
     */
    static boolean checkTimeInSteps(String time) {
        return time.contains("x");
    }

    /**
     * Shares the share_1 text, a newline and the app's store page URL, built from the package
     * name, through a system chooser titled with share_to. The same URL is also put in
     * EXTRA_STREAM.
     */
    static void shareApp(Activity activity) {
        String s = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        String shareBody = activity.getResources().getString(R.string.share_1) + "\n" + Uri.parse(s);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(s));
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(Intent.createChooser(shareIntent, activity.getResources().getString(R.string.share_to)));
    }


    /**
     * Integer division truncates, so 2 of 3 gives 66. A totalItem of 0 throws ArithmeticException,
     * and compare * 100 is computed in int before the division.
     */
    public static int getPercent(int compare, int totalItem) {
        return (compare * 100) / totalItem;

    }

    /**
     * Takes milliseconds. Output is "h:mm:ss" from one hour upward, "m:ss"
     * with unpadded minutes, and "00:ss" under a minute. For example, 3 725 000 ms gives "1:02:05"
     * and 65 000 ms gives "1:05".
     */
    public static String convertMillisToHMmSs(long millis) {
        long seconds = millis / 1000;
        long s = seconds % 60;
        long m = (seconds / 60) % 60;
        // Hours are not reduced modulo 24, so 90 000 000 ms gives "25:00:00".
        long h = seconds / (60 * 60);
        String mm, ss;

        if (m == 0) {
            mm = "00";
        } else {
            if (m < 10) mm = "0" + m;
            else mm = m + "";
        }

        if (s == 0) {
            ss = "00";
        } else {
            if (s < 10) ss = "0" + s;
            else ss = s + "";
        }

        if (h > 0) {
            return h + ":" + mm + ":" + ss;
        } else {
            if (m > 0) {
                return m + ":" + ss;
            } else {
                return "00:" + ss;
            }
        }
    }


    /**
     * Builds eight cards afresh on every call, with titles taken from the activity's string
     * resources. getListByPos uses list position, not main_cat_id, and the two need not match; abs
     * sits at position 3 with main_cat_id 2. The same two hex colors appear with the same gradient
     * number on every card.
     */
    static List<ModelMultiListData> getAllHomeList(Activity activity) {
        List<ModelMultiListData> modelMultiListData = new ArrayList<>();
        ModelMultiListData customCard = new ModelMultiListData();
        customCard.bgImage = R.drawable.gradient2;
        customCard.btnBgImage = R.drawable.gradient2_corner;
        customCard.subImage = R.drawable.custom_workout_group;
        customCard.main_cat_id = 0;
        customCard.color1 = "#F75C30";
        customCard.color2 = "#FF9D14";
        customCard.title = activity.getResources().getString(R.string.custom);
        modelMultiListData.add(customCard);
        ModelMultiListData fullBodyCard = new ModelMultiListData();
        fullBodyCard.bgImage = R.drawable.gradient1;
        fullBodyCard.btnBgImage = R.drawable.gradient1_corner;
        fullBodyCard.subImage = R.drawable.full_body_1;
        fullBodyCard.main_cat_id = 1;
        fullBodyCard.color1 = "#007BB7";
        fullBodyCard.color2 = "#00C8AE";
        fullBodyCard.title = activity.getResources().getString(R.string.full_body);
        modelMultiListData.add(fullBodyCard);
        ModelMultiListData warmUpCard = new ModelMultiListData();
        warmUpCard.bgImage = R.drawable.gradient3;
        warmUpCard.btnBgImage = R.drawable.gradient3_corner;
        warmUpCard.subImage = R.drawable.warm_up_workout;
        warmUpCard.main_cat_id = 1;
        warmUpCard.color1 = "#754196";
        warmUpCard.color2 = "#FC3494";
        warmUpCard.title = activity.getResources().getString(R.string.warm_up);
        modelMultiListData.add(warmUpCard);
        ModelMultiListData absCard = new ModelMultiListData();
        absCard.bgImage = R.drawable.gradient2;
        absCard.btnBgImage = R.drawable.gradient2_corner;
        absCard.subImage = R.drawable.abs_group;
        absCard.main_cat_id = 2;
        absCard.color1 = "#F75C30";
        absCard.color2 = "#FF9D14";
        absCard.title = activity.getResources().getString(R.string.abs);
        modelMultiListData.add(absCard);
        ModelMultiListData armCard = new ModelMultiListData();
        armCard.bgImage = R.drawable.gradient1;
        armCard.btnBgImage = R.drawable.gradient1_corner;
        armCard.subImage = R.drawable.arm_group;
        armCard.title = activity.getResources().getString(R.string.arm);
        armCard.color1 = "#007BB7";
        armCard.color2 = "#00C8AE";
        armCard.main_cat_id = 3;
        modelMultiListData.add(armCard);
        ModelMultiListData buttCard = new ModelMultiListData();
        buttCard.bgImage = R.drawable.gradient3;
        buttCard.btnBgImage = R.drawable.gradient3_corner;
        buttCard.subImage = R.drawable.butt_group;
        buttCard.title = activity.getResources().getString(R.string.butt);
        buttCard.color1 = "#754196";
        buttCard.color2 = "#FC3494";
        buttCard.main_cat_id = 4;
        modelMultiListData.add(buttCard);
        ModelMultiListData legCard = new ModelMultiListData();
        legCard.bgImage = R.drawable.gradient2;
        legCard.btnBgImage = R.drawable.gradient2_corner;
        legCard.subImage = R.drawable.leg_group;
        legCard.title = activity.getResources().getString(R.string.leg);
        legCard.color1 = "#F75C30";
        legCard.color2 = "#FF9D14";
        legCard.main_cat_id = 5;
        modelMultiListData.add(legCard);
        ModelMultiListData chestBackCard = new ModelMultiListData();
        chestBackCard.bgImage = R.drawable.gradient1;
        chestBackCard.btnBgImage = R.drawable.gradient1_corner;
        chestBackCard.subImage = R.drawable.chest_back_group;
        chestBackCard.title = activity.getResources().getString(R.string.chest);
        chestBackCard.color1 = "#007BB7";
        chestBackCard.color2 = "#00C8AE";
        chestBackCard.main_cat_id = 6;
        modelMultiListData.add(chestBackCard);
        return modelMultiListData;
    }

    /**
     * Valid positions are 0 to 7. Any other value throws IndexOutOfBoundsException after the whole
     * list has been built, and every lookup writes an error-level log line.
     */
    public static ModelMultiListData getListByPos(int pos, Activity activity) {
        Log.e("open_pos===", "---" + pos);
        return getAllHomeList(activity).get(pos);

    }
}
