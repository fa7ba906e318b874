/*
 * Shows overall progress through a multi-week full-body plan, plus a list of weeks. It reads the
 * last completed week and day from DataManager, turns them into a count of days across the whole
 * plan, and uses that count for a percentage, a seek bar, a days label and a "Day N" start button.
 * The start button and taps in the week list both open Activity_main_day_list with week and day
 * extras.
 */
package com.ralsavan.womenfitness;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralsavan.womenfitness.adapter.AdapterWeek;
import com.ralsavan.womenfitness.data.DataManager;

import java.util.List;
import java.util.Objects;

public class Activity_main_day extends AppCompatActivity implements AdapterWeek.clickInterface {

    private RecyclerView recWeekData;
    private SeekBar seekbarCompleteDay;
    AdView ad_view;
    private Button btnStart;
    private TextView tvProgress, tvDaysLeft;
    private int week;
    private int day;
    private DataManager dataManager;
    private AdapterWeek adapterWeek;
    private List<Integer> integerList;
    TextView txt_title;
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_day);
        dataManager = DataManager.getInstance(getApplicationContext());
        init();
        showbanner();

        // The week is read first because the last completed day is looked up within that week; day
        // and days come from the same call.
        week = dataManager.getLastCompleteWeek();
        day = dataManager.getLastCompleteDay(week);
        final int days = dataManager.getLastCompleteDay(week);

        // Adds the days of all earlier weeks to the day within the current week. For example, if
        // TOTAL_WEEK_DAYS is 7, week 3 day 2 gives 2 + 2 × 7 = 16.
        int complete = days;

        for (int i = 0; i < week - 1; i++) {
            complete = complete + Utils.TOTAL_WEEK_DAYS;
        }
        int completeteProgress;
        // A current day that is not yet complete counts as in progress, so the bar uses one fewer:
        // 16 becomes 15, while the days label still shows 16.
        if (dataManager.isDayComplete(week, day)) {
            completeteProgress = complete;
        }else {
            completeteProgress = complete - 1;
        }


        int progress = Utils.getPercent(completeteProgress, Utils.TOTAL_DAYS);
        tvProgress.setText(progress + "%");
        tvDaysLeft.setText(complete + "/" + Utils.TOTAL_DAYS);
        seekbarCompleteDay.setMax(Utils.TOTAL_DAYS);
        seekbarCompleteDay.setProgress(completeteProgress);
        // The start button is hidden only when the last day of the last week is complete, meaning
        // the whole plan is finished.
        if (week == Utils.TOTAL_WEEK && day == Utils.TOTAL_WEEK_DAYS && dataManager.isDayComplete(week, day)) {
            btnStart.setVisibility(View.GONE);
        } else {
            btnStart.setVisibility(View.VISIBLE);

        }

        // The label shows the same day value that the click handler sends as SEND_DAY.
        btnStart.setText(getResources().getString(R.string.day)+" "+days);
        btnStart = findViewById(R.id.btnStart);
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), Activity_main_day_list.class);
                intent.putExtra(Utils.SEND_WEEK, week);
                intent.putExtra(Utils.SEND_DAY, days);
                startActivity(intent);
            }
        });
        setAdapterDatas();
    }

    private void showbanner() {
        ad_view = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);
    }

    /**
     * Week numbers come from getNoOFWeekList; the adapter reports taps through onWeekDayClick with
     * the chosen week and day.
     */
    private void setAdapterDatas() {
        integerList = dataManager.getNoOFWeekList();
        recWeekData.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        Log.e("weeksize---", "--" + integerList.size());
        adapterWeek = new AdapterWeek(integerList, this);
        recWeekData.setAdapter(adapterWeek);
        adapterWeek.setListeners(this);
    }

    @Override
    public void onWeekDayClick(View view, int getweek, int getDay) {
        Intent intent = new Intent(getApplicationContext(), Activity_main_day_list.class);
        intent.putExtra(Utils.SEND_WEEK, getweek);
        intent.putExtra(Utils.SEND_DAY, getDay);
        startActivity(intent);
    }

    private void init() {
        recWeekData = findViewById(R.id.recWeekData);
        seekbarCompleteDay = findViewById(R.id.seekbarCompleteDay);
        tvProgress = findViewById(R.id.tvProgress);
        tvDaysLeft = findViewById(R.id.tvDaysLeft);
        btnStart = findViewById(R.id.btnStart);
        setTitle(getResources().getString(R.string.full_body) + " " + getResources().getString(R.string.workout));
        toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Opens ActivityHome explicitly, then lets super finish this screen; the toolbar up arrow
     * takes the same path.
     */
    @Override
    public void onBackPressed() {
        Intent iv = new Intent(getApplicationContext(), ActivityHome.class);
        startActivity(iv);
        super.onBackPressed();
    }
}
