/*
 * Shows the end-of-workout result screen: the exercise count and duration from the launching
 * intent, plus a weight and height editor whose values are stored through PrefrenceData and turned
 * into a BMI. onCreate reads the extras, binds views in init(), wires the weight seek bar, runs
 * calculateBMI on the stored values, fills the fields in the stored units, then wires the unit
 * toggles and the calculate button and builds the BMI bar segments. The unit toggles convert the
 * visible field into the other unit; the calculate button validates, saves and recalculates. The
 * static Gauge.unit is set before each gauge update so the needle's label matches the value. Back,
 * home and toolbar navigation all start Activity_main_day.
 */
package com.ralsavan.womenfitness;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class ActivityResult_day extends AppCompatActivity {
    SeekBar seekBar;
    TextView textSpeed;
    Button ok;
    Toolbar toolbar;
    /**
     * Labels for the segment boundaries of the BMI bar, passed to seekbarBmi together with the
     * four segments built in initData.
     */
    public String[] stringList = {"18.5", "25", "30", "40"};
    /**
     * Equals first + second + third + fourth (18 + 7 + 5 + 10 = 40), so the segment percentages in
     * initData add up to 100.
     */
    public float totalSpan = 40;
    public float first = 18;
    public float second = 7;
    public float third = 5;
    public float fourth = 10;
    CustomSeekBar seekbarBmi;
    EditText edtWeight, edtKg;
    TextView tvBmiType;
    EditText edtCm, edtIn, edtFeet;
    TextView btnCm, btnKg, btnIn;
    TextView btnPound;
    Button btnCalBmi;
    TextView tvExercise, tvDuration;
    Button btnHome, btnShare;
    LinearLayout layoutMainBg;

    SpeedView speedView;
    TextView testing;

    boolean interstitialCanceled;
    // bundle
    long GetTime;
    int getExercise;
    int getPos = 0;

    /**
     * Pads to two digits for the minutes and seconds display: 7 gives "07", 12 stays "12", and 125
     * stays "125" because only values under 10 are padded.
     */
    public static String PlaceZeroIFNeed(int number) { //this method create string and place 0 if need...
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    /**
     * Marks txtBtn as the selected unit (gradient, white text) and txtBtn2 as unselected (border,
     * light text); callers always pass the kg/pound or in/cm pair with the chosen one first.
     */
    public void setBackground(Context mContext, TextView txtBtn, TextView txtBtn2) {
        txtBtn.setBackgroundResource(R.drawable.gradient1);
        txtBtn.setTextColor(mContext.getResources().getColor(R.color.white));
        txtBtn2.setBackground(mContext.getResources().getDrawable(R.drawable.rect_layout_border));
        txtBtn2.setTextColor(mContext.getResources().getColor(R.color.txt_light_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_day);

        // Duration is in milliseconds; a missing extra gives 0, shown as "00:00".
        GetTime = getIntent().getLongExtra("duration", 0);
        // Falls back to 8 exercises when the intent carries no "size" extra.
        getExercise = getIntent().getIntExtra("size", 8);
        getPos = getIntent().getIntExtra(Utils.SEND_POS, 0);

        // Must run before any view is touched, since every view field stays null until init binds
        // it.
        init();


        tvExercise.setText(String.valueOf(getExercise));
        tvDuration.setText(String.valueOf(LongToTime(GetTime)));

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityResult_day.this.onBackPressed();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.shareApp(ActivityResult_day.this);
            }
        });

        // Progress is read as whole kilograms in both branches. Android also calls this when
        // setProgress changes the value from code, as calculateBMI does, so the weight fields and
        // gauge get rewritten then too.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                if (PrefrenceData.checkIsKg(getApplicationContext())) {
                    edtKg.setVisibility(View.VISIBLE);
                    edtWeight.setVisibility(View.GONE);
                    edtKg.setText(String.valueOf(i));
                    Gauge.unit = "kg";
                    setBackground(getApplicationContext(), btnKg, btnPound);
                    speedView.setSpeedAt(i);
                } else {
                    edtKg.setVisibility(View.GONE);
                    edtWeight.setVisibility(View.VISIBLE);
                    // Progress is treated as kilograms and converted here, so the pound field
                    // and the gauge show the value for the bar's kilogram position.
                    edtWeight.setText(String.valueOf(Utils.kgToPound(i)));
                    Gauge.unit = "LB";
                    setBackground(getApplicationContext(), btnPound, btnKg);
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

        // 400 matches the kilogram ceiling accepted by the calculate button; calculateBMI
        // immediately resets the maximum to suit the stored unit.
        speedView.setMaxSpeed(400);
        // The BMI bar is display only; its position is set by setBmiData, not by touch.
        seekbarBmi.setEnabled(false);
        speedView.setUnitUnderSpeedText(false);

        // Runs before the fields are filled: its setProgress can fire the seek listener, which
        // writes a whole-number weight, and the lines below then replace that text with the stored
        // weight to two decimals.
        calculateBMI();

        if (PrefrenceData.checkIsKg(getApplicationContext())) {
            edtKg.setVisibility(View.VISIBLE);
            edtWeight.setVisibility(View.GONE);
            // English symbols force a dot as the decimal separator, so Float.parseFloat can read
            // the text back later; ".##" gives 62.456 as "62.46" and 60 as "60".
            edtKg.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format((PrefrenceData.getWeight(getApplicationContext()))));
            setBackground(getApplicationContext(), btnKg, btnPound);
        } else {
            edtWeight.setVisibility(View.VISIBLE);
            edtKg.setVisibility(View.GONE);
            float lb = Utils.kgToPound(PrefrenceData.getWeight(getApplicationContext()));
            edtWeight.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format((lb)));
            setBackground(getApplicationContext(), btnPound, btnKg);
        }

        if (PrefrenceData.checkIsInch(getApplicationContext())) {
            edtCm.setVisibility(View.GONE);
            edtIn.setVisibility(View.VISIBLE);
            edtFeet.setVisibility(View.VISIBLE);
            float h = PrefrenceData.getHeight(getApplicationContext());
            // Height is stored in metres; the call is handed both the feet and inch fields so it
            // can split the stored height between them.
            Utils.meterToInchAndFeet(h, edtFeet, edtIn, true);
            setBackground(getApplicationContext(), btnIn, btnCm);
        } else {
            setBackground(getApplicationContext(), btnCm, btnIn);
            edtIn.setVisibility(View.GONE);
            edtFeet.setVisibility(View.GONE);
            edtCm.setVisibility(View.VISIBLE);
            float h = PrefrenceData.getHeight(getApplicationContext());
            edtCm.setText(String.valueOf(Utils.meterToCm(h)));
        }

        clickListeners();
        initData();

        setThemeColorData();
    }

    private void setThemeColorData() {
        layoutMainBg.setBackgroundResource(R.drawable.gradient1);
        ok.setBackgroundResource(R.drawable.gradient1);
        btnCalBmi.setBackgroundResource(R.drawable.gradient1);
    }

    public void clickListeners() {
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The needle gets the raw seek bar progress as it stands, without the pound
                // conversion the seek listener applies.
                speedView.setSpeedAt(seekBar.getProgress());
            }
        });

        btnKg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only when the pound field is showing, so tapping the unit already selected
                // does nothing.
                if (edtWeight.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btnKg, btnPound);
                    edtWeight.setVisibility(View.GONE);
                    float kg;
                    // An empty field takes the saved weight.
                    if (edtWeight.getText().length() > 0) {
                        // Text Float.parseFloat cannot read, such as a lone ".", throws
                        // NumberFormatException here.
                        kg = Utils.poundToKg(Float.parseFloat(edtWeight.getText().toString()));
                    } else {
                        kg = PrefrenceData.getWeight(getApplicationContext());
                    }
                    // "###" rounds to a whole kilogram, so a converted 68.04 is shown as 68.
                    edtKg.setText(new DecimalFormat("###", new DecimalFormatSymbols(Locale.ENGLISH)).format(kg));
                    edtKg.setVisibility(View.VISIBLE);

                }
            }
        });

        btnPound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the kg toggle: only a switch away from the visible kilogram field
                // converts anything.
                if (edtKg.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btnPound, btnKg);
                    edtWeight.setVisibility(View.VISIBLE);
                    edtKg.setVisibility(View.GONE);
                    float lb;
                    if (edtKg.getText().length() > 0) {
                        lb = Utils.kgToPound(Float.parseFloat(edtKg.getText().toString()));
                    } else {
                        lb = Utils.kgToPound(PrefrenceData.getWeight(getApplicationContext()));
                    }
                    edtWeight.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(lb));
                }
            }
        });

        btnCm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtIn.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btnCm, btnIn);
                    edtFeet.setVisibility(View.GONE);
                    edtIn.setVisibility(View.GONE);
                    edtCm.setVisibility(View.VISIBLE);
                    // Both feet and inches must be filled to convert; with either one empty, the
                    // stored height in metres is shown in centimetres instead.
                    if (edtFeet.getText().length() > 0 && edtIn.getText().length() > 0) {
                        edtCm.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(Utils.meterToCm(Utils.feetAndInchToMeter(Integer.parseInt(edtFeet.getText().toString()), Integer.parseInt(edtIn.getText().toString())))));
                    } else {
                        edtCm.setText(String.valueOf(Utils.meterToCm(PrefrenceData.getHeight(getApplicationContext()))));
                    }
                }
            }
        });

        btnIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edtCm.getVisibility() == View.VISIBLE) {
                    setBackground(getApplicationContext(), btnIn, btnCm);
                    edtFeet.setVisibility(View.VISIBLE);
                    edtIn.setVisibility(View.VISIBLE);
                    edtCm.setVisibility(View.GONE);
                    // The centimetre text is converted to metres first, because the feet/inch
                    // split works from metres.
                    if (edtCm.getText().length() > 0) {
                        Utils.meterToInchAndFeet(Utils.cmToMeter(Float.parseFloat(edtCm.getText().toString())), edtFeet, edtIn, true);
                    } else {
                        Utils.meterToInchAndFeet(PrefrenceData.getHeight(getApplicationContext()), edtFeet, edtIn, true);
                    }
                }
            }
        });

        btnCalBmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible weight field decides both how the value is read and which unit
                // preference gets saved.
                if (edtKg.getVisibility() == View.VISIBLE) {
                    float k = edtKg.getText().length() > 0 ? Float.valueOf(edtKg.getText().toString()) : 0;
                    // Weights of 10 kg or below, an empty field included, and above 400 kg are
                    // ignored without a message, leaving the stored weight and the gauge unchanged.
                    if ((k > 10) && (k <= 400)) {
                        PrefrenceData.setIsKg(getApplicationContext(), true);
                        PrefrenceData.setWeight(getApplicationContext(), k);
                        speedView.setMaxSpeed(400);
                        Gauge.unit = "kg";
                        speedView.setSpeedAt(k);
                    }
                } else {
                    // The pound entry is converted before the range check, so the 10 to 400 limits
                    // apply in kilograms, roughly 22 to 882 lb.
                    float kg = edtWeight.getText().length() > 0 ? Utils.poundToKg(Float.parseFloat(edtWeight.getText().toString())) : 0;
                    if ((kg > 10) && (kg <= 400)) {
                        PrefrenceData.setIsKg(getApplicationContext(), false);
                        PrefrenceData.setWeight(getApplicationContext(), kg);
                        // The pound gauge tops out at 882, about twice the 400 kg ceiling, since
                        // 400 kg is roughly 882 lb; the weight is in kilograms, so the needle is
                        // set to it in pounds.
                        speedView.setMaxSpeed(882);

                        Gauge.unit = "LB";
                        speedView.setSpeedAt(Utils.kgToPound(kg));
                    }
                }
                // The visible height field likewise decides the unit stored by setIsInch.
                if (edtCm.getVisibility() == View.VISIBLE) {
                    float c = edtCm.getText().length() > 0 ? Float.parseFloat(edtCm.getText().toString()) : 0;
                    // Only heights strictly between 20 and 400 cm are saved; anything else, or
                    // none, is dropped silently and the previous height stays in use.
                    if ((c > 20) && (c < 400)) {
                        float h = Utils.cmToMeter(c);
                        PrefrenceData.setIsInch(getApplicationContext(), false);
                        PrefrenceData.setHeight(getApplicationContext(), h);
                    }
                } else {
                    // && binds tighter than ||, so the f == 13 test pairs only with the inch
                    // check; the empty-inch test comes first and short-circuits before any
                    // Integer.parseInt of an empty string.
                    int f = edtFeet.getText().length() > 0 ? Integer.parseInt(edtFeet.getText().toString()) : 0;
                    // Rejects empty fields, feet outside 1..13, inches above 12, and any inches
                    // once feet is 13, so 13 ft 0 in is the tallest height accepted; the toast and
                    // early return skip calculateBMI, although a weight entered in the same tap has
                    // already been saved.
                    if (edtIn.getText().length() == 0 || (f == 13) && (Integer.parseInt(edtIn.getText().toString())) > 0 || (Integer.parseInt(edtIn.getText().toString())) > 12 || (f < 1) || (f > 13)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    float h = Utils.feetAndInchToMeter(Integer.parseInt(edtFeet.getText().toString()), Integer.parseInt(edtIn.getText().toString()));

                    // Rounds the metre value to two decimals through a string round trip, for
                    // example 1.6764 becomes "1.68" and then 1.68; the centimetre path stores its
                    // value unrounded.
                    float height = Float.parseFloat(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(h));

                    PrefrenceData.setIsInch(getApplicationContext(), true);
                    PrefrenceData.setHeight(getApplicationContext(), height);
                }
                // Reads weight and height back from preferences, so only values that passed the
                // checks above reach the gauge and the BMI.
                calculateBMI();
            }
        });
    }

    /**
     * Minutes are not capped at 60: 754000 ms gives 12 minutes and 754 - 720 = 34 seconds,
     * "12:34", while 3900000 ms gives "65:00".
     */
    public String LongToTime(long millis) {
        int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millis);
        int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(minutes));
        String minsST = PlaceZeroIFNeed(minutes);
        String secsST = PlaceZeroIFNeed(seconds);
        return minsST + ":" + secsST;
    }

    private void init() {
        speedView = (SpeedView) findViewById(R.id.speedView);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        textSpeed = (TextView) findViewById(R.id.textSpeed);
        ok = (Button) findViewById(R.id.ok);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // requireNonNull throws if the toolbar did not install an action bar, instead of failing
        // later on the title call.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.congrats));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares the overridden back behaviour, so toolbar navigation also opens the main
                // screen.
                onBackPressed();
            }
        });

        seekbarBmi = (CustomSeekBar) findViewById(R.id.seekBar_bmi);
        edtWeight = (EditText) findViewById(R.id.edt_weight);
        edtKg = (EditText) findViewById(R.id.edt_kg);

        tvBmiType = (TextView) findViewById(R.id.tv_bmi_type);

        edtCm = (EditText) findViewById(R.id.edt_cm);
        edtIn = (EditText) findViewById(R.id.edt_in);
        edtFeet = (EditText) findViewById(R.id.edt_feet);
        btnCm = (TextView) findViewById(R.id.btn_cm);
        btnKg = (TextView) findViewById(R.id.btn_kg);
        btnIn = (TextView) findViewById(R.id.btn_in);
        layoutMainBg = (LinearLayout) findViewById(R.id.layoutMainBg);
        btnPound = (TextView) findViewById(R.id.btn_pound);
        btnCalBmi = findViewById(R.id.btn_cal_bmi);

        tvExercise = (TextView) findViewById(R.id.tv_exercise);
        tvDuration = (TextView) findViewById(R.id.tv_duration);
        btnHome = (Button) findViewById(R.id.btn_home);
        btnShare = (Button) findViewById(R.id.btn_share);
        testing = (TextView) findViewById(R.id.testing);

    }

    /**
     * Weight is stored in kilograms and height in metres, so BMI is kg / m², for example 60 /
     * (1.65 × 1.65) ≈ 22.04. A stored height of 0 gives Infinity in float division rather than an
     * exception, and setBmiData then shows it as obese.
     */
    public void calculateBMI() {
        float kg = PrefrenceData.getWeight(getApplicationContext());
        // The cast truncates, so 62.9 kg sets progress 62; a change here fires the seek bar
        // listener.
        seekBar.setProgress((int) kg);
        if (PrefrenceData.checkIsKg(getApplicationContext())) {
            // The unit and maximum are set before the needle moves so the label and scale match
            // the value: 400 for kilograms, 882 for pounds.
            Gauge.unit = "kg";
            speedView.setMaxSpeed(400);
            speedView.speedTo(kg);
        } else {
            Gauge.unit = "LB";
            speedView.setMaxSpeed(882);
            speedView.speedTo(Utils.kgToPound(kg));
        }

        float m = PrefrenceData.getHeight(getApplicationContext());
        float bmi = kg / (m * m);
        PrefrenceData.setBmi(getApplicationContext(), bmi);
        setBmiData();
    }

    public void setBmiData() {
        float bmiValue = PrefrenceData.getBmi(getApplicationContext());
        // The bar position truncates the same way, 22.04 giving 22, while the category below uses
        // the unrounded value.
        seekbarBmi.setProgress((int) bmiValue);
        // Checked from the top down, so each band includes its lower bound: 25.0 is overweight,
        // 24.99 is a healthy weight and 18.49 is underweight.
        if (bmiValue >= 30) {
            tvBmiType.setText(getResources().getString(R.string.obese));
        } else if (bmiValue >= 25) {
            tvBmiType.setText(getResources().getString(R.string.overweight));
        } else if (bmiValue >= 18.5) {
            tvBmiType.setText(getResources().getString(R.string.health_weight));
        } else {
            tvBmiType.setText(getResources().getString(R.string.under_weight));
        }

    }

    /**
     * Builds four coloured segments of 45%, 17.5%, 12.5% and 25% of the bar, in the order of the
     * stringList labels.
     */
    public void initData() {
        ArrayList<ProgressItem> progressItemList = new ArrayList<>();
        ProgressItem mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (first / totalSpan) * 100;
        mProgressItem.color = R.color.color11;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (second / totalSpan) * 100;
        mProgressItem.color = R.color.color22;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (third / totalSpan) * 100;
        mProgressItem.color = R.color.color33;
        progressItemList.add(mProgressItem);

        mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (fourth / totalSpan) * 100;
        mProgressItem.color = R.color.color44;
        progressItemList.add(mProgressItem);

        seekbarBmi.initData(progressItemList, stringList);
        seekbarBmi.invalidate();
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), Activity_main_day.class);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        // Set before super.onPause so the flag is already true when the pause proceeds.
        interstitialCanceled = true;
        super.onPause();
    }

}
