/*
 * Runs a guided workout for one home-screen category: a ready countdown, then each exercise in
 * turn with a rest period between them, and at the end the results screen. onCreate loads the
 * category's exercises and their details into two index-aligned lists, and the shared field pos
 * names the current one for every method that fills the views. Control moves through timers: the
 * ready countdown ends in setExerciseData, and a timed exercise's progress timer or the done
 * button calls setNextData. setNextData either starts the rest timer through setSkip or, after the
 * last exercise, opens ActivityResult through an optional interstitial ad. The flags isCountDown,
 * isSkipTimer and isHorizontalTimer record which timer is live, so onPause can stop it and
 * onResume can restart the countdown or rest timer, while a paused exercise waits for the play
 * button. Spoken cues go through the shared ActivityHome.tts engine and sound effects through one
 * MediaPlayer, each gated by its own preference.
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
import com.ralsavan.womenfitness.model.ModelExercise;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;
import com.ralsavan.womenfitness.model.ModelMultiListData;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class ActivityMultiWorkoutDetail extends AppCompatActivity {

    AdapterStepProgress adapterStepProgress;
    DataManager manager;
    TextView tv_ready_exercise, tv_exercise, btn_skip_timer;
    CountDownTimer countDownTimer, skipTimer;
    ImageView img_ready, img_exercise, img_pause_horizontal, img_skip, img_skip_horizontal, btn_play, btn_dialog_close;
    LinearLayout layout_ready, layout_skip_dialog, layout_ready_img, layout_skip, layout_progress, layout_main;
    MediaPlayer mediaPlayer;
    /**
     * count_down_val is the ready countdown length in seconds, from the Utils.COUNT_DOWN_TIME
     * preference (15 if unset). rest_val holds the rest length given to the rest timer, either
     * whole or shortened by the seconds already spent when resumeData restarts it.
     */
    int count_down_val = 0, rest_val = 0;
    /**
     * Set on every tick of the ready countdown and cleared by hideReadyView; resumeData restarts
     * the countdown only while it is true.
     */
    boolean isCountDown = false;
    TextView tvTitles, tv_ready_count_down, tv_horizontal_progress, tv_horizontal_exercise_name;
    DataManager dataManager;
    ConnectionDetector cd;
    String getLevel;
    boolean interstitialCanceled;
    SharedPreferences preferences;
    /**
     * skip counts rest-timer ticks and drives progressBar. pause counts exercise-timer ticks. pos
     * is the index of the current exercise in both exerciseList and modelExerciseDetail.
     * exerciseSeconds is the current timed exercise's length. pause_length is the number of
     * seconds left on the exercise timer, which the play button uses to resume.
     */
    int skip = 0, pause = 0, pos = 0, exerciseSeconds = 0, pause_length = 0;
    ProgressBar horizontal_progress;
    ImageView btn_back, btn_detail, btn_speak, btn_next, btn_done, img_dialog_main;
    TextView btn_ready_skip;
    LinearLayout layout_dialog, layout_bottom_exercise, dialogBottomLayout, layout_horizontal_progress;
    Toolbar toolbar;
    TextView tv_type, tv_dialog_title, tv_dialog_des, tv_skip_time, tv_skip_name, tv_take_rest, tv_ready_timer;
    ProgressBar progressBar;
    RelativeLayout layout_tv_count;
    Animation animation_slide_up, animation_slide_down;
    CountDownTimer progress_timer;
    /**
     * Record which of the rest timer and the exercise timer ticked last. Each onTick sets its own
     * flag and clears the other, and pauseData, resumeData and cancelTimer branch on them.
     */
    boolean isSkipTimer = false, isHorizontalTimer = false;
    /**
     * Seconds left on the rest timer at its latest tick.
     */
    int resumeSkip = 0;
    int countDownTime = 0;
    List<ModelExercise> exerciseList;
    Format format;
    ModelMultiListData modelMultiListData;
    Calendar calendar;
    List<ModelExerciseDetail> modelExerciseDetail;
    Handler handler;
    AdView ad_view;
    String startTime, date;
    RecyclerView recStepCount;
    InterstitialAd mInterstitialAd;
    /**
     * Milliseconds the workout has run, held in a static field. hideReadyView zeroes it when the
     * first exercise starts, and the handler posted in resumeData adds 1000 each second until
     * cancelTimer removes its callbacks. ContinueIntent passes it on as "duration".
     */
    public static long activity_time = 0;
    /**
     * Position of the chosen list, taken from the SEND_POS extra (0 if absent). It selects the
     * category and is passed to the step adapter and to both the list screen and the results
     * screen.
     */
    int getPos = 0;

    /**
     * Shows a dialog with two switches bound to preferences: switch_mute to Utils.isMute, which
     * speak checks, and switch_tts to Utils.isSound, which playMediaPlayer checks. Both switches
     * start as true when their key is unset. OK writes both values and Cancel discards the
     * changes. Being static, it needs only the passed Activity for its resources and preferences.
     */
    public static void showVoiceDialog(final Activity activity) {
        try {
            final SharedPreferences preferences = activity.getSharedPreferences(Utils.MY_PREF, MODE_PRIVATE);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogCustom);
            builder.setTitle(activity.getResources().getString(R.string.sound_opt));
            View layout = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.dialog_sound_option, null);
            builder.setView(layout);

            final TextView tv_tts = layout.findViewById(R.id.tv_tts);
            final TextView tv_sound = layout.findViewById(R.id.tv_sound);

            tv_tts.setText(activity.getResources().getString(R.string.tts));
            tv_sound.setText(activity.getResources().getString(R.string.sound));

            final Switch switchVoice = layout.findViewById(R.id.switch_mute);
            final Switch switchSound = layout.findViewById(R.id.switch_tts);

            switchVoice.setChecked(preferences.getBoolean(Utils.isMute, true));
            switchSound.setChecked(preferences.getBoolean(Utils.isSound, true));

            builder.setPositiveButton(activity.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    SharedPreferences preferences = activity.getSharedPreferences(Utils.MY_PREF, MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(Utils.isMute, switchVoice.isChecked());
                    editor.putBoolean(Utils.isSound, switchSound.isChecked());
                    // apply updates the in-memory preferences at once, so the next speak or
                    // playMediaPlayer call already reads the new setting.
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
            AlertDialog alertDialog = builder.create();
            alertDialog.show();

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }


    /**
     * Pads a number to two digits for mm:ss display: 7 gives "07" and 12 gives "12".
     */
    public static String placeZeroIfNeed(int number) {
        return (number >= 10) ? Integer.toString(number) : String.format("0%s", Integer.toString(number));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);
        getPos = getIntent().getIntExtra(Utils.SEND_POS, 0);

        dataManager = DataManager.getInstance(getApplicationContext());
        exerciseList = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        preferences = getSharedPreferences(Utils.MY_PREF, MODE_PRIVATE);
        manager = DataManager.getInstance(getApplicationContext());


        // The database is opened only around the queries and closed straight after. getExercises
        // reads modelMultiListData, so the list lookup must come before it.
        dataManager.open();
        modelMultiListData = Utils.getListByPos(getPos, this);
        exerciseList = getExercises();
        dataManager.close();
        calendar = Calendar.getInstance();
        format = new SimpleDateFormat(Utils.DATE_FORMAT);
        date = format.format(calendar.getTime());

        modelExerciseDetail = new ArrayList<>();

        // init must run before these lines and before clickListeners, because every view field is
        // null until it binds them.
        init();
        dialogBottomLayout.setBackgroundResource(modelMultiListData.bgImage);
        layout_skip.setBackgroundResource(modelMultiListData.bgImage);

        clickListeners();
        pos = 0;

        startTime = new SimpleDateFormat("h:mm a").format(new Date());
        Log.e("time1==", "" + startTime);
        count_down_val = preferences.getInt(Utils.COUNT_DOWN_TIME, 15);

        // Loads one detail record per exercise in list order, so modelExerciseDetail.get(i)
        // describes exerciseList.get(i). Every view method relies on this, indexing both lists
        // with the same pos.
        dataManager.open();
        if (exerciseList != null && exerciseList.size() > 0) {
            for (int i = 0; i < exerciseList.size(); i++) {
                modelExerciseDetail.add(dataManager.getExerciseDetail(exerciseList.get(i).exercise_id));
            }
        }

        dataManager.close();

        // From here on the category needs at least one exercise, since the ready screen reads
        // index 0 of modelExerciseDetail; with an empty list get(0) throws
        // IndexOutOfBoundsException.
        setImageData(img_ready);
        speak(getResources().getString(R.string.readytogo) + modelExerciseDetail.get(pos).exercise_name, true);
        tv_ready_exercise.setText(modelExerciseDetail.get(pos).exercise_name);
        // Starts the ready countdown. When it ends, or when the skip button is pressed, the first
        // exercise begins.
        setCountDownTimer(count_down_val);
        setStepDatas(pos);
        setThemeColorData();

        tvTitles.setText(modelMultiListData.title + " " + getResources().getString(R.string.workout));
        setSupportActionBar(toolbar);

        showBanner();
    }

    /**
     * The exercises this player plays: those of the category the home card names.
     */
    List<ModelExercise> getExercises() {
        return dataManager.getAllExerciseByMainCat(modelMultiListData.main_cat_id);
    }

    /**
     * Seconds of rest before the exercise at pos: the one set in settings.
     */
    int getRestTime() {
        return preferences.getInt(Utils.REST_TIME, 30);
    }

    /**
     * Intent back to the workout list for the same getPos; onBackPressed starts it.
     */
    Intent getBackIntent() {
        Intent intent = new Intent(getApplicationContext(), ActivityMultiWorkoutList.class);
        intent.putExtra(Utils.SEND_POS, getPos);
        return intent;
    }

    /**
     * Requests a banner ad for the ad_view at the foot of the layout each time the screen is
     * created.
     */
    private void showBanner() {
        ad_view = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);
    }

    /**
     * Paints the screen in the category's colours. One top-to-bottom oval gradient from color1 to
     * color2 is shared by the count badge, the done button and the skip button. The play button
     * gets a white oval with a color1 arrow, and the progress bar is tinted color2. Both colour
     * strings must be in a form Color.parseColor accepts, such as "#FF5722", or it throws
     * IllegalArgumentException.
     */
    private void setThemeColorData() {
        toolbar.setBackgroundResource(modelMultiListData.bgImage);

        GradientDrawable gd = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor(modelMultiListData.color1), Color.parseColor(modelMultiListData.color2)});
        gd.setShape(GradientDrawable.OVAL);

        layout_tv_count.setBackground(gd);
        btn_done.setBackground(gd);

        img_skip_horizontal.setBackground(gd);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(Color.WHITE);

        Drawable drawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_play_arrow_black_24dp);
        drawable1.setColorFilter(Color.parseColor(modelMultiListData.color1), PorterDuff.Mode.SRC_IN);

        btn_play.setBackground(drawable);
        btn_play.setImageDrawable(drawable1);

        btn_ready_skip.setTextColor(Color.parseColor(modelMultiListData.color1));

        horizontal_progress.setProgressTintList(ColorStateList.valueOf(Color.parseColor(modelMultiListData.color2)));

    }

    /**
     * Loads the current exercise as an animated GIF, using the field pos rather than anything tied
     * to the given view. The asset path is built from ASSET_GIF_PATH, exercise_img and EXTENSION.
     * A null or empty exercise_img falls back to the abs_1 drawable.
     */
    private void setImageData(ImageView imageView) {
        if (!TextUtils.isEmpty(modelExerciseDetail.get(pos).exercise_img)) {
            Glide.with(this).asGif().load(Utils.ASSET_GIF_PATH + modelExerciseDetail.get(pos).exercise_img + Utils.EXTENSION).into(imageView);

        } else {
            Glide.with(this).asGif().load(R.drawable.abs_1).into(imageView);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Replaces the player on every start. cancelTimer in onStop released the previous one, and
        // a released MediaPlayer cannot be reused.
        mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
    }

    /**
     * Binds every view field from the layout.
     */
    private void init() {
        animation_slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up);
        animation_slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down);

        toolbar = findViewById(R.id.toolbar);
        dialogBottomLayout = findViewById(R.id.dialogBottomLayout);
        layout_ready = findViewById(R.id.layout_ready);
        tvTitles = findViewById(R.id.tvTitles);
        layout_ready_img = findViewById(R.id.layout_ready_img);
        layout_skip = findViewById(R.id.layout_skip);
        layout_progress = findViewById(R.id.layout_progress);
        layout_main = findViewById(R.id.layout_main);
        layout_dialog = findViewById(R.id.layout_dialog);
        layout_skip_dialog = findViewById(R.id.layout_skip_dialog);
        layout_horizontal_progress = findViewById(R.id.layout_horizontal_progress);

        tv_ready_timer = findViewById(R.id.tv_ready_timer);

        recStepCount = findViewById(R.id.recStepCount);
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
     * Plays a sound effect: 1 is the done sound and 2 the whistle. Any player still playing is
     * replaced first, and the sound starts only when the Utils.isSound preference is true (default
     * true).
     */
    public void playMediaPlayer(int id) {
        try {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    Log.e("inSound0==", "true");
                    mediaPlayer.release();

                    mediaPlayer = new MediaPlayer();
                }
            }

            // Ids other than 1 and 2 keep whatever player is current and only start it; 1 and 2
            // release it for a new one.
            if (id == 1) {
                Log.e("inSound1==", "true");
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.done);
            } else if (id == 2) {
                Log.e("inSound2==", "true");
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getApplicationContext(), R.raw.whistle);
            }

            if (preferences.getBoolean(Utils.isSound, true)) {
                Log.e("inSound3==", "true");
                mediaPlayer.start();
            }


            Log.e("inSound==", "" + mediaPlayer.isPlaying());

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the slide-up detail panel for the current exercise after pauseData has stopped
     * whichever timer was running; closing it with btn_dialog_close calls resumeData.
     * exercise_detail is rendered as HTML.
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

    public void setProgressTimer(final int time) {
        // Ticks every second for time seconds; the progress bar advances by one per tick, so its
        // max must be set to the same second count (exerciseSeconds) before this starts, as
        // setExerciseData does.
        progress_timer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String tick = onTicks(millisUntilFinished);
                // The left side is the remaining time and the right side is the full length
                // exerciseSeconds, both as mm:ss; for exerciseSeconds = 90 the first tick reads
                // about "01:29/01:30".
                tv_horizontal_progress.setText(tick + "/" + onTicks(exerciseSeconds * 1000));
                pause += 1;
                Log.e("progress==", "" + time);
                horizontal_progress.setProgress(horizontal_progress.getProgress() + 1);
                // Whole seconds remaining, kept so the play button can resume from here after a
                // pause. For example, pausing with 42500 ms left resumes a 42-second timer.
                pause_length = (int) (millisUntilFinished / 1000);

                // The last three seconds are spoken at once, each count cutting off any speech in
                // progress.
                if (pause_length <= 3) {
                    speak(String.valueOf(pause_length), false);
                }
                isHorizontalTimer = true;
                isSkipTimer = false;

            }

            @Override
            public void onFinish() {

                // Forces the bar full on finish, because the last tick can fire before the bar
                // reaches exerciseSeconds.
                horizontal_progress.setProgress(exerciseSeconds);
                // setNextData moves on to the rest screen, or to the results after the last
                // exercise.
                setNextData(false);
                progress_timer.cancel();
                isHorizontalTimer = false;

            }
        }.start();
    }

    /**
     * Formats a millisecond count as mm:ss. The GMT zone keeps the device's offset out of the
     * result, so 90000 ms gives "01:30".
     */
    public String onTicks(long millisUntilFinished) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date = new Date(millisUntilFinished);
        return simpleDateFormat.format(date);
    }

    @Override
    protected void onResume() {
        // Restarts the timers stopped in onPause, then clears the flag that onPause set. If the
        // ADS_VISIBILITY string is "YES", it also loads a fresh interstitial for setNextData to
        // show at the end.
        super.onResume();
        resumeData();
        interstitialCanceled = false;
        if (getResources().getString(R.string.ADS_VISIBILITY).equals("YES")) {
            callNewInterstitial();
        }
    }

    /**
     * Replaces the media player and restarts the ready countdown if it was running. It also
     * restarts the rest timer with the seconds not yet spent, and restarts the once-a-second clock
     * that feeds activity_time. Old handler callbacks are removed first, so repeated calls, such
     * as closing the detail panel, never run two clocks.
     */
    private void resumeData() {

        try {
            mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            if (isCountDown) {
                setCountDownTimer(countDownTime);
            }
            if (isSkipTimer) {
                Log.e("restSkip==", resumeSkip + "");
                // The resumed rest length is the full rest minus the elapsed ticks. With a 30 s
                // rest paused after 12 ticks, the timer restarts at 18 s while skip keeps counting
                // from 12, so progressBar still ends at its max of 30.
                rest_val = getRestTime();
                rest_val = rest_val - skip;

                Log.e("restTime==", "" + rest_val);
                Log.e("restTime1==", "" + skip);

                setSkipTimer(rest_val);
            }

            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity_time = activity_time + 1000;
                    handler.postDelayed(this, 1000);
                }
            }, 1000);

        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows the skip layout in one of two modes. Coming from a pause, it shows only the play
     * button, which resumes the exercise timer. Otherwise it is the rest screen: skip resets,
     * progressBar's max becomes the rest length, and the rest timer starts. The next exercise (pos
     * has already advanced) is then announced and labelled, e.g. "3/8" followed by its name at pos
     * 2 of eight.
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
            rest_val = getRestTime();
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
     * Advances to the next exercise or finishes the workout. With five exercises, pos 0 to 3 step
     * on to the rest screen for pos + 1; at pos 4 the workout ends. At the end the step strip is
     * redrawn with index pos + 1, and the loaded interstitial is shown, with ContinueIntent
     * running when it is dismissed, or at once if no ad loaded. While interstitialCanceled is
     * true, the end step starts neither. Every caller in this class passes false for fromPause.
     */
    public void setNextData(boolean fromPause) {
        try {
            if (pos < exerciseList.size() - 1) {
                pos++;
                setSkip(fromPause);
                setStepDatas(pos);
            } else {
                setStepDatas(pos + 1);
                String currentDateTime = new SimpleDateFormat(Utils.DATE_FORMAT).format(new Date());

                Log.e("currentDate==", "" + currentDateTime);

                Log.e("activityTime==", "" + activity_time);
                Log.e("startTime==", "" + startTime);
                Log.e("level==", "" + getLevel);

                if (!interstitialCanceled) {

                    if (mInterstitialAd != null) {
                        mInterstitialAd.show(this);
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
     * Stops everything the screen runs: the countdown and rest timers, and the exercise timer,
     * which switches the screen to its paused mode. It also releases the media player and stops
     * the activity_time clock. It is used by onStop, onDestroy, back navigation and
     * ContinueIntent; onStart and resumeData rebuild the player afterwards.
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
        // An open detail panel is closed first, which also resumes the timers, instead of leaving
        // the screen.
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
     * Rebuilds the step strip with a new adapter that gets the total count, the index iPos and
     * getPos. It then scrolls to the field pos, which stays one below iPos when setNextData passes
     * pos + 1 at the end.
     */
    private void setStepDatas(int iPos) {
        adapterStepProgress = new AdapterStepProgress(modelExerciseDetail.size(), this, iPos, getPos);
        recStepCount.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
        recStepCount.setAdapter(adapterStepProgress);
        recStepCount.smoothScrollToPosition(pos);

        adapterStepProgress.notifyDataSetChanged();
    }


    /**
     * Wires the buttons whose actions never change. The pause and skip buttons of a timed exercise
     * are wired in setExerciseData instead.
     */
    private void clickListeners() {
        btn_ready_skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hideReadyView cancels the countdown before the first exercise starts, so its
                // onFinish cannot start that exercise a second time.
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
                    // Plays the done sound, then moves on the same way a finished timed exercise
                    // does.
                    playMediaPlayer(1);
                    setNextData(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        btn_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the timers that pauseData stopped when the panel opened. A paused
                // exercise stays on the paused screen until play is pressed.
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
                // isSkipTimer is cleared so a later resumeData does not restart the skipped rest.
                skipTimer.cancel();
                isSkipTimer = false;
                playMediaPlayer(2);

                Log.e("mp2==", "" + mediaPlayer.isPlaying());
                setExerciseData(pos);
            }
        });
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layout_skip.setVisibility(View.GONE);
                layout_main.setVisibility(View.VISIBLE);
                Log.e("pauseLength===", "" + pause_length);
                // Resumes the exercise with the seconds left at the last tick. The progress bar
                // keeps its value and goes on adding one per tick.
                setProgressTimer(pause_length);
            }
        });
        btn_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDetailDialog();
            }
        });

        btn_speak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showVoiceDialog(ActivityMultiWorkoutDetail.this);
            }
        });

        // Tapping the next exercise's name on the rest screen opens its details, unless the panel
        // is already open.
        tv_skip_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (layout_dialog.getVisibility() != View.VISIBLE) {
                    showDetailDialog();
                }
            }
        });
    }

    /**
     * Runs the ready countdown. Each tick shows the remaining time as mm:ss and, in the last three
     * seconds, speaks the number and shows it in the badge. For example, l = 14500 gives 0 minutes
     * and 14 seconds, shown as "00:14". onFinish starts exercise pos, as the skip button does.
     */
    public void setCountDownTimer(final int time) {
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("time==", "" + l);
                countDownTime = 0;
                isCountDown = true;
                int mintues = (int) TimeUnit.MILLISECONDS.toMinutes(l);
                int seconds = (int) (TimeUnit.MILLISECONDS.toSeconds(l) - TimeUnit.MINUTES.toSeconds(mintues));

                String mm = placeZeroIfNeed(mintues);
                String ss = placeZeroIfNeed(seconds);

                tv_ready_timer.setText(mm + ":" + ss);

                if (l / 1000 <= 3) {
                    String s = String.valueOf((l / 1000));
                    speak(s, false);
                    layout_tv_count.setVisibility(View.VISIBLE);
                    tv_ready_count_down.setText(s);
                }
            }

            @Override
            public void onFinish() {
                Log.e("inFinish==", "true");
                countDownTime = 0;
                hideReadyView();
                setExerciseData(pos);
            }
        }.start();
    }


    /**
     * Runs the rest countdown for skipTime seconds. Any previous rest timer is cancelled first, so
     * only one ticks at a time. Each tick adds one to skip, which fills progressBar, and shows the
     * seconds left; onFinish whistles and starts exercise pos.
     */
    public void setSkipTimer(final int skipTime) {
        try {
            if (skipTimer != null) {
                skipTimer.cancel();
            }

            skipTimer = new CountDownTimer(skipTime * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    skip += 1;
                    int skip1 = (int) (l / 1000);
                    Log.e("skip1==", skip1 + "");
                    Log.e("skip==", "" + skip1);
                    Log.e("mp1==", "" + mediaPlayer.isPlaying());
                    tv_skip_time.setText(skip1 + "");

                    progressBar.setProgress(skip);

                    isSkipTimer = true;
                    isHorizontalTimer = false;
                    resumeSkip = (int) (l / 1000);

                }

                @Override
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
     * Stops the running timer without resetting its state, so resumeData can pick it up. The
     * countdown and rest timers are cancelled, and a running exercise timer is paused through the
     * pause button's own listener, which setExerciseData installed before that timer could tick.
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

    /**
     * Pausing drops the loaded interstitial and sets interstitialCanceled, so setNextData skips
     * the ad and the results step until onResume clears the flag and loads a new ad.
     */
    @Override
    protected void onPause() {
        pauseData();
        mInterstitialAd = null;
        interstitialCanceled = true;
        super.onPause();
    }

    /**
     * Loads an interstitial only when ConnectionDetector reports a connection. The callback stores
     * the ad in mInterstitialAd, or null on failure, for setNextData to show.
     */
    private void callNewInterstitial() {
        cd = new ConnectionDetector(this);
        if (cd.isConnectingToInternet()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.InterstitialAds), adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            mInterstitialAd = interstitialAd;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            mInterstitialAd = null;
                        }
                    });
        }
    }

    /**
     * Stops all timers, then opens ActivityResult with the elapsed activity_time, the exercise
     * count, the multi-list flag and getPos. It also passes through the SELECT_EDT_ID extra from
     * this screen's own intent (-1 if absent). The same intent is handed to the completion
     * notification.
     */
    private void ContinueIntent() {
        cancelTimer();
        Intent intent = new Intent(getApplicationContext(), ActivityResult.class);
        intent.putExtra("duration", activity_time);
        intent.putExtra("size", exerciseList.size());
        intent.putExtra(Utils.FROM_MULTI, true);
        intent.putExtra(Utils.SEND_POS, getPos);
        intent.putExtra(Utils.SELECT_EDT_ID, getIntent().getIntExtra(Utils.SELECT_EDT_ID, -1));
        startActivity(intent);
        showNotification(getApplicationContext(), intent);
    }

    public void hideReadyView() {
        // countDownTimer is created in onCreate, so it is non-null whenever this runs. Skip and
        // the countdown's end leave the same state.
        countDownTimer.cancel();
        isCountDown = false;
        // The workout clock starts from zero here, so the ready countdown is not counted in the
        // duration.
        activity_time = 0;
        layout_ready.setVisibility(View.GONE);
        layout_ready_img.setVisibility(View.GONE);
        tv_ready_timer.setVisibility(View.GONE);
        img_exercise.setVisibility(View.VISIBLE);
    }

    public void showNotification(Context context, Intent intent) {
        // Hands the results intent to NotificationScheduler, with the congrats and done_workout
        // strings as the notification text.
        NotificationScheduler.showNotification(context, intent, getResources().getString(R.string.congrats), getResources().getString(R.string.done_workout));
    }

    /**
     * A duration containing "x" is a repetition count, finished with the done button. Any other
     * duration is a time, either "m:ss" or plain seconds; "1:30" gives exerciseSeconds = 90.
     */
    public void setExerciseData(int pos) {
        layout_skip.setVisibility(View.GONE);
        layout_main.setVisibility(View.VISIBLE);

        speak(modelExerciseDetail.get(pos).exercise_name, false);
        if (exerciseList.get(pos).duration.contains("x")) {
            // Removing "x" leaves just the count to speak, so "x12" and "12x" both give "12".
            String s = exerciseList.get(pos).duration.replace("x", "");

            speak(getResources().getString(R.string.perform) + " " + s + getResources().getString(R.string.steps), true);

            layout_horizontal_progress.setVisibility(View.GONE);
            layout_bottom_exercise.setVisibility(View.VISIBLE);

            setImageData(img_exercise);
            tv_exercise.setText("" + modelExerciseDetail.get(pos).exercise_name);
            tv_type.setText(getResources().getString(R.string.perform) + " " + exerciseList.get(pos).duration);
        } else {
            tv_horizontal_exercise_name.setText(modelExerciseDetail.get(pos).exercise_name);
            setImageData(img_exercise);

            layout_bottom_exercise.setVisibility(View.GONE);
            layout_horizontal_progress.setVisibility(View.VISIBLE);

            String time = exerciseList.get(pos).duration;

            if (time.contains(":")) {
                // Both parts of "m:ss" must parse as integers, as must a plain seconds value, or
                // parseInt throws NumberFormatException.
                String[] arr_time = time.split(":");
                int minutes = Integer.parseInt(arr_time[0]);
                int seconds = Integer.parseInt(arr_time[1]);

                exerciseSeconds = (minutes * 60) + seconds;

            } else {
                exerciseSeconds = Integer.parseInt(time);
            }
            // Max and progress are reset together so each timed exercise fills the bar from zero.
            horizontal_progress.setMax(exerciseSeconds);
            horizontal_progress.setProgress(0);
            Log.e("time==", time + "====" + exerciseSeconds);
            Log.e("rest==", "true");
            setProgressTimer(exerciseSeconds);
            speak(exerciseSeconds + " " + getResources().getString(R.string.txt_second), true);

            // Listeners are set up again for each timed exercise, so they always refer to the
            // current exerciseSeconds.
            img_pause_horizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (progress_timer != null) {
                        progress_timer.cancel();
                    }

                    // Pausing switches to the paused skip screen, whose play button resumes from
                    // pause_length.
                    setSkip(true);
                }
            });

            img_skip_horizontal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping fills the bar, then moves on exactly as the timer's own finish
                    // does.
                    horizontal_progress.setProgress(exerciseSeconds);
                    setNextData(false);

                    if (progress_timer != null) {
                        progress_timer.cancel();
                    }
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that holds the feedback item.
        getMenuInflater().inflate(R.menu.main_feedback, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The feedback item hands off to ActivitySetting.sendFeedback; any other item goes to the
        // default handling.
        if (item.getItemId() == R.id.menuFeedback) {
            ActivitySetting.sendFeedback(this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Speaks text with the shared ActivityHome.tts engine when the Utils.isMute preference is true
     * (default true) and the engine exists; otherwise it stays silent. QUEUE_FLUSH makes each call
     * cut off whatever is being spoken. With isAfter, the speech is posted one second later on a
     * new Handler, so it follows any immediate speech from the same step. setExerciseData relies
     * on this: the exercise name is spoken at once and the repetition count after it.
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
