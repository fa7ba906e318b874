/*
 * Runs a guided workout screen that steps through an exercise list read from DataManager: a ready
 * countdown, then each exercise, then a rest period before the next one, and finally a result
 * screen. Each exercise is either a rep count finished with a Done button or a timed set driven by
 * a CountDownTimer. Finishing one normally records a history row for today's date and calls
 * setNextData, which advances pos and starts the rest timer; after the last exercise it shows an
 * interstitial ad if one is loaded, then opens the result screen. The ready, rest and exercise
 * timers share pos and a set of flags, which pauseData and resumeData use to stop and restart
 * whichever timer was running when the activity pauses or the detail panel opens. A Handler adds
 * to a static activity_time counter that becomes the workout duration, and two preferences edited
 * in showVoiceDialog control the spoken cues and the sounds.
 */
package com.ralsavan.womenfitness;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ralsavan.womenfitness.Receiver.NotificationScheduler;
import com.ralsavan.womenfitness.adapter.AdapterStepProgress;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;
import com.ralsavan.womenfitness.model.ModelMultiListData;
import com.ralsavan.womenfitness.model.ModelWorkoutList;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * getExercises, getResultScreen and getBackIntent are package-private and overridable, and they
 * decide the list that is played and the screens that are opened.
 */
public class ActivityWorkoutDetail extends AppCompatActivity {

    /**
     * Exercises in play order; index pos here and in modelExerciseDetail refers to the same
     * exercise.
     */
    List<ModelWorkoutList> exerciseList;
    SharedPreferences preferences;
    DataManager manager;
    RecyclerView recStepCount;
    Calendar calendar;
    Format format;
    /**
     * Today's date in Utils.DATE_FORMAT, fixed in onCreate and used as the date of every history
     * row this screen inserts.
     */
    String date;
    String getLevel;
    /**
     * pos is the index of the current exercise in both exerciseList and modelExerciseDetail.
     * exerciseSeconds is the length of the current timed exercise in seconds. pause_length is the
     * seconds left on it. skip counts the rest seconds already elapsed.
     */
    int count_down_val = 0, rest_val = 0, skip = 0, pause = 0, pos = 0, exerciseSeconds = 0, pause_length = 0,
            resumeSkip = 0, countDownTime = 0, getPos = 1;
    MediaPlayer mediaPlayer;
    ImageView btn_play, img_skip;
    ImageView btn_back, btn_speak, btn_detail, btn_next, btn_done;
    ImageView btn_dialog_close;
    ImageView img_ready, img_exercise, img_dialog_main;
    ImageView img_pause_horizontal, img_skip_horizontal;
    LinearLayout layout_skip, layout_progress, layout_bottom_exercise, layout_skip_dialog;
    LinearLayout layout_horizontal_progress, layout_main, layout_dialog, dialogBottomLayout,
            layout_ready, layout_ready_img;
    TextView btn_ready_skip, btn_skip_timer, tv_dialog_title, tv_dialog_des;
    TextView tv_type, tv_exercise, tv_horizontal_exercise_name;
    TextView tvTitles, tv_horizontal_progress, tv_ready_timer, tv_ready_count_down,
            tv_skip_time, tv_ready_exercise, tv_skip_name, tv_take_rest;
    ProgressBar progressBar, horizontal_progress;
    /**
     * Filled in onCreate with one entry per exerciseList item, in the same order.
     */
    List<ModelExerciseDetail> modelExerciseDetail;
    /**
     * countDownTimer drives the ready screen and skipTimer drives the rest screen; a new instance
     * is built each time one starts.
     */
    CountDownTimer countDownTimer, skipTimer;
    /**
     * Timer for a timed exercise. A pause cancels it, and the play button builds a new one from
     * pause_length.
     */
    CountDownTimer progress_timer;
    DataManager dataManager;
    /**
     * Milliseconds of active time. The handler posted in resumeData adds to it each second and
     * hideReadyView resets it; because it is static, every instance shares it.
     */
    public static long activity_time = 0;
    /**
     * Repeating ticker for activity_time. cancelTimer clears it, and resumeData clears and
     * replaces it.
     */
    Handler handler;
    RelativeLayout layout_tv_count;
    Animation animation_slide_up, animation_slide_down;
    ModelMultiListData modelMultiListData;
    AdapterStepProgress adapterStepProgress;
    String startTime;
    AdView ad_view;
    InterstitialAd mInterstitialAd;
    ConnectionDetector cd;
    /**
     * The first three flags record which timer last ticked, so pauseData, resumeData and
     * cancelTimer act on the right one. interstitialCanceled is set by onPause and blocks the
     * end-of-workout step until onResume clears it.
     */
    boolean isCountDown = false, isSkipTimer = false, isHorizontalTimer = false,interstitialCanceled;
    Activity activity;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);
        activity = this;
        // The exercise to start at, 0 by default. Both lists are indexed with it, so it must be
        // below the number of exercises.
        pos = getIntent().getIntExtra("pos", 0);
        dataManager = DataManager.getInstance(getApplicationContext());
        exerciseList = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        preferences = getSharedPreferences(Utils.MY_PREF, MODE_PRIVATE);
        // getPos is only ever 1, so the theme data (bgImage, color1, color2) and the step adapter
        // use entry 1.
        modelMultiListData = Utils.getListByPos(getPos, activity);
        manager = DataManager.getInstance(getApplicationContext());
        // The database is opened only around each read or write in this class and closed right
        // after.
        dataManager.open();
        exerciseList = getExercises();
        dataManager.close();
        calendar = Calendar.getInstance();
        format = new SimpleDateFormat(Utils.DATE_FORMAT);
        date = format.format(calendar.getTime());
        modelExerciseDetail = new ArrayList<>();
        init();
        dialogBottomLayout.setBackgroundResource(modelMultiListData.bgImage);
        layout_skip.setBackgroundResource(modelMultiListData.bgImage);
        clickListeners();
        startTime = new SimpleDateFormat("h:mm a").format(new Date());
        Log.e("time1==", "" + startTime);

        // Seconds for the ready countdown, 15 unless the COUNT_DOWN_TIME preference is set.
        count_down_val = preferences.getInt(Utils.COUNT_DOWN_TIME, 15);
        dataManager.open();
        // Builds modelExerciseDetail index by index from exerciseList so that both lists share
        // pos.
        if (exerciseList != null && exerciseList.size() > 0) {
            for (int i = 0; i < exerciseList.size(); i++) {
                modelExerciseDetail.add(dataManager.getExerciseDetail(exerciseList.get(i).exercise_id));
            }
        }
        dataManager.close();

        setImageData(img_ready);

        // isAfter true delays this phrase by a second; see speak.
        speak(getResources().getString(R.string.readytogo) + modelExerciseDetail.get(pos).exercise_name, true);
        tv_ready_exercise.setText(modelExerciseDetail.get(pos).exercise_name);
        // Starts the ready countdown. Its finish, or the ready skip button, moves on to
        // setExerciseData(pos).
        setCountDownTimer(count_down_val);
        setStepDatas(pos);

        setThemeColorData();
        setSupportActionBar(toolbar);
        tvTitles.setText(getResources().getString(R.string.daily_workout));

        showBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuFeedback) {
            ActivitySetting.sendFeedback(activity);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads a banner into ad_view with a default request; no listener is attached.
     */
    private void showBanner() {
        ad_view = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);
    }

    /**
     * Colors the screen from modelMultiListData. The count circle, the Done button and the skip
     * icon get a top-to-bottom oval gradient from color1 to color2, and the play button gets a
     * white circle with a play icon tinted color1. Color.parseColor throws
     * IllegalArgumentException if either color string is not a valid color.
     */
    private void setThemeColorData() {
        toolbar.setBackgroundResource(modelMultiListData.bgImage);
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor(modelMultiListData.color1), Color.parseColor(modelMultiListData.color2)
        });
        gd.setShape(GradientDrawable.OVAL);
        layout_tv_count.setBackground(gd);
        btn_done.setBackground(gd);
        img_skip_horizontal.setBackground(gd);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.WHITE);
        Drawable drawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_play_arrow_black_24dp);
        if (drawable1 == null) {
            // Stops here if the play icon resource can't be loaded, rather than failing later on a
            // null drawable.
            throw new AssertionError();
        }
        // SRC_IN keeps the icon's shape and replaces its pixels with color1.
        drawable1.setColorFilter(Color.parseColor(modelMultiListData.color1), PorterDuff.Mode.SRC_IN);
        btn_play.setBackground(drawable);
        btn_play.setImageDrawable(drawable1);

        btn_ready_skip.setTextColor(Color.parseColor(modelMultiListData.color1));
        horizontal_progress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(modelMultiListData.color2)));
    }

    /**
     * Loads the current exercise's GIF from Utils.ASSET_GIF_PATH + exercise_img + Utils.EXTENSION.
     * TextUtils.isEmpty treats null and empty names alike and falls back to R.drawable.abs_1. The
     * method always reads the field pos, so callers must set pos first.
     */
    private void setImageData(ImageView imageView) {
        if (!TextUtils.isEmpty(modelExerciseDetail.get(pos).exercise_img)) {
            Glide.with(this)
                    .asGif()
                    .load(Utils.ASSET_GIF_PATH + modelExerciseDetail.get(pos).exercise_img + Utils.EXTENSION)
                    .into(imageView);
        } else {
            Glide.with(this)
                    .asGif()
                    .load(R.drawable.abs_1)
                    .into(imageView);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // cancelTimer in onStop released the player, and a released MediaPlayer can't be used
        // again. A fresh one is made here before any sound or isPlaying call.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Loads the slide animations and binds every view. It must run before setThemeColorData,
     * clickListeners or any timer, since all of them use these fields.
     */
    private void init() {
        animation_slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        animation_slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);
        layout_ready = findViewById(R.id.layout_ready);
        toolbar = findViewById(R.id.toolbar);
        dialogBottomLayout = findViewById(R.id.dialogBottomLayout);
        layout_ready_img = findViewById(R.id.layout_ready_img);
        layout_skip = findViewById(R.id.layout_skip);
        layout_progress = findViewById(R.id.layout_progress);
        tvTitles = findViewById(R.id.tvTitles);
        layout_main = findViewById(R.id.layout_main);
        layout_dialog = findViewById(R.id.layout_dialog);
        layout_skip_dialog = findViewById(R.id.layout_skip_dialog);
        layout_horizontal_progress = findViewById(R.id.layout_horizontal_progress);
        tv_ready_timer = findViewById(R.id.tv_ready_timer);
        tv_ready_count_down = findViewById(R.id.tv_ready_count_down);
        layout_tv_count = findViewById(R.id.layout_tv_count);
        tv_ready_exercise = findViewById(R.id.tv_ready_exercise);
        tv_take_rest = findViewById(R.id.tv_take_rest);
        tv_skip_name = findViewById(R.id.tv_skip_name);
        tv_dialog_title = findViewById(R.id.tv_dialog_title);
        tv_dialog_des = findViewById(R.id.tv_dialog_des);
        tv_skip_time = findViewById(R.id.tv_skip_time);
        tv_horizontal_progress = findViewById(R.id.tv_horizontal_progress);
        tv_horizontal_exercise_name = findViewById(R.id.tv_horizontal_exercise_name);
        img_ready = findViewById(R.id.img_ready);
        img_dialog_main = findViewById(R.id.img_dialog_main);
        img_pause_horizontal = findViewById(R.id.img_pause_horizontal);
        img_skip_horizontal = findViewById(R.id.img_skip_horizontal);
        btn_back = findViewById(R.id.btn_back);
        btn_detail = findViewById(R.id.btn_detail);
        btn_speak = findViewById(R.id.btn_speak);
        btn_dialog_close = findViewById(R.id.btn_dialog_close);
        img_exercise = findViewById(R.id.img_exercise);
        btn_play = findViewById(R.id.btn_play);
        img_skip = findViewById(R.id.img_skip);
        tv_type = findViewById(R.id.tv_type);

        recStepCount = findViewById(R.id.recStepCount);

        btn_ready_skip = findViewById(R.id.btn_ready_skip);
        btn_skip_timer = findViewById(R.id.skip_timer);
        progressBar = findViewById(R.id.progressBar);
        horizontal_progress = findViewById(R.id.horizontal_progress);
        layout_bottom_exercise = findViewById(R.id.layout_bottom_exercise);
        tv_exercise = findViewById(R.id.tv_exercise);
        tv_ready_exercise = findViewById(R.id.tv_ready_exercise);
        btn_done = findViewById(R.id.btn_done);
        btn_next = findViewById(R.id.btn_next);
    }

    /**
     * Rebuilds the step indicator adapter on each call from the exercise count, the given index
     * and getPos, then scrolls to pos. After the last exercise setNextData passes pos + 1, one
     * past the final index.
     */
    private void setStepDatas(int iPos) {
        adapterStepProgress = new AdapterStepProgress(modelExerciseDetail.size(), this, iPos, getPos);
        recStepCount.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        recStepCount.setAdapter(adapterStepProgress);
        recStepCount.smoothScrollToPosition(pos);
        adapterStepProgress.notifyDataSetChanged();
    }

    /**
     * id 1 plays the "done" sound and id 2 the whistle, each on a new player that replaces the
     * released current one. Any other id reuses the current player. Playback happens only when the
     * isSound preference is on, which is the default.
     */
    public void playMediaPlayer(int id) {
        try {
            // A sound that is still playing is cut off, so the new one doesn't play on top of it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                Log.e("inSound0==","true");
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
            }
            if (id == 1) {
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.done);
            } else if (id == 2) {
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.whistle);
            }
            if (preferences.getBoolean(Utils.isSound, true)) {
                mediaPlayer.start();
            }

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses all timers and slides up the description panel for the current exercise, with
     * exercise_detail rendered as HTML. btn_dialog_close, or the back button, slides the panel
     * down and calls resumeData.
     */
    public void showDetailDialog() {
        pauseData();
        try {
            layout_dialog.setVisibility(View.VISIBLE);
            layout_dialog.startAnimation(animation_slide_up);

            tv_dialog_title.setText("" + modelExerciseDetail.get(pos).exercise_name);
            tv_dialog_des.setText(Html.fromHtml(modelExerciseDetail.get(pos).exercise_detail));
            setImageData(img_dialog_main);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Timer for a timed exercise, ticking once a second. Each tick adds 1 to the bar, whose max is
     * exerciseSeconds, and stores the seconds left in pause_length so the play button can restart
     * from there. The last three seconds are spoken aloud.
     */
    public void setProgressTimer(int time) {
        progress_timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                String tick = onTicks(l);

                // Shows the time left over the total. For example, twelve seconds before the end
                // of a 30-second set it reads "00:12/00:30".
                tv_horizontal_progress.setText(tick + "/" + onTicks((exerciseSeconds * 1000)));
                pause++;
                Log.e("progress==", "" + time);
                horizontal_progress.setProgress(horizontal_progress.getProgress() + 1);
                pause_length = (int) (l / 1000);

                if (pause_length <= 3) {
                    speak(String.valueOf(pause_length), false);
                }

                // These flags tell pauseData and cancelTimer that the exercise timer is the one
                // running, not the rest timer.
                isHorizontalTimer = true;

                isSkipTimer = false;
            }

            @Override
            public void onFinish() {
                // Forces the bar to full, since the tick count may end one short of
                // exerciseSeconds.
                horizontal_progress.setProgress(exerciseSeconds);
                // A timed exercise that runs out is written to history and moves on, as skip does.
                manager.open();
                manager.insertHistory(date, String.valueOf(exerciseList.get(pos).exercise_id));
                manager.close();
                setNextData(false);
                progress_timer.cancel();
                isHorizontalTimer = false;
            }
        };
        progress_timer.start();
    }

    /**
     * Formats a millisecond count as minutes:seconds in GMT, so the device time zone's offset
     * doesn't shift it; 90000 gives "01:30". Hours are dropped, so 3700000 ms (61:40) shows
     * "01:40".
     */
    public String onTicks(long millisUntilFinished) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(millisUntilFinished);
        return dateFormat.format(date);
    }

    /**
     * Restarts what pauseData or cancelTimer stopped, using the flags the timers set. It restarts
     * the ready countdown if isCountDown is set, the rest timer for its remaining seconds if
     * isSkipTimer is set, and the activity-time ticker on every call. A paused timed exercise is
     * not restarted here; it waits for the play button.
     */
    private void resumeData() {
        try {
            // The player made in onStart or by an earlier resume is released first.
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();

            if (isCountDown) {
                // Passes countDownTime, which each tick and the finish set to 0.
                setCountDownTimer(countDownTime);
            }

            if (isSkipTimer) {
                Log.e("restSkip==", "" + resumeSkip);
                rest_val = preferences.getInt(Utils.REST_TIME, 30);
                // The remaining rest is the preference minus the ticks already counted. With 30 s
                // of rest and skip at 12, the timer restarts at 18; skip is not reset, so the
                // progress bar carries on from 12.
                rest_val = rest_val - skip;
                Log.e("restTime==", "" + rest_val);
                Log.e("restTime1==", "" + skip);
                setSkipTimer(rest_val);
            }

            // Adds 1000 ms to activity_time every second while the screen is active. cancelTimer
            // removes these callbacks, and so does a later resume before it posts its own.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    activity_time += 1000;
                    handler.postDelayed(this, 1000);
                }
            }, 1000);
        } catch (OutOfMemoryError e1) {
            e1.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeData();
        // Cleared so that setNextData can go to the result screen again; onPause sets it.
        interstitialCanceled=false;

        // A new interstitial is requested on every resume when the ADS_VISIBILITY string is "YES",
        // because onPause drops the previous one.
        if(getResources().getString(R.string.ADS_VISIBILITY).equals("YES")){
            callNewInterstitial();
        }
    }
    /**
     * Loads asynchronously. mInterstitialAd stays null until onAdLoaded runs, and while it is null
     * setNextData goes straight to the result screen.
     */
    private void requestNewInterstitial() {

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.InterstitialAds), adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });

    }
    /**
     * An ad is requested only when ConnectionDetector reports a connection; without one, the
     * workout ends without an ad.
     */
    private void callNewInterstitial() {
        cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            requestNewInterstitial();
        }
    }
    /**
     * Shows the rest/paused screen in one of two modes. With isFromPause true it is a pause of a
     * timed exercise: progress hidden, play button shown, no timer. With false it is the rest
     * before exercise pos: the rest timer starts from REST_TIME (30 by default), skip restarts at
     * 0 as the bar's progress, and the label shows "3/10 " plus the name when pos is 2 of 10
     * exercises.
     */
    public void setSkip(boolean isFromPause) {
        layout_main.setVisibility(View.GONE);
        layout_skip.setVisibility(View.VISIBLE);

        if (isFromPause) {
            layout_progress.setVisibility(View.GONE);
            btn_play.setVisibility(View.VISIBLE);
            tv_take_rest.setVisibility(View.GONE);
        } else {
            speak("take to rest", true);
            btn_play.setVisibility(View.GONE);

            tv_take_rest.setVisibility(View.VISIBLE);
            layout_progress.setVisibility(View.VISIBLE);

            rest_val = preferences.getInt(Utils.REST_TIME, 30);
            Log.e("restTime==", "" + rest_val);
            skip = 0;
            progressBar.setMax(rest_val);
            setSkipTimer(rest_val);

            speak("Next " + modelExerciseDetail.get(pos).exercise_name, true);
            tv_skip_name.setText((pos + 1) + "/" + exerciseList.size() + " " + modelExerciseDetail.get(pos).exercise_name);

            setImageData(img_skip);
        }
    }

    /**
     * Moves to the next exercise and shows its rest screen. After the last exercise it shows the
     * interstitial if one is loaded, then calls ContinueIntent. isFromPause is passed on to
     * setSkip, and every caller in this class passes false. At the end nothing happens while
     * interstitialCanceled is set, that is, between onPause and the next onResume.
     */
    public void setNextData(boolean isFromPause) {
        try {

            if (pos < (exerciseList.size() - 1)) {
                pos++;
                setSkip(isFromPause);
                setStepDatas(pos);
            } else {
                setStepDatas(pos+1);

                if(!interstitialCanceled){
                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(ActivityWorkoutDetail.this);
                        // With an ad showing, the result screen opens only once the ad is
                        // dismissed, through this callback.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                ContinueIntent();
                            }
                        });
                    } else {
                        ContinueIntent();
                    }
                }
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Static, so it can be shown over any Activity. The switch_mute view edits isMute, which speak
     * reads, and the switch_tts view edits isSound, which playMediaPlayer reads; both start from
     * their saved values, true by default. Changes are saved with apply only on OK, and Cancel
     * discards them.
     */
    public static void showVoiceDialog(final Activity activity) {
        try {
            final SharedPreferences sharedPreferences = activity.getSharedPreferences(Utils.MY_PREF, MODE_PRIVATE);

            AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                    R.style.AlertDialogCustom);
            builder.setTitle(activity.getResources().getString(R.string.sound_opt));
            View layout = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.dialog_sound_option, null);
            builder.setView(layout);
            TextView tv_tts = layout.findViewById(R.id.tv_tts);
            TextView tv_sound = layout.findViewById(R.id.tv_sound);
            tv_tts.setText(activity.getResources().getString(R.string.tts));
            tv_sound.setText(activity.getResources().getString(R.string.sound));
            final Switch switchVoice = layout.findViewById(R.id.switch_mute);
            final Switch switchSound = layout.findViewById(R.id.switch_tts);
            switchVoice.setChecked(sharedPreferences.getBoolean(Utils.isMute, true));
            switchSound.setChecked(sharedPreferences.getBoolean(Utils.isSound, true));

            builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SharedPreferences sharedPreferences = activity.getSharedPreferences(Utils.MY_PREF, MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(Utils.isMute, switchVoice.isChecked());
                    editor.putBoolean(Utils.isSound, switchSound.isChecked());
                    editor.apply();
                    dialog.dismiss();

                }
            });
            builder.setNegativeButton(activity.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops every timer, the activity-time ticker and the player. A running exercise timer is
     * turned into the paused screen through setSkip(true), so the play button can resume it from
     * pause_length. Back, onStop, onDestroy and ContinueIntent call it; onStart and resumeData
     * make the replacement player and ticker.
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (skipTimer != null) {
            skipTimer.cancel();
        }
        if (isHorizontalTimer) {
            progress_timer.cancel();
            setSkip(true);
        }
        mediaPlayer.release();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the detail panel, which resumes the timers through the panel's close
        // button; only when the panel is closed does it leave for the screen from getBackIntent.
        if (layout_dialog.getVisibility() == View.VISIBLE) {
            btn_dialog_close.performClick();
        } else {
            cancelTimer();
            startActivity(getBackIntent());
            finish();
        }
    }

    @Override
    protected void onStop() {
        cancelTimer();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    /**
     * Wires the buttons. The ready skip button, the rest skip button and the timer finishes all
     * lead into setExerciseData(pos). Done, the timed skip icon and a timed finish write a history
     * row before setNextData, while btn_next moves on without one.
     */
    private void clickListeners() {
        btn_ready_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideReadyView();
                setExerciseData(pos);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    playMediaPlayer(1);
                    manager.open();
                    manager.insertHistory(date, String.valueOf(exerciseList.get(pos).exercise_id));
                    manager.close();
                    setNextData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        btn_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The timers were stopped when the panel opened, so closing it restarts them; a
                // paused timed exercise stays paused until play is pressed.
                resumeData();
                layout_dialog.startAnimation(animation_slide_down);
                layout_dialog.setVisibility(View.GONE);
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setNextData(false);
            }
        });
        btn_skip_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends the rest early. isSkipTimer is cleared so that a later resumeData doesn't
                // restart the rest timer.
                skipTimer.cancel();
                isSkipTimer = false;
                playMediaPlayer(2);
                Log.e("mp2==",""+mediaPlayer.isPlaying());
                setExerciseData(pos);
            }
        });
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_skip.setVisibility(View.GONE);
                layout_main.setVisibility(View.VISIBLE);

                Log.e("pauseLength===", "" + pause_length);
                // Resumes the timed exercise from the seconds left at the last tick. The bar keeps
                // its progress, since nothing resets it here.
                setProgressTimer(pause_length);
            }
        });
        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetailDialog();
            }
        });
        btn_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showVoiceDialog(ActivityWorkoutDetail.this);
            }
        });
        tv_skip_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the panel only if it isn't already open, so a second tap doesn't pause or
                // animate again.
                if (layout_dialog.getVisibility() != View.VISIBLE) {
                    showDetailDialog();
                }
            }
        });
        img_pause_horizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pause_length and the bar's progress are kept, and the play button resumes from
                // them.
                if (progress_timer != null) {
                    progress_timer.cancel();
                }
                setSkip(true);
            }
        });

        img_skip_horizontal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                manager.open();
                manager.insertHistory(date, String.valueOf(exerciseList.get(pos).exercise_id));
                manager.close();
                // Fills the bar before moving on.
                horizontal_progress.setProgress(exerciseSeconds);
                setNextData(false);
                // Cancelled after setNextData, which only switches to the rest screen; otherwise
                // the old exercise timer could still finish, insert another row and advance again.
                if (progress_timer != null) {
                    progress_timer.cancel();
                }
            }
        });
    }

    /**
     * Ready-screen countdown of time seconds that ticks once a second and shows mm:ss, so 15 first
     * shows "00:15". From 3 seconds left it speaks the number and shows it in the count circle.
     * isCountDown marks the countdown as running for resumeData. For a time of 0 or less,
     * CountDownTimer.start calls onFinish at once.
     */
    public void setCountDownTimer(int time) {
        countDownTimer = new CountDownTimer(time * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                Log.e("time==", "" + millisUntilFinished);
                countDownTime = 0;

                isCountDown = true;
                int minutes = (int) TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished);
                int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(minutes));
                String mm = placeZeroIfNeed(minutes);
                String ss = placeZeroIfNeed(seconds);
                tv_ready_timer.setText(mm + ":" + ss);

                // Integer division counts 3999 ms as 3.
                if ((millisUntilFinished / 1000) <= 3) {
                    String s = String.valueOf(millisUntilFinished / 1000);
                    speak(s, false);
                    layout_tv_count.setVisibility(View.VISIBLE);
                    tv_ready_count_down.setText(s);
                }
            }

            public void onFinish() {
                Log.e("inFinish==", "true");
                countDownTime = 0;
                hideReadyView();
                setExerciseData(pos);
            }
        }.start();
    }

    /**
     * Pads 0–9 to two digits: 7 gives "07", and 12 stays "12".
     */
    public static String placeZeroIfNeed(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }

    /**
     * Rest countdown of skipTime seconds. Any earlier rest timer is cancelled first, so an older
     * one can't keep ticking the same bar. Each tick adds 1 to skip, which is the bar's progress,
     * and shows the seconds left. At the end the whistle plays and exercise pos starts, the same
     * as with the rest skip button.
     */
    public void setSkipTimer(int skipTime) {
        try {
            if (skipTimer != null) {
                skipTimer.cancel();
            }

            skipTimer = new CountDownTimer(skipTime * 1000, 1000) {

                public void onTick(long millisUntilFinished) {
                    skip++;
                    int i = (int) (millisUntilFinished / 1000);
                    Log.e("skip1==", "" + i);

                    Log.e("skip==", "" + i);
                    Log.e("mp1==", "" + mediaPlayer.isPlaying());

                    tv_skip_time.setText("" + (i));
                    progressBar.setProgress(skip);

                    isSkipTimer = true;
                    isHorizontalTimer = false;

                    // Seconds left. resumeData logs this value but works out the restart from
                    // skip.
                    resumeSkip = (int) (millisUntilFinished / 1000);
                }

                public void onFinish() {
                    isSkipTimer = false;
                    playMediaPlayer(2);
                    setExerciseData(pos);
                }

            }.start();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops the ready and rest timers. If an exercise timer is running, it pauses it through the
     * pause icon's own click handler, so the paused screen appears. The flags are left as they
     * are, so resumeData can tell what to restart.
     */
    public void pauseData() {
        try {

            if (skipTimer != null) {
                Log.e("isSkip==", "true");
                skipTimer.cancel();
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            if (isHorizontalTimer) {
                img_pause_horizontal.performClick();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        pauseData();

        // The loaded ad is dropped and the end-of-workout step is blocked until onResume loads a
        // new ad and clears the flag.
        mInterstitialAd=null;
        interstitialCanceled=true;
        super.onPause();
    }


    /**
     * The exercises this player plays: the daily workout list.
     */
    List<ModelWorkoutList> getExercises() {
        return dataManager.getAllWorkoutList(activity);
    }

    /**
     * The screen ContinueIntent opens after the last exercise.
     */
    Class<?> getResultScreen() {
        return ActivityResult.class;
    }

    /**
     * The screen back navigation returns to.
     */
    Intent getBackIntent() {
        return new Intent(getApplicationContext(), ActivityWorkoutList.class);
    }

    /**
     * cancelTimer runs first so that the ticker has stopped and activity_time is final when it is
     * read. The same intent is both started and handed to the notification.
     */
    private void ContinueIntent() {
        cancelTimer();
        Intent intent = new Intent(getApplicationContext(), getResultScreen());
        intent.putExtra("duration", activity_time);
        intent.putExtra("size", exerciseList.size());
        intent.putExtra(Utils.SEND_POS, 1);
        intent.putExtra(Utils.FROM_MULTI, false);
        startActivity(intent);
        showNotification(getApplicationContext(), intent);
    }

    /**
     * Ends the ready phase. activity_time restarts at 0 here, so the duration sent to the result
     * screen counts from the first exercise, not from the countdown.
     */
    public void hideReadyView() {
        countDownTimer.cancel();
        isCountDown = false;
        activity_time = 0;
        layout_ready.setVisibility(View.GONE);
        layout_ready_img.setVisibility(View.GONE);
        tv_ready_timer.setVisibility(View.GONE);
        img_exercise.setVisibility(View.VISIBLE);
    }

    /**
     * Posts the "congrats" notification that reopens the result screen.
     */
    public void showNotification(Context context, Intent intent) {
        NotificationScheduler.showNotification(context, intent, getResources().getString(R.string.congrats), getResources().getString(R.string.done_workout));
    }

    /**
     * A duration containing "x" is a rep count and gets a Done button. Anything else is a time,
     * given either as "m:ss" or as plain seconds; for example, "1:30" gives exerciseSeconds = 90.
     */
    public void setExerciseData(int pos) {
        layout_skip.setVisibility(View.GONE);
        layout_main.setVisibility(View.VISIBLE);

        // Spoken at once. The phrase below uses isAfter, so it is spoken a second later instead of
        // flushing the name straight away.
        speak(modelExerciseDetail.get(pos).exercise_name, false);

        if (exerciseList.get(pos).duration.contains("x")) {
            // Removing "x" leaves the count: "x12" becomes "12" for the spoken phrase, while
            // tv_type shows the raw duration.
            String s = exerciseList.get(pos).duration.replace("x", "");
            speak(getResources().getString(R.string.perform) + " " + s + getResources().getString(R.string.steps), true);
            layout_horizontal_progress.setVisibility(View.GONE);
            layout_bottom_exercise.setVisibility(View.VISIBLE);

            setImageData(img_exercise);

            tv_exercise.setText("" + modelExerciseDetail.get(pos).exercise_name);
            tv_type.setText(getResources().getString(R.string.perform) + " " + exerciseList.get(pos).duration);
        } else {
            setImageData(img_exercise);
            layout_bottom_exercise.setVisibility(View.GONE);
            layout_horizontal_progress.setVisibility(View.VISIBLE);

            String time = exerciseList.get(pos).duration;
            tv_horizontal_exercise_name.setText(modelExerciseDetail.get(pos).exercise_name);
            if (time.contains(":")) {
                // Integer.parseInt throws NumberFormatException on any other form, such as "45s".
                String arr_time[] = time.split(":");
                int minutes = Integer.parseInt(arr_time[0]);
                int seconds = Integer.parseInt(arr_time[1]);
                exerciseSeconds = (minutes * 60) + seconds;
            } else {
                exerciseSeconds = Integer.parseInt(time);
            }

            speak(exerciseSeconds + " " + getResources().getString(R.string.txt_second), true);

            horizontal_progress.setMax(exerciseSeconds);
            // The bar restarts at 0 because each tick adds 1 to its current progress.
            horizontal_progress.setProgress(0);
            Log.e("time==", "" + time + "====" + exerciseSeconds);
            Log.e("rest==", "true");
            setProgressTimer(exerciseSeconds);
        }
    }

    /**
     * Speaks through the shared ActivityHome.tts, and only when the isMute preference is true,
     * which is its default; a null tts stays silent. QUEUE_FLUSH drops whatever is still queued or
     * speaking, so isAfter posts the text a second later to let an earlier phrase be heard first.
     * A NullPointerException is caught and logged.
     */
    public void speak(final String text, boolean isAfter) {
        try {
            Log.e("speak==", "" + text);
            if (preferences.getBoolean(Utils.isMute, true)) {
                Log.e("speak1==", "" + text);
                if (ActivityHome.tts != null) {
                    if (isAfter) {
                        final Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ActivityHome.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                            }
                        }, 1000);
                    } else {
                        ActivityHome.tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
                    }
                }
            }
        } catch (NullPointerException | OutOfMemoryError e) {
            e.printStackTrace();
        }
    }
}
