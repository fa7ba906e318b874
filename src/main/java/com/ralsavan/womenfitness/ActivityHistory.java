/*
 * Shows the workout history in a two-column grid and lets the user step through exercise details
 * in a dialog. onCreate reads the date extra, loads the full workout list from DataManager and
 * passes both to AdapterHistory. A tap reported through onRecItemClick opens the dialog at that
 * position. The dialog's widgets and the current index pos live in fields, so the next and
 * previous handlers and setDialogData share them, and each step reads one exercise's detail from
 * the database.
 */
package com.ralsavan.womenfitness;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsavan.womenfitness.adapter.AdapterHistory;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;
import com.ralsavan.womenfitness.model.ModelWorkoutList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityHistory extends AppCompatActivity implements AdapterHistory.clickInterface {

    RecyclerView rec_history;
    AdapterHistory adapterHistory;
    List<ModelWorkoutList> exerciseList;
    DataManager dataManager;
    Toolbar toolbar;
    /**
     * Value of the "date" extra, null when the launching intent has none; it is handed to the
     * adapter unchanged.
     */
    String GetDate;
    /**
     * Index into exerciseList of the exercise the open dialog shows; the next and previous
     * handlers keep it within 0 to size-1.
     */
    int pos = 0;
    Activity activity;
    ImageView btn_close, img_exercise, btn_prev, btn_next;
    TextView tv_title, tv_des, tv_current, tv_total;
    LinearLayout dialogBottomBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);

        GetDate = getIntent().getStringExtra("date");
        exerciseList = new ArrayList<>();
        activity = ActivityHistory.this;
        // Runs before setSupportActionBar because it assigns toolbar.
        init();
        dataManager = DataManager.getInstance(getApplicationContext());

        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        dataManager.open();
        exerciseList = dataManager.getAllWorkoutList(activity);
        dataManager.close();

        rec_history.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));

        adapterHistory = new AdapterHistory(exerciseList, getApplicationContext(), GetDate);
        rec_history.setAdapter(adapterHistory);
        adapterHistory.setListeners(this);
        setTitle(getResources().getString(R.string.history));

    }

    private void init() {
        rec_history = findViewById(R.id.rec_history);
        toolbar = findViewById(R.id.toolbar);
    }

    /**
     * Builds a new dialog on each call and rebinds the widget fields to it, so setDialogData
     * always writes into the most recently opened dialog.
     */
    public void showExerciseDialog(int position) {
        pos = position;

        final Dialog dialog = new Dialog(ActivityHistory.this, R.style.AlertDialogCustom);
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

        tv_des.setMovementMethod(new ScrollingMovementMethod());
        dialogBottomBg.setBackgroundResource(R.drawable.gradient1);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        setDialogData(pos);

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last item: with 5 exercises and pos 4, the test 4 < 4 fails and
                // nothing changes.
                if (pos < exerciseList.size() - 1) {
                    pos = pos + 1;
                    setDialogData(pos);
                }
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the first item, so pos never goes below 0.
                if (pos > 0) {
                    pos = pos - 1;
                    setDialogData(pos);
                }
            }
        });

        dialog.show();
    }

    /**
     * Closes this screen instead of starting another, for both the system back action and the
     * toolbar arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Reads the detail by the exercise_id of the entry at pos, fills in the title, description and
     * GIF, and shows a one-based counter. For example, pos 0 of 5 entries sets tv_current to "1"
     * and tv_total to "/5".
     */
    public void setDialogData(int pos) {
        dataManager.open();
        ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseDetail(exerciseList.get(pos).exercise_id);
        dataManager.close();

        tv_title.setText(modelExerciseDetail.exercise_name);

        // An empty detail leaves tv_des untouched, so it keeps the text of the previously shown
        // exercise.
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_detail)) {
            tv_des.setText(Html.fromHtml(modelExerciseDetail.exercise_detail, Html.FROM_HTML_MODE_LEGACY));
        }

        // The GIF path is Utils.ASSET_GIF_PATH, then the image name, then Utils.EXTENSION. With no
        // image name, the bundled abs_1 drawable is loaded instead.
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_img))
            Glide.with(getApplicationContext()).asGif().load(Utils.ASSET_GIF_PATH + modelExerciseDetail.exercise_img + Utils.EXTENSION).into(img_exercise);
        else
            Glide.with(getApplicationContext()).asGif().load(R.drawable.abs_1).into(img_exercise);

        tv_current.setText(String.format("%d", pos + 1));
        tv_total.setText(String.format("/%d", exerciseList.size()));

    }

    @Override
    public void onRecItemClick(int position, int refId) {
        showExerciseDialog(position);
    }
}
