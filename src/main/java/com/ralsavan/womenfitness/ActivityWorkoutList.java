/*
 * Shows today's daily workout: it loads the workout list and today's exercise history from
 * DataManager, turns them into a completion percentage, and lists the exercises in a RecyclerView.
 * Tapping a row opens a dialog that pages through the exercises with next and previous buttons,
 * fetching each exercise's detail only when it is shown. The start button resumes at the index
 * equal to the number of exercises logged today, wrapping to zero once all are done, and passes
 * that index to ActivityWorkoutDetail. Each batch of DataManager queries sits between an open()
 * and a close() call.
 */
package com.ralsavan.womenfitness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralsavan.womenfitness.adapter.AdapterWorkoutList;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.draghelper.OnStartDragListener;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;
import com.ralsavan.womenfitness.model.ModelWorkoutList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Registered with the adapter through setListeners, so row taps arrive in onRecItemClick.
 */
public class ActivityWorkoutList extends AppCompatActivity implements AdapterWorkoutList.clickInterface, OnStartDragListener {

    RecyclerView recWorkoutList;
    ImageView imgWorkoutCover;
    Button btnStart;
    AdView ad_view;
    Toolbar toolbar;
    DataManager dataManager;
    AdapterWorkoutList adapterWorkoutList;
    List<ModelWorkoutList> workoutLists;
    List<String> historyList;
    ProgressBar progressComplete;
    TextView tvProgress;
    /**
     * Index of the exercise the dialog is showing; the next and previous handlers and
     * setDialogData all read it, and each call to showExerciseDialog resets it to the tapped row.
     */
    int pos = 0;
    /**
     * These dialog views are rebound every time a dialog is built, so setDialogData always writes
     * into the most recently opened dialog.
     */
    ImageView btn_close,btn_next,btn_prev;
    LinearLayout dialogBottomBg;
    ImageView img_exercise;
    Activity activity;
    TextView tv_title,tv_des,tv_current,tv_total;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_list);
        activity = ActivityWorkoutList.this;
        // init must run first because it binds tvProgress, progressComplete, the list and the
        // start button that the code below uses.
        init();

        dataManager = DataManager.getInstance(getApplicationContext());
        workoutLists = new ArrayList<>();
        dataManager.open();
        Calendar calendar = Calendar.getInstance();
        // The formatted current date is passed to getAllHistoryExercise, so the history list holds
        // entries for the current day only.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Utils.DATE_FORMAT);
        String formattedDate = simpleDateFormat.format(calendar.getTime());
        historyList = new ArrayList<>();
        workoutLists = dataManager.getAllWorkoutList(activity);
        historyList = dataManager.getAllHistoryExercise(formattedDate);
        dataManager.close();
        // When the workout list is null or empty, no adapter is set and the list stays blank.
        if (workoutLists != null && workoutLists.size() > 0) {
            // Progress is only written when there is history; otherwise the bar and label keep
            // their layout values. For example, 3 logged entries against 12 workouts gives
            // Utils.getPercent(3, 12), shown with a " %" suffix.
            if (historyList != null && historyList.size() > 0) {
                Log.e("size==", "--" + historyList.size() + "--" + workoutLists.size());
                int progress = Utils.getPercent(historyList.size(), workoutLists.size());
                tvProgress.setText(progress + " %");
                progressComplete.setProgress(progress);
            }
            adapterWorkoutList = new AdapterWorkoutList(this, workoutLists);
            recWorkoutList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recWorkoutList.setAdapter(adapterWorkoutList);
            adapterWorkoutList.setListeners(this);
        }
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start index is the number of exercises logged today: with 4 of 10 done it
                // sends 4, the fifth exercise; with 10 of 10 done it wraps to 0 to start over.
                int sendPos = 0;
                if (historyList != null && historyList.size() > 0) {

                    sendPos = historyList.size();
                }
                if (sendPos == workoutLists.size()) {
                    sendPos = 0;
                }
                Log.e("sendpos==", "--" + workoutLists.size() + "---" + sendPos);
                Intent intent = new Intent(getApplicationContext(), ActivityWorkoutDetail.class);
                intent.putExtra("pos", sendPos);
                startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving the detail screen
                // does not return here.
                finish();
            }
        });


        setTitle(getResources().getString(R.string.daily_workout));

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
            ActivitySetting.sendFeedback(this);
        }
        return super.onOptionsItemSelected(item);
    }

    private void showBanner() {
        ad_view = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);
    }

    private void init() {
        progressComplete = findViewById(R.id.progressComplete);
        toolbar = findViewById(R.id.toolbar);
        tvProgress = findViewById(R.id.tvProgress);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        imgWorkoutCover = findViewById(R.id.imgWorkoutCover);
        recWorkoutList = findViewById(R.id.recWorkoutList);
        btnStart = findViewById(R.id.btnStart);

    }

    /**
     * Both the toolbar up arrow and the system back key come here, replacing the default back
     * behaviour with a move to ActivityHome.
     */
    private void back() {
        Utils.sendIntentDatas(this, ActivityHome.class);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onRecItemClick(View view, int pos) {
        showExerciseDialog(pos);
    }


    /**
     * Builds a new dialog on every tap; it closes through the close button or a touch outside it.
     */
    public void showExerciseDialog(final int position) {
        pos = position;
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);
        btn_close = dialog.findViewById(R.id.btn_close);
        img_exercise = dialog.findViewById(R.id.img_exercise);
        btn_prev = dialog.findViewById(R.id.btn_prev);
        dialogBottomBg = dialog.findViewById(R.id.dialogBottomBg);
        btn_next = dialog.findViewById(R.id.btn_next);
        tv_title = dialog.findViewById(R.id.tv_title);
        tv_des = dialog.findViewById(R.id.tv_des);
        tv_current = dialog.findViewById(R.id.tv_current);
        tv_total = dialog.findViewById(R.id.tv_total);
        dialogBottomBg.setBackgroundResource(R.drawable.gradient2);



        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        setDialogData(pos);

        // Lets a long description scroll inside the fixed-size text view.
        tv_des.setMovementMethod(new ScrollingMovementMethod());
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Next stops at the last index and previous stops at zero; with 8 exercises pos
                // stays within 0 to 7.
                if (pos < workoutLists.size() - 1) {
                    pos = pos + 1;
                    setDialogData(pos);
                }
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pos > 0) {
                    pos = pos - 1;
                    setDialogData(pos);
                }
            }
        });

        dialog.show();
    }

    /**
     * The parameter shadows the field. Each call opens the database, loads the detail for the
     * exercise_id at this index, then renders the name and the HTML description.
     */
    public void setDialogData(int pos){
        dataManager.open();
        ModelExerciseDetail exerciseDetail = dataManager.getExerciseDetail(workoutLists.get(pos).exercise_id);
        dataManager.close();
        tv_title.setText(exerciseDetail.exercise_name);
        tv_des.setText(Html.fromHtml(exerciseDetail.exercise_detail));

        // The GIF path is built as ASSET_GIF_PATH + image name + EXTENSION; an empty image name
        // falls back to the bundled abs_1 drawable.
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
            Glide.with(getApplicationContext())
                    .asGif()
                    .load(Utils.ASSET_GIF_PATH + exerciseDetail.exercise_img + Utils.EXTENSION)
                    .into(img_exercise);
        } else {
            Glide.with(getApplicationContext())
                    .asGif()
                    .load(R.drawable.abs_1)
                    .into(img_exercise);
        }

        // The counter is 1-based: index 2 of 8 shows "3" and "/8".
        tv_current.setText(String.format("%d", (pos + 1)));
        tv_total.setText(String.format("/%d", workoutLists.size()));
    }
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {

    }
}
