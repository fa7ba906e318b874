/*
 * Shows the screen reached after a workout, with the exercise count and elapsed time taken from
 * the launching Intent, a weight gauge, weight and height inputs with kg/lb and cm/ft-in toggles,
 * and a colored BMI bar with a category label. onCreate reads the Intent extras and shared
 * preferences, binds the views in init, attaches the listeners, and fills the fields in the stored
 * unit. calculateBMI reads the stored weight and height, writes the BMI back to preferences, and
 * setBmiData reads it from there to place the bar and set the label. The calculate button checks
 * the entered values, stores them in kilograms and meters with their unit flags, and runs
 * calculateBMI again. modelMultiListData supplies the theme drawables, so it must be loaded before
 * setBackground or setThemeColorData run.
 */
package com.ralsavan.womenfitness;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.ralsavan.womenfitness.SpeedView.Gauge;
import com.ralsavan.womenfitness.SpeedView.SpeedView;
import com.ralsavan.womenfitness.Views.CustomSeekBar;
import com.ralsavan.womenfitness.Views.ProgressItem;
import com.ralsavan.womenfitness.model.ModelMultiListData;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ActivityResult extends AppCompatActivity {


    /**
     * Weight gauge whose maximum is 400 in kg mode and 882 in LB mode; Gauge.unit is a static
     * label switched alongside it.
     */
    SpeedView speedView;
    SeekBar seekBar;
    TextView textSpeed;
    Button ok, btn_cal_bmi, btn_play_again, btn_home, btn_share;
    SharedPreferences.Editor editor;
    Toolbar toolbar;
    CustomSeekBar seekBar_bmi;
    EditText edt_weight, edt_kg, edt_cm, edt_in, edt_feet;
    TextView btn_cm, tv_bmi_type, btn_kg, btn_in, btn_pound, tv_duration, tv_exercise, testing;
    LinearLayout layoutMainBg;
    /**
     * Boundary labels for the BMI bar, handed to CustomSeekBar.initData together with the segments
     * built from first to fourth.
     */
    public String[] stringList = {"18.5", "25", "30", "40"};
    public float totalSpan = 40;
    /**
     * The segment sizes 18 + 7 + 5 + 10 add up to totalSpan, so the four percentages in initData
     * (45, 17.5, 12.5 and 25) add up to 100.
     */
    public float first = 18, second = 7, third = 5, fourth = 10;
    /**
     * Elapsed workout time in milliseconds from the "duration" extra, 0 if absent; LongToTime
     * formats it as mm:ss.
     */
    long GetTime;
    int get_exercise;
    boolean interstitialCanceled;
    ModelMultiListData modelMultiListData;
    /**
     * List position from the Intent; it selects the theme data and is passed back when the user
     * plays again from a multi-workout list.
     */
    int getPos = 0;
    boolean frommMultis = false;

    /**
     * Works as a two-way toggle: btn_1 gets the theme background and white text, and btn_2 gets
     * the plain border and light text. modelMultiListData must already be set.
     */
    public void setBackground(Context context, TextView btn_1, TextView btn_2) {
        btn_1.setBackgroundResource(modelMultiListData.bgImage);
        btn_1.setTextColor(context.getResources().getColor(R.color.white));
        btn_2.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
        btn_2.setTextColor(context.getResources().getColor(R.color.txt_light_color));
    }

    SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        GetTime = getIntent().getLongExtra("duration", 0);
        get_exercise = getIntent().getIntExtra("size", 8);

        frommMultis = getIntent().getBooleanExtra(Utils.FROM_MULTI, false);
        getPos = getIntent().getIntExtra(Utils.SEND_POS, 0);

        preferences = getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
        // One editor is created here and shared by all the calculate-button writes.
        editor = preferences.edit();

        // Must run before init and the setBackground calls below, because both setBackground and
        // setThemeColorData read this object.
        modelMultiListData = Utils.getListByPos(getPos, this);

        // Binds every view field; nothing below may touch a view before this call.
        init();
        tv_exercise.setText(String.valueOf(get_exercise));
        // For example, 125000 ms is shown as "02:05".
        tv_duration.setText(String.valueOf(LongToTime(GetTime)));

        btn_play_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ContinueIntent();
            }
        });

        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onBackPressed is overridden to start the home screen, so this button and the
                // toolbar arrow both go there.
                onBackPressed();
            }
        });

        btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.shareApp(ActivityResult.this);
            }
        });

        // The progress value i is read as kilograms. The stored unit flag decides which field is
        // shown and whether the gauge gets i or its pound value. Nothing here writes to
        // preferences.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // With no stored flag the screen defaults to kilograms.
                if (preferences.getBoolean(Utils.ISKG, true)) {
                    edt_kg.setVisibility(View.VISIBLE);
                    edt_weight.setVisibility(View.GONE);
                    edt_kg.setText(String.valueOf(i));
                    Gauge.unit = "kg";
                    setBackground(getApplicationContext(), btn_kg, btn_pound);
                    speedView.setSpeedAt(i);
                } else {
                    edt_kg.setVisibility(View.GONE);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_weight.setText(String.valueOf(Utils.kgToPound(i)));
                    Gauge.unit = "LB";
                    setBackground(getApplicationContext(), btn_pound, btn_kg);
                    // The seek bar value is always kilograms, converted for the pound field and
                    // gauge.
                    speedView.setSpeedAt(Utils.kgToPound(i));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // calculateBMI below sets the maximum again according to the stored unit, so this 400 only
        // stands until then.
        speedView.setMaxSpeed(400);
        seekBar_bmi.setEnabled(false);
        speedView.setUnitUnderSpeedText(false);

        // The seek bar listener is already attached, so setProgress inside calculateBMI can fire
        // onProgressChanged and write a whole-number weight. The block below then overwrites the
        // field with the two-decimal value.
        calculateBMI();

        if (preferences.getBoolean(Utils.ISKG, true)) {
            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);
            // Locale.ENGLISH forces '.' as the separator so Float.parseFloat can read the text
            // back later. The ".##" pattern keeps up to two decimals and no required integer
            // digit, so 62.456 becomes "62.46", 60.0 becomes "60" and 0.5 becomes ".5".
            edt_kg.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG)));
            setBackground(getApplicationContext(), btn_kg, btn_pound);
        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);
            float kg = preferences.getFloat(Utils.KG, Utils.DEFAULT_KG);
            float pound = Utils.kgToPound(kg);
            edt_weight.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(pound));
            setBackground(getApplicationContext(), btn_pound, btn_kg);
        }

        // With no stored flag, height defaults to feet and inches.
        if (preferences.getBoolean(Utils.ISIN, true)) {
            edt_cm.setVisibility(View.GONE);
            edt_in.setVisibility(View.VISIBLE);
            edt_feet.setVisibility(View.VISIBLE);
            float Meter = preferences.getFloat(Utils.METER, Utils.DEFAULT_METER);
            Utils.meterToInchAndFeet(Meter, edt_feet, edt_in, true);
            setBackground(getApplicationContext(), btn_in, btn_cm);
        } else {
            setBackground(getApplicationContext(), btn_cm, btn_in);
            edt_in.setVisibility(View.GONE);
            edt_feet.setVisibility(View.GONE);
            edt_cm.setVisibility(View.VISIBLE);
            float Meter = preferences.getFloat(Utils.METER, Utils.DEFAULT_METER);
            edt_cm.setText(String.valueOf(Utils.meterToCm(Meter)));
        }

        // Listeners are attached only after the fields hold their initial values.
        clickListeners();

        initData();
        setThemeColorData();

    }

    private void setThemeColorData() {
        layoutMainBg.setBackgroundResource(modelMultiListData.bgImage);
        ok.setBackgroundResource(modelMultiListData.btnBgImage);
        btn_cal_bmi.setBackgroundResource(modelMultiListData.btnBgImage);
    }

    public void clickListeners() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw seek bar progress, which is in kilograms, to the gauge whatever
                // unit is shown.
                speedView.setSpeedAt(seekBar.getProgress());
            }
        });
        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the pound field is visible, so tapping kg while already in kg
                // changes nothing.
                if (edt_weight.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btn_kg, btn_pound);
                    edt_weight.setVisibility(View.GONE);
                    // The "###" format rounds to a whole number of kilograms. An empty field takes
                    // the saved weight.
                    float kg;
                    if (edt_weight.getText().length() > 0) {
                        kg = Utils.poundToKg(Float.parseFloat(edt_weight.getText().toString()));
                    } else
                        kg = preferences.getFloat(Utils.KG, Utils.DEFAULT_KG);
                    // DecimalFormat rounds half-even by default, so 68.5 becomes "68" and 69.5
                    // becomes "70".
                    edt_kg.setText(new DecimalFormat("###", new DecimalFormatSymbols(Locale.ENGLISH)).format(kg));
                    edt_kg.setVisibility(View.VISIBLE);

                }
            }
        });
        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mirror of the kg toggle: it converts only when switching away from kg, and
                // an empty kg field falls back to the stored weight.
                if (edt_kg.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btn_pound, btn_kg);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_kg.setVisibility(View.GONE);
                    float pound;
                    if (edt_kg.getText().length() > 0) {
                        pound = Utils.kgToPound(Float.parseFloat(edt_kg.getText().toString()));
                    } else
                        pound = Utils.kgToPound(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG));
                    edt_weight.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(pound));
                }
            }
        });
        // Converts to centimeters only when leaving feet/inches. Both feet and inches must be
        // non-empty; otherwise the stored height is shown in cm.
        btn_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_in.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btn_cm, btn_in);
                    edt_feet.setVisibility(View.GONE);
                    edt_in.setVisibility(View.GONE);
                    edt_cm.setVisibility(View.VISIBLE);
                    if (edt_feet.getText().length() > 0 && edt_in.getText().length() > 0) {
                        edt_cm.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(
                                Utils.meterToCm(Utils.feetAndInchToMeter(Integer.parseInt(edt_feet.getText().toString()),
                                        Integer.parseInt(edt_in.getText().toString())))));
                    } else
                        edt_cm.setText(String.valueOf(Utils.meterToCm(preferences.getFloat(Utils.METER, Utils.DEFAULT_METER))));
                }
            }
        });
        btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches from cm to feet/inches, splitting the typed centimeters, or the stored
                // meters when the field is empty, into the two fields.
                if (edt_cm.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btn_in, btn_cm);
                    edt_feet.setVisibility(View.VISIBLE);
                    edt_in.setVisibility(View.VISIBLE);
                    edt_cm.setVisibility(View.GONE);
                    if (edt_cm.getText().length() > 0) {
                        Utils.meterToInchAndFeet(Utils.cmToMeter(Float.parseFloat(edt_cm.getText().toString())), edt_feet, edt_in, true);
                    } else
                        Utils.meterToInchAndFeet(preferences.getFloat(Utils.METER, Utils.DEFAULT_METER), edt_feet, edt_in, true);

                }
            }
        });

        // Saves weight first and then height, each in canonical units (kg and meters) with a flag
        // for the unit shown. calculateBMI then reads them back from preferences.
        btn_cal_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_kg.getVisibility() == View.VISIBLE) {
                    // Only weights above 10 kg and up to 400 kg are saved. A value outside that
                    // range, or none, is silently ignored, and the BMI is then recomputed from the
                    // stored weight.
                    float KG = edt_kg.getText().length() > 0 ? Float.valueOf(edt_kg.getText().toString()) : 0;
                    if (KG > 10 && KG <= 400) {
                        editor.putBoolean(Utils.ISKG, true);
                        editor.putFloat(Utils.KG, KG);
                        editor.commit();
                        editor.apply();
                        speedView.setMaxSpeed(400);
                        Gauge.unit = "kg";
                        speedView.setSpeedAt(KG);
                    }
                } else {
                    // A pound entry is converted and stored as kilograms, so the saved weight is
                    // always in kg.
                    float kg = edt_weight.getText().length() > 0 ? Utils.poundToKg(Float.parseFloat(edt_weight.getText().toString())) : 0;
                    if (kg > 10 && kg <= 400) {
                        editor.putBoolean(Utils.ISKG, false);
                        editor.putFloat(Utils.KG, kg);
                        editor.commit();
                        editor.apply();
                        // 882 lb is about 400 kg, the same upper limit as the kg gauge.
                        speedView.setMaxSpeed(882);
                        Gauge.unit = "LB";
                        speedView.setSpeedAt(Utils.kgToPound(kg));
                    }
                }

                if (edt_cm.getVisibility() == View.VISIBLE) {
                    float cm = edt_cm.getText().length() > 0 ? Float.parseFloat(edt_cm.getText().toString()) : 0;
                    // Only heights above 20 cm and below 400 cm are saved. A value out of range,
                    // or none, keeps the old stored height and shows no message.
                    if (cm > 20 && cm < 400) {
                        float meter = Utils.cmToMeter(cm);
                        editor.putFloat(Utils.METER, meter);
                        editor.putBoolean(Utils.ISIN, false);
                        editor.commit();
                        editor.apply();
                    }
                } else {
                    float meter;
                    int GetFeet = edt_feet.getText().length() > 0 ? Integer.parseInt(edt_feet.getText().toString()) : 0;
                    // The accepted range is 1 to 13 feet and 0 to 12 inches, with 13 ft 0 in as
                    // the highest value; an empty field is refused. Java's && binds tighter than
                    // ||, so the first clause reads (feet == 13 AND inches > 0). On a failure the
                    // method returns early, so the weight saved above is kept but the BMI is not
                    // recomputed.
                    if (edt_in.getText().length() == 0 || GetFeet == 13 && Integer.parseInt(edt_in.getText().toString()) > 0 || Integer.parseInt(edt_in.getText().toString()) > 12 || GetFeet < 1 || GetFeet > 13) {
                        // Returning here skips calculateBMI, so the label and bar keep their
                        // previous values.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    editor.putBoolean(Utils.ISIN, true);
                    // Uses the parsed feet and inches; the check above has already confirmed both
                    // fields are non-empty numbers within range.
                    meter = Utils.feetAndInchToMeter(Integer.parseInt(edt_feet.getText().toString()), Integer.parseInt(edt_in.getText().toString()));
                    // Rounds meters to two decimals by formatting and parsing again, so 1.6764
                    // becomes 1.68 before it is stored.
                    meter = Float.parseFloat(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(meter));

                    editor.putFloat(Utils.METER, meter);
                    editor.commit();
                    editor.apply();
                }
                // Runs even when weight or height was rejected silently, and then uses whatever
                // values are stored.
                calculateBMI();

            }
        });
    }

    /**
     * Pads single-digit values to two characters: 5 becomes "05" and 12 stays "12".
     */
    public static String PlaceZeroIFNeed(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    /**
     * Minutes are not capped at 59. For example, 3725000 ms is 62 whole minutes plus 5 seconds
     * left over, shown as "62:05".
     */
    public String LongToTime(long duration) {
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(duration);
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(minutes));
        String mm = PlaceZeroIFNeed(minutes);
        String ss = PlaceZeroIFNeed(seconds);
        return mm + ":" + ss;
    }

    private void init() {
        speedView = (SpeedView) findViewById(R.id.speedView);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        textSpeed = (TextView) findViewById(R.id.textSpeed);
        ok = (Button) findViewById(R.id.ok);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        // setSupportActionBar has just been called, so the action bar is expected to exist here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.congrats));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        seekBar_bmi = (CustomSeekBar) findViewById(R.id.seekBar_bmi);
        edt_weight = (EditText) findViewById(R.id.edt_weight);
        edt_kg = (EditText) findViewById(R.id.edt_kg);
        tv_bmi_type = (TextView) findViewById(R.id.tv_bmi_type);
        edt_cm = (EditText) findViewById(R.id.edt_cm);
        edt_in = (EditText) findViewById(R.id.edt_in);
        edt_feet = (EditText) findViewById(R.id.edt_feet);
        btn_cm = (TextView) findViewById(R.id.btn_cm);
        btn_kg = (TextView) findViewById(R.id.btn_kg);
        btn_in = (TextView) findViewById(R.id.btn_in);

        layoutMainBg = (LinearLayout) findViewById(R.id.layoutMainBg);

        btn_pound = (TextView) findViewById(R.id.btn_pound);
        btn_cal_bmi = (Button) findViewById(R.id.btn_cal_bmi);
        tv_exercise = (TextView) findViewById(R.id.tv_exercise);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        btn_play_again = (Button) findViewById(R.id.btn_play_again);
        btn_home = (Button) findViewById(R.id.btn_home);
        btn_share = (Button) findViewById(R.id.btn_share);
        testing = (TextView) findViewById(R.id.testing);
    }

    /**
     * Computes BMI as kilograms divided by meters squared. For example, 60 kg at 1.65 m gives 60 /
     * 2.7225 ≈ 22.04. Weight is always stored in kg, so the gauge gets the pound value only for
     * display. The seek bar takes the weight truncated to an int, so 60.7 gives 60.
     */
    public void calculateBMI() {
        SharedPreferences prefs = getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        float weight = prefs.getFloat(Utils.KG, Utils.DEFAULT_KG);
        seekBar.setProgress((int) weight);
        // Setup gauge maximum speed/value
        if (preferences.getBoolean(Utils.ISKG, true)) {
            Gauge.unit = "kg";
            speedView.setMaxSpeed(400);
            speedView.speedTo(weight);
        } else {
            Gauge.unit = "LB";
            speedView.setMaxSpeed(882);
            speedView.speedTo(Utils.kgToPound(weight));
        }
        // A stored height of 0 would make the float division return Infinity rather than throw.
        float height = prefs.getFloat(Utils.METER, Utils.DEFAULT_METER);
        float bmi;
        bmi = weight / (height * height);
        Log.e("bmi==", "" + bmi);
        editor.putFloat(Utils.BMI, bmi);
        // apply updates the in-memory preferences at once, so setBmiData's read just after sees
        // the new BMI.
        editor.apply();
        setBmiData();
    }


    /**
     * Reads the BMI back from preferences; 0 is used if none is stored, which falls into the
     * underweight label. The bar gets a truncated int but the label uses the full float, so 24.9
     * puts the bar at 24 and the label on healthy weight. Thresholds are checked from the top
     * down: 30, 25, then 18.5.
     */
    public void setBmiData() {


        SharedPreferences sharedPreferences = getSharedPreferences(Utils.MY_PREF, Context.MODE_PRIVATE);
        float progress = sharedPreferences.getFloat(Utils.BMI, 0);
        seekBar_bmi.setProgress((int) progress);
        if (progress >= 30) {
            tv_bmi_type.setText(getResources().getString(R.string.obese));
        } else if (progress >= 25)
            tv_bmi_type.setText(getResources().getString(R.string.overweight));
        else if (progress >= 18.5)
            tv_bmi_type.setText(getResources().getString(R.string.health_weight));
        else
            tv_bmi_type.setText(getResources().getString(R.string.under_weight));
    }

    public void initData() {
        ArrayList<ProgressItem> mProgressItemList = new ArrayList<ProgressItem>();
        ProgressItem mProgressItem = new ProgressItem();
        // Each segment's share of the bar is its size over totalSpan as a percentage; for example,
        // 18 / 40 * 100 = 45.
        mProgressItem.progressItemPercentage = first / totalSpan * 100;
        Log.i("Progress", mProgressItem.progressItemPercentage + "");
        mProgressItem.color = R.color.color1;
        mProgressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = second / totalSpan * 100;
        mProgressItem.color = R.color.color2;
        mProgressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = third / totalSpan * 100;
        mProgressItem.color = R.color.color3;
        mProgressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = fourth / totalSpan * 100;
        mProgressItem.color = R.color.color4;
        mProgressItemList.add(mProgressItem);

        // invalidate forces the custom bar to redraw with the new segments.
        seekBar_bmi.initData(mProgressItemList, stringList);
        seekBar_bmi.invalidate();
    }

    /**
     * Starts the home screen without calling super, so this screen stays in the back stack.
     */
    @Override
    public void onBackPressed() {
        final Intent i = new Intent(getApplicationContext(), ActivityHome.class);
        startActivity(i);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void ContinueIntent() {
        Intent intent = new Intent(getApplicationContext(), ActivityWorkoutDetail.class);
        // When the result came from a multi-workout list, play-again returns to that list at the
        // same position, or to the custom workout's own list. Otherwise it opens the single
        // workout detail.
        if (frommMultis) {
            intent = new Intent(getApplicationContext(), ActivityMultiWorkoutList.class);
            intent.putExtra(Utils.SEND_POS, getPos);
        }
        // Checked after the multi-list case, so a selected custom workout id takes precedence over
        // frommMultis.
        int selectedId = getIntent().getIntExtra(Utils.SELECT_EDT_ID, -1);
        if (selectedId != -1) {
            intent = new Intent(getApplicationContext(), ActivitySelectedWorkoutList.class);
            intent.putExtra(Utils.SELECT_EDT_ID, selectedId);
        }
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // Set when the activity leaves the foreground.
        interstitialCanceled = true;
        super.onPause();
    }

}
