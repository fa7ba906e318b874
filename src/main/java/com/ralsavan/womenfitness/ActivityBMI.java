/*
 * Lets the user enter weight in kg or pounds and height in centimeters or feet and inches, saves
 * them, and shows the weight on a gauge and the BMI on a colored bar with a category label. All
 * values pass through the shared preferences file Utils.MY_PREF: the weight is kept in kg under
 * Utils.KG and the height in meters under Utils.METER, whatever unit is shown, and ISKG and ISIN
 * record the chosen units. The Calculate button checks and saves the visible fields, and
 * calculateBMI then reads the stored values back, saves the BMI, and calls setBmiData to show it.
 * A calendar picks a date whose history records are loaded from DataManager, and tapping the
 * history card opens ActivityHistory for that date. The first stored reminder time is shown, and
 * the add icon opens ActivityReminder.
 */
package com.ralsavan.womenfitness;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.ralsavan.womenfitness.SpeedView.Gauge;
import com.ralsavan.womenfitness.SpeedView.SpeedView;
import com.ralsavan.womenfitness.Views.CustomSeekBar;
import com.ralsavan.womenfitness.Views.ProgressItem;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelHistory;
import com.ralsavan.womenfitness.model.ModelMultiListData;
import com.ralsavan.womenfitness.model.ReminderModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ActivityBMI extends AppCompatActivity {

    /**
     * Weight slider whose progress is whole kilograms; calculateBMI sets it to the stored kg with
     * the fraction dropped, e.g. 60.7 becomes 60.
     */
    SeekBar seekBar;
    /**
     * BMI bar that is disabled in onCreate so it only displays; setBmiData sets its progress to
     * the whole part of the BMI.
     */
    CustomSeekBar seekBar_bmi;
    /**
     * Weight gauge whose maximum is 400 in kg mode and 882 in pound mode, since 400 kg × 2.205 =
     * 882 lb.
     */
    SpeedView speedView;
    TextView textSpeed;
    Button ok, btn_cal_bmi;
    ImageView img_add_reminder;
    DataManager manager;
    Toolbar toolbar;
    CalendarView calender;
    Activity activity;
    LinearLayout layout_history;
    TextView tv_reminder, tv_date, tv_done, btn_cm, btn_in, btn_kg, btn_pound, tv_bmi_type;
    CardView card_history;
    Format format;
    String current_date;
    Calendar calendars;
    EditText edt_weight, edt_kg, edt_cm, edt_feet, edt_in;

    /**
     * Replaced on each setHistory call, so it always holds the records of the date shown in
     * tv_date; the history click handler checks its size.
     */
    List<ModelHistory> historyList;
    List<ReminderModel> reminderModelList = new ArrayList<>();
    /**
     * Labels drawn at the BMI category boundaries on seekBar_bmi.
     */
    public String stringList[] = {"18.5", "25", "30", "40"};
    /**
     * The four segment widths 18 + 7 + 5 + 10 add up to this span, so initData turns them into
     * percentages that sum to 100.
     */
    public float totalSpan = 40f;
    public float first = 18f;
    public float second = 7f, third = 5f, fourth = 10f;
    ModelMultiListData modelMultiListData;
    SharedPreferences preferences;
    /**
     * Shared by the Calculate handler; calculateBMI uses its own editor from the same file.
     */
    SharedPreferences.Editor editor;
    /**
     * Divides feet by 3.281 and inches by 39.37 and adds the two, e.g. 5 ft 5 in gives 1.524 +
     * 0.127, about 1.651 m. The int feet are divided by a double, so no integer division takes
     * place.
     */
    public static float feetAndInchToMeter(int feet, int inch) {
        float meterInFeet = (float) (feet / 3.281);
        float meterInInch = (float) (inch / 39.37);
        return meterInFeet + meterInInch;
    }

    /**
     * Divides by 2.205, e.g. 150 lb gives about 68.03 kg.
     */
    public static float poundToKg(float Pound) {
        return (float) (Pound / 2.205);
    }

    /**
     * Divides by 100, e.g. 165 cm gives 1.65 m.
     */
    public static float cmToMeter(float cm) {
        return cm / 100;
    }

    /**
     * Multiplies by 2.205, e.g. 60 kg gives 132.3 lb.
     */
    public static float kgToPound(float kg) {
        return (float) (kg * 2.205);
    }

    public static float meterToCm(float meter) {
        return meter * 100;
    }


    /**
     * Splits meters into whole feet and the leftover inches. For example, 1.65 m is 64.96 in,
     * which is 5.41 ft, so 5 ft and about 4.96 in. The "##" pattern then rounds this to a whole
     * inch, "5". Nothing is written when isFocus is false.
     */
    public static void meterToInchAndFeet(float meter, EditText tv_feet, EditText tv_inch, boolean isFocus) {
        float foot = (float) (meter * 39.37) / 12;
        int fVal = (int) foot;

        float inchVal = (foot - fVal) * 12;
        if (isFocus) {
            tv_feet.setText(String.format("%d", fVal));
            // Locale.ENGLISH keeps the digits in ASCII, so Integer.parseInt can read the inch text
            // back later.
            tv_inch.setText(String.format("%s", new DecimalFormat("##", new DecimalFormatSymbols(Locale.ENGLISH)).format(inchVal)));
        }
    }

    /**
     * Marks tv_1 as the selected unit with the theme background and white text, and resets tv_2 to
     * a bordered box with light text; callers pass the chosen unit first. It reads
     * modelMultiListData, so it only works after onCreate has set that field.
     */
    public void SetBackground(Context context, TextView tv_1, TextView tv_2) {
        tv_1.setBackgroundResource(modelMultiListData.bgImage);
        tv_1.setTextColor(context.getResources().getColor(R.color.white));
        tv_2.setBackground(context.getResources().getDrawable(R.drawable.rect_layout_border));
        tv_2.setTextColor(context.getResources().getColor(R.color.txt_light_color));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bmi);

        activity = ActivityBMI.this;
        preferences = getSharedPreferences(Utils.MY_PREF, 0);
        editor = preferences.edit();
        historyList = new ArrayList<>();
        // Theme entry at position 1, used for the toolbar, the buttons and the selected unit tab.
        modelMultiListData  = Utils.getListByPos(1,ActivityBMI.this);
        manager = DataManager.getInstance(getApplicationContext());
        // The manager is opened only for this one read and closed again; setHistory does the same
        // for each of its reads.
        manager.open();
        reminderModelList = manager.getReminderData(activity);
        manager.close();

        calendars = Calendar.getInstance();
        // One formatter serves both today's date and calendar picks, so the strings used to query
        // history and to start ActivityHistory share Utils.DATE_FORMAT.
        format = new SimpleDateFormat(Utils.DATE_FORMAT, Locale.US);
        // All view fields stay null until init binds them, so it must run before the gauge and bar
        // setup below.
        init();
        speedView.setMaxSpeed(400f);
        seekBar_bmi.setEnabled(false);
        speedView.setUnitUnderSpeedText(false);
        // Runs before the slider listener is attached, so setting the slider here does not rewrite
        // the weight fields.
        calculateBMI();

        calendars.setTime(calendars.getTime());
        // Today's history is loaded first, before any date is picked.
        current_date = format.format(calendars.getTime());
        setHistory(current_date);
        // Perform action on click
        layout_history.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // tv_date holds the date setHistory last loaded, so the history screen opens for
                // the same date whose records were counted.
                String getDate = tv_date.getText().toString();
                Log.e("listSize=", "" + historyList.size());
                if (historyList != null && historyList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ActivityHistory.class);
                    intent.putExtra("date", getDate);
                    startActivity(intent);
                } else {
                    Toast.makeText(ActivityBMI.this, getResources().getString(R.string.no_data), Toast.LENGTH_SHORT).show();
                }
            }
        });

        calender.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            public void onSelectedDayChange(CalendarView view, int year,
                                            int month, int dayOfMonth) {

                // CalendarView gives a zero-based month, as Calendar.set expects, so the values
                // pass straight through; the time of day stays the current one.
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, dayOfMonth);
                Log.e("select1==", "" + format.format(cal.getTime()));
                setHistory(format.format(cal.getTime()));
            }
        });

        // Only the first reminder's time is shown, and the label is left as is when there are
        // none.
        if (reminderModelList != null && reminderModelList.size() > 0) {
            tv_reminder.setText(reminderModelList.get(0).time);
        }

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves the gauge to the slider value without saving anything.
                speedView.setSpeedAt(seekBar.getProgress());
            }
        });

        img_add_reminder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ActivityReminder.class);
                startActivity(intent);
            }
        });

        // The listener only updates the visible field and the gauge; nothing is saved until
        // Calculate. Android also calls it when calculateBMI changes the progress in code, so
        // after a calculation the weight field is rewritten from the whole-kg progress. In pound
        // mode progress 60 shows 132.3.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A missing ISKG counts as true, so kg is the default unit.
                if (preferences.getBoolean(Utils.ISKG, true)) {
                    edt_kg.setVisibility(View.VISIBLE);
                    edt_weight.setVisibility(View.GONE);
                    edt_kg.setText(String.valueOf(progress));
                    Gauge.unit = "kg";
                    SetBackground(getApplicationContext(), btn_kg, btn_pound);
                    speedView.setSpeedAt(progress);
                } else {
                    edt_kg.setVisibility(View.GONE);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_weight.setText(String.valueOf(kgToPound(progress)));
                    Gauge.unit = "LB";
                    SetBackground(getApplicationContext(), btn_pound, btn_kg);
                    speedView.setSpeedAt(kgToPound(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Builds the colored segments of the BMI bar.
        initData();

        if (preferences.getBoolean(Utils.ISKG, true)) {

            edt_kg.setVisibility(View.VISIBLE);
            edt_weight.setVisibility(View.GONE);
            float kg = preferences.getFloat(Utils.KG, Utils.DEFAULT_KG);
            // The ".##" pattern keeps at most two decimals, e.g. 60.456 shows as "60.46" and 60 as
            // "60".
            edt_kg.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(kg));
            SetBackground(getApplicationContext(), btn_kg, btn_pound);

        } else {
            edt_weight.setVisibility(View.VISIBLE);
            edt_kg.setVisibility(View.GONE);
            float pound = kgToPound(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG));
            edt_weight.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(pound));
            SetBackground(getApplicationContext(), btn_pound, btn_kg);
        }

        // A missing ISIN counts as true, so feet and inches are the default height units.
        if (preferences.getBoolean(Utils.ISIN, true)) {
            edt_cm.setVisibility(View.GONE);
            edt_in.setVisibility(View.VISIBLE);
            edt_feet.setVisibility(View.VISIBLE);
            float mt = preferences.getFloat(Utils.METER, Utils.DEFAULT_METER);
            Utils.meterToInchAndFeet(mt, edt_feet, edt_in, true);
            SetBackground(getApplicationContext(), btn_in, btn_cm);
        } else {
            SetBackground(getApplicationContext(), btn_cm, btn_in);
            edt_in.setVisibility(View.GONE);
            edt_feet.setVisibility(View.GONE);
            edt_cm.setVisibility(View.VISIBLE);
            float meter = preferences.getFloat(Utils.METER, Utils.DEFAULT_METER);
            // The height is shown with float's default text, e.g. "165.0".
            edt_cm.setText(String.valueOf(meterToCm(meter)));
        }

        btn_kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the pound field is visible, so tapping the unit already chosen
                // does nothing. An empty field falls back to the stored kg, and "###" rounds to
                // whole kilograms, e.g. 150 lb shows "68".
                if (edt_weight.getVisibility() == View.VISIBLE) {
                    SetBackground(getApplicationContext(), btn_kg, btn_pound);
                    edt_weight.setVisibility(View.GONE);
                    float kg = 0.0f;
                    if (edt_weight.getText().length() > 0) {
                        kg = poundToKg(Float.parseFloat(edt_weight.getText().toString()));
                    } else {
                        kg = preferences.getFloat(Utils.KG, Utils.DEFAULT_KG);
                    }

                    edt_kg.setText(new DecimalFormat("###", new DecimalFormatSymbols(Locale.ENGLISH)).format(kg));
                    edt_kg.setVisibility(View.VISIBLE);
                }

            }
        });

        btn_pound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the kg text to pounds with two decimals, e.g. 68 shows "149.94". An
                // empty field falls back to the stored kg.
                if (edt_kg.getVisibility() == View.VISIBLE) {
                    SetBackground(getApplicationContext(), btn_pound, btn_kg);
                    edt_weight.setVisibility(View.VISIBLE);
                    edt_kg.setVisibility(View.GONE);
                    float wt = 0.0f;

                    if (edt_kg.getText().length() > 0) {
                        wt = kgToPound(Float.valueOf(edt_kg.getText().toString()));
                    } else {
                        wt = kgToPound(preferences.getFloat(Utils.KG, Utils.DEFAULT_KG));
                    }
                    edt_weight.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(wt));
                }
            }
        });

        btn_cm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both feet and inches must be filled to convert, e.g. 5 ft 5 in shows "165.09".
                // Otherwise the stored height is shown in cm.
                if (edt_feet.getVisibility() == View.VISIBLE) {
                    SetBackground(getApplicationContext(), btn_cm, btn_in);
                    edt_feet.setVisibility(View.GONE);
                    edt_in.setVisibility(View.GONE);
                    edt_cm.setVisibility(View.VISIBLE);

                    if (edt_feet.getText().length() > 0 && edt_in.getText().length() > 0) {
                        edt_cm.setText(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(meterToCm(feetAndInchToMeter(Integer.parseInt(edt_feet.getText().toString()), Integer.parseInt(edt_in.getText().toString())))));
                    } else {
                        edt_cm.setText(String.valueOf(meterToCm(preferences.getFloat(Utils.METER, Utils.DEFAULT_METER))));
                    }
                }
            }
        });

        btn_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Converts the cm text through meters to feet and inches, e.g. 165 shows 5 ft "5"
                // in. An empty field falls back to the stored height.
                if (edt_cm.getVisibility() == View.VISIBLE) {
                    SetBackground(getApplicationContext(), btn_in, btn_cm);
                    edt_feet.setVisibility(View.VISIBLE);
                    edt_in.setVisibility(View.VISIBLE);
                    edt_cm.setVisibility(View.GONE);
                    if (edt_cm.getText().length() > 0) {
                        Utils.meterToInchAndFeet(cmToMeter(Float.parseFloat(edt_cm.getText().toString())), edt_feet, edt_in, true);
                    } else {
                        Utils.meterToInchAndFeet(preferences.getFloat(Utils.METER, Utils.DEFAULT_METER), edt_feet, edt_in, true);
                    }
                }
            }
        });

        btn_cal_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The visible field decides which unit is stored under ISKG; both branches store
                // the weight in kilograms.
                if (edt_kg.getVisibility() == View.VISIBLE) {
                    float kgValue = edt_kg.getText().length() > 0 ? Float.valueOf(edt_kg.getText().toString()) : 0;
                    // A weight outside 10 to 400 kg, or none, is not saved, and no message shows.
                    // calculateBMI still runs further down with the last saved weight.
                    if (kgValue > 10 && kgValue <= 400) {
                        editor.putBoolean(Utils.ISKG, true);
                        editor.putFloat(Utils.KG, kgValue);
                        editor.apply();
                        speedView.setMaxSpeed(400f);
                        Gauge.unit = "kg";
                        speedView.setSpeedAt(kgValue);
                    }
                } else {
                    float poundValue = edt_weight.getText().length() > 0 ? Float.parseFloat(edt_weight.getText().toString()) : 0;
                    // Pounds are converted to kg before the 10 to 400 range check, so accepted
                    // input runs from just above 22.05 lb up to 882 lb. As with kg, a value
                    // outside that range is dropped without a message.
                    poundValue = poundToKg(poundValue);
                    if (poundValue > 10 && poundValue <= 400) {
                        editor.putBoolean(Utils.ISKG, false);
                        editor.putFloat(Utils.KG, poundValue);
                        editor.commit();
                        editor.apply();
                        speedView.setMaxSpeed(882f);
                        Gauge.unit = "LB";
                        // Converting back gives about the typed pound value for the gauge.
                        speedView.setSpeedAt(kgToPound(poundValue));
                    }
                }

                if (edt_cm.getVisibility() == View.VISIBLE) {
                    float cmValue;
                    cmValue = edt_cm.getText().length() > 0 ? Float.parseFloat(edt_cm.getText().toString()) : 0;
                    // A height outside 20 to 400 cm, or none, is ignored silently, and the BMI uses
                    // the previously stored height.
                    if (cmValue > 20 && cmValue < 400) {
                        // The height is stored in meters, and ISIN false records centimeters as
                        // the chosen unit.
                        float meterValue = cmToMeter(cmValue);
                        editor.putFloat(Utils.METER, meterValue);
                        editor.putBoolean(Utils.ISIN, false);
                        editor.commit();
                        editor.apply();
                    }

                } else {
                    // Empty feet count as 0, which the range check below refuses.
                    int GetFeet = edt_feet.getText().length() > 0 ? Integer.parseInt(edt_feet.getText().toString()) : 0;
                    // Accepts 1 to 13 feet with 0 to 12 inches, and 13 feet only with 0 inches; an
                    // empty field is refused too.
                    // Any other height shows a toast and returns before the weight already saved
                    // is used by calculateBMI.
                    if (edt_in.getText().length() == 0 || (GetFeet == 13 && Integer.parseInt(edt_in.getText().toString()) > 0) || Integer.parseInt(edt_in.getText().toString()) > 12 || (GetFeet < 1 || GetFeet > 13)) {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.valid_height), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        editor.putBoolean(Utils.ISIN, true);
                        float mt = feetAndInchToMeter(Integer.parseInt(edt_feet.getText().toString()), Integer.parseInt(edt_in.getText().toString()));
                        // Rounds to two decimals by formatting and parsing back, e.g. 1.6509
                        // becomes 1.65. The English locale gives a '.' separator that parseFloat
                        // accepts.
                        float roundedMeter = Float.parseFloat(new DecimalFormat(".##", new DecimalFormatSymbols(Locale.ENGLISH)).format(mt));

                        editor.putFloat(Utils.METER, roundedMeter);
                        editor.commit();
                        editor.apply();
                    }
                }
                // Reached unless the feet-and-inches check returned early; it recomputes from
                // whatever is now stored.
                calculateBMI();
            }
        });
        setThemeColorData();
    }

    /**
     * Applies the theme images to the toolbar and both buttons; it runs last in onCreate, after
     * init has bound them.
     */
    private void setThemeColorData() {
        toolbar.setBackgroundResource(modelMultiListData.bgImage);
        ok.setBackgroundResource(modelMultiListData.btnBgImage);
        btn_cal_bmi.setBackgroundResource(modelMultiListData.btnBgImage);
    }


    /**
     * Binds every view field. The toolbar's up arrow calls onBackPressed, which opens
     * ActivityHome.
     */
    private void init() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.calendar));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        calender = (CalendarView) findViewById(R.id.calender);
        layout_history = (LinearLayout) findViewById(R.id.layout_history);
        card_history = (CardView) findViewById(R.id.card_history);
        tv_reminder = (TextView) findViewById(R.id.tv_reminder);
        tv_done = (TextView) findViewById(R.id.tv_done);
        tv_date = (TextView) findViewById(R.id.tv_date);
        edt_weight = (EditText) findViewById(R.id.edt_weight);
        img_add_reminder = (ImageView) findViewById(R.id.img_add_reminder);
        edt_kg = (EditText) findViewById(R.id.edt_kg);
        tv_bmi_type = (TextView) findViewById(R.id.tv_bmi_type);
        edt_cm = (EditText) findViewById(R.id.edt_cm);
        edt_in = (EditText) findViewById(R.id.edt_in);
        edt_feet = (EditText) findViewById(R.id.edt_feet);
        btn_cm = (TextView) findViewById(R.id.btn_cm);
        btn_kg = (TextView) findViewById(R.id.btn_kg);
        btn_in = (TextView) findViewById(R.id.btn_in);
        btn_pound = (TextView) findViewById(R.id.btn_pound);


        seekBar_bmi = (CustomSeekBar) findViewById(R.id.seekBar_bmi);
        speedView = (SpeedView) findViewById(R.id.speedView);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        ok = (Button) findViewById(R.id.ok);
        btn_cal_bmi = (Button) findViewById(R.id.btn_cal_bmi);
        textSpeed = (TextView) findViewById(R.id.textSpeed);
    }

    /**
     * Shows the date, reloads that date's history records, and colors the card as done when there
     * are 10 or more records, else as not done. Any exception is only logged, so the card keeps
     * its previous state.
     */
    private void setHistory(String s_date) {
        Log.e("h_date==", "" + s_date);
        tv_date.setText(s_date);
        boolean isDone = false;
        historyList = new ArrayList<>();
        try {
            manager.open();
            historyList = manager.getAllHistory(s_date);
            manager.close();
            Log.e("History Size==", "" + historyList.size());
            if (historyList != null && historyList.size() >= 10) {
                isDone = true;
            }
            if (isDone) {
                card_history.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
                tv_done.setText(getResources().getString(R.string.done));
            } else {
                card_history.setCardBackgroundColor(getResources().getColor(R.color.incomplete));
                tv_done.setText(getResources().getString(R.string.not_done));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("err=", "" + e.getMessage());
        }
    }

    /**
     * Segment percentages come from width / totalSpan × 100: 18 gives 45, 7 gives 17.5, 5 gives
     * 12.5 and 10 gives 25, colored color1 to color4 in that order.
     */
    public void initData() {

        ArrayList<ProgressItem> mProgressItemsList = new ArrayList<ProgressItem>();
        ProgressItem mProgressItem = new ProgressItem();
        mProgressItem.progressItemPercentage = (first / totalSpan) * 100;
        Log.i("Progress", mProgressItem.progressItemPercentage + "");
        mProgressItem.color = R.color.color1;
        mProgressItemsList.add(mProgressItem);

        ProgressItem mProgressItem1 = new ProgressItem();
        mProgressItem1.progressItemPercentage = (second / totalSpan) * 100;
        mProgressItem1.color = R.color.color2;
        mProgressItemsList.add(mProgressItem1);

        ProgressItem mProgressItem2 = new ProgressItem();
        mProgressItem2.progressItemPercentage = (third / totalSpan) * 100;
        mProgressItem2.color = R.color.color3;
        mProgressItemsList.add(mProgressItem2);

        ProgressItem mProgressItem3 = new ProgressItem();
        mProgressItem3.progressItemPercentage = (fourth / totalSpan) * 100;
        mProgressItem3.color = R.color.color4;
        mProgressItemsList.add(mProgressItem3);
        seekBar_bmi.initData(mProgressItemsList, stringList);
        // Forces the bar to redraw with the new segments.
        seekBar_bmi.invalidate();
    }

    /**
     * Reads the stored kg and meters and divides kg by the square of the height, e.g. 60 / (1.65 ×
     * 1.65) ≈ 22.04. It saves the BMI under Utils.BMI and then has setBmiData display it. In pound
     * mode the gauge shows the converted weight, e.g. 132.3.
     */
    public void calculateBMI() {

        SharedPreferences prefs = getSharedPreferences(Utils.MY_PREF, 0);
        SharedPreferences.Editor editor = prefs.edit();
        float k = prefs.getFloat(Utils.KG, Utils.DEFAULT_KG);
        seekBar.setProgress((int) k);

        if (preferences.getBoolean(Utils.ISKG, true)) {
            Gauge.unit = "kg";
            speedView.setMaxSpeed(400f);
            speedView.speedTo(k);
        } else {
            Gauge.unit = "LB";
            speedView.setMaxSpeed(882f);
            speedView.speedTo(kgToPound(k));
        }

        float m = prefs.getFloat(Utils.METER, Utils.DEFAULT_METER);
        float bmis = k / (m * m);
        Log.e("bmi==", "" + bmis);

        editor.putFloat(Utils.BMI, bmis);
        // apply updates the in-memory preferences at once, so setBmiData reads the new value even
        // though the disk write happens later.
        editor.apply();
        setBmiData();
    }

    /**
     * Reads the saved BMI back and picks a category from the lower bounds 30, 25 and 18.5, each
     * bound belonging to the higher category; e.g. exactly 25 is overweight and 22.04 is healthy.
     * The bar shows the whole part, so 22.04 gives 22.
     */
    public void setBmiData() {

        SharedPreferences prefs = getSharedPreferences(Utils.MY_PREF, 0);

        float bmi_data = prefs.getFloat(Utils.BMI, 0.0f);
        Log.e("GetBmi==", "" + bmi_data);
        seekBar_bmi.setProgress((int) bmi_data);

        if (bmi_data >= 30) {
            tv_bmi_type.setText(getResources().getString(R.string.obese));
        } else if (bmi_data >= 25) {
            tv_bmi_type.setText(getResources().getString(R.string.overweight));
        } else if (bmi_data >= 18.5) {
            tv_bmi_type.setText(getResources().getString(R.string.health_weight));
        } else {
            tv_bmi_type.setText(getResources().getString(R.string.under_weight));
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
        startActivity(intent);
    }
}
