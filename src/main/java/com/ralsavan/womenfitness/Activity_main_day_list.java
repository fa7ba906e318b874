/*
 * Lists the exercises for one week and day taken from the intent extras, shows how much of that
 * day is done, and starts Activityworkoutday_detail at the first unfinished exercise. Week and day
 * default to 1 when the extras are missing. If an interstitial ad is loaded, the start button
 * shows it first and launches the detail screen only after the ad is dismissed; otherwise it
 * launches the detail screen directly. Ad state is kept in static fields that onPause clears and
 * onResume reloads when the ADS_VISIBILITY string is "YES".
 */
package com.ralsavan.womenfitness;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.ralsavan.womenfitness.adapter.adapter_main_day_list;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelWeekData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Activity_main_day_list extends AppCompatActivity implements adapter_main_day_list.clickInterface {

    RecyclerView recExerciseLevelList;
    Button btnStart;
    Toolbar toolbar;
    List<ModelWeekData> getExerciseList;
    adapter_main_day_list adapterLevelExerciseList;
    ProgressBar progressComplete;
    TextView tvProgress;
    int getWeek = 1;
    int getDay = 1;
    int getCompleteDay;
    int total;
    private List<Integer> integerList;
    DataManager dataManager;
    AppBarLayout appBar;
    ConnectionDetector cd;
    /**
     * Static, so it is shared by every instance; it stays null until a load succeeds and is
     * cleared again when loading fails and on pause.
     */
    public static InterstitialAd mInterstitialAd;
    /**
     * True while the screen is paused; a start click does nothing while it is set.
     */
    public static boolean interstitialCanceled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_day_list);
        getDay = getIntent().getIntExtra(Utils.SEND_DAY, 1);
        getWeek = getIntent().getIntExtra(Utils.SEND_WEEK, 1);
        getExerciseList = new ArrayList<>();
        dataManager = DataManager.getInstance(this.getApplicationContext());
        init();

        // The number of finished exercises for this day, also sent as SEND_POS, so the detail
        // screen resumes at that index: with 3 done it opens index 3.
        getCompleteDay = dataManager.getAllCompleteDayCount(getWeek, getDay);
        getExerciseList = dataManager.getAllWeekList(getWeek, getDay);
        total = dataManager.getAllWeekWorkoutCount(getWeek, getDay);
        // "Continue" appears only for a partly done day; 0 done, or all done such as 5 of 5, shows
        // "Start".
        if (getCompleteDay != 0 && total != getCompleteDay) {
            btnStart.setText(getResources().getString(R.string.txt_continue));
        } else {
            btnStart.setText(getResources().getString(R.string.start));
        }

        if (getExerciseList != null && getExerciseList.size() > 0) {
            int totalCompleteTime = 0;
            // Each exercise's time is summed: values that Utils.checkTimeInSteps accepts count as
            // DEFAULT_TIME, and all others must parse as integers. The total is then multiplied by
            // 1000.
            for (int i = 0; i < getExerciseList.size(); i++) {
                if (Utils.checkTimeInSteps(getExerciseList.get(i).time)) {
                    totalCompleteTime = totalCompleteTime + Utils.DEFAULT_TIME;
                } else {
                    totalCompleteTime = totalCompleteTime + Integer.parseInt(getExerciseList.get(i).time);
                }
            }
            int time = totalCompleteTime * 1000;
            integerList = dataManager.getNoOFWeekList();
            // Same counts as above, used for the bar: 2 of 8 done gives Utils.getPercent(2, 8).
            int completeDay = dataManager.getAllCompleteDayCount(getWeek, getDay);
            int totalDay = dataManager.getAllWeekWorkoutCount(getWeek, getDay);
            int progres = Utils.getPercent(completeDay, totalDay);
            tvProgress.setText(progres + " %");
            progressComplete.setProgress(progres);
            setAdapterDatas();
            // The title and the adapter are set only when the day has exercises.
            setTitle(getResources().getString(R.string.day) + " " + getDay);

        }
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!interstitialCanceled) {
                    if (mInterstitialAd != null) {
                        // The callback is attached after show(); on dismissal it starts the detail
                        // screen with the same three extras as the direct path.
                        mInterstitialAd.show(Activity_main_day_list.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Intent intent = new Intent(getApplicationContext(), Activityworkoutday_detail.class);
                                intent.putExtra(Utils.SEND_WEEK, getWeek);
                                intent.putExtra(Utils.SEND_POS, getCompleteDay);
                                intent.putExtra(Utils.SEND_DAY, getDay);
                                startActivity(intent);
                            }
                        });
                    } else {
                        Intent intent = new Intent(getApplicationContext(), Activityworkoutday_detail.class);
                        intent.putExtra(Utils.SEND_WEEK, getWeek);
                        intent.putExtra(Utils.SEND_POS, getCompleteDay);
                        intent.putExtra(Utils.SEND_DAY, getDay);
                        startActivity(intent);

                    }
                }
            }
        });

    }

    @Override
    public void onRecExerciseClick(View view, int pos, ModelWeekData modelExerciseList) {
    }


    private void setAdapterDatas() {
        adapterLevelExerciseList = new adapter_main_day_list(this, getExerciseList);
        recExerciseLevelList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        recExerciseLevelList.setAdapter(adapterLevelExerciseList);
        adapterLevelExerciseList.setListeners(this);
        adapterLevelExerciseList.notifyDataSetChanged();
    }

    private void init() {
        recExerciseLevelList = findViewById(R.id.recWeekData_list);
        btnStart = findViewById(R.id.btnStart);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The up arrow starts Activity_main_day without finishing this screen, while onBackPressed
        // also calls super.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent iv = new Intent(Activity_main_day_list.this, Activity_main_day.class);
                startActivity(iv);
            }
        });
        progressComplete = findViewById(R.id.progressComplete);
        tvProgress = findViewById(R.id.tvProgress);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the ad on pause means a fresh one is requested in onResume.
        mInterstitialAd = null;
        interstitialCanceled = true;
    }

    @Override
    protected void onResume() {
        // The flag is cleared before loading. The load is asynchronous, so a click made before it
        // completes finds no ad and goes straight to the detail screen.
        interstitialCanceled = false;
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            callNewInterstitial();
        }
        super.onResume();
    }

    /**
     * Requests an ad with the unit id from R.string.InterstitialAds and stores the result in the
     * static field.
     */
    private void callNewInterstitial() {
        cd = new ConnectionDetector(this);
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.InterstitialAds), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Opens Activity_main_day explicitly, then lets super finish this screen.
     */
    @Override
    public void onBackPressed() {
        Intent iv = new Intent(this, Activity_main_day.class);
        startActivity(iv);
        super.onBackPressed();
    }
}
