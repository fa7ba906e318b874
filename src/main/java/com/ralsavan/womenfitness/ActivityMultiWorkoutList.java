/*
 * Shows the exercises of one multi-workout category, chosen by the position passed in the
 * launching intent, and lets the user reorder them. onCreate resolves the category through
 * Utils.getListByPos, loads its exercises from DataManager and wires the list to an adapter plus
 * an ItemTouchHelper, so drags reach the adapter. A toolbar menu item toggles the shared isShuffle
 * flag. Entering reorder mode shows Save in place of Start, leaving without saving reloads the
 * stored order, and Save writes the adapter's current order back to the database. Tapping a row
 * opens a dialog that steps through exercise details one at a time.
 */
package com.ralsavan.womenfitness;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ralsavan.womenfitness.adapter.AdapterMultiWorkoutList;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.draghelper.OnStartDragListener;
import com.ralsavan.womenfitness.draghelper.SimpleItemTouchHelperMultiCallback;
import com.ralsavan.womenfitness.model.ModelExercise;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;
import com.ralsavan.womenfitness.model.ModelMultiListData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements clickInterface so row taps from the adapter arrive at onRecItemClick, and
 * OnStartDragListener so the adapter, registered through setListeners, can request a drag through
 * onStartDrag.
 */
public class ActivityMultiWorkoutList extends AppCompatActivity implements AdapterMultiWorkoutList.clickInterface, OnStartDragListener {

    Toolbar toolbar;
    ImageView imgWorkoutCover;
    Button btnStart, btnSave;
    RecyclerView recWorkoutList;
    List<ModelExercise> workoutLists;
    AdapterMultiWorkoutList adapterWorkoutList;
    TextView tvWorkoutTitle, tvTotalExercise;
    TextView tv_title, tv_des, tv_current, tv_total;
    LinearLayout dialogBottomBg, latoutBg;
    ImageView btn_close, img_exercise;
    ImageView btn_next, btn_prev;
    AdView ad_view;
    DataManager dataManager;
    /**
     * Category position read from the intent. It is forwarded unchanged to the detail screen and
     * to home, so both work with the same category.
     */
    int getpos = 0;

    /**
     * Static, so the reorder mode is shared by every instance and outlives this activity. It is
     * reset to false on back press, the toolbar's Up and after saving, so the list opens in normal
     * mode next time.
     */
    public static boolean isShuffle = false;
    /**
     * Created together with the adapter, so it stays null when the category has no exercises.
     */
    private ItemTouchHelper mItemTouchHelper;
    ModelMultiListData modelMultiListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_workout_list);
        // Falls back to position 0 when the intent carries no SEND_POS extra.
        getpos = getIntent().getIntExtra(Utils.SEND_POS, 0);

        init();
        dataManager = DataManager.getInstance(getApplicationContext());
        workoutLists = new ArrayList<>();

        // Every database access in this class opens DataManager, runs its query and closes it
        // again right away; here the category lookup and exercise load share one open/close pair.
        dataManager.open();
        modelMultiListData = Utils.getListByPos(getpos, this);
        // Replaces the empty list created above; the check below still allows for a null result.
        workoutLists = dataManager.getAllExerciseByMainCat(modelMultiListData.main_cat_id);
        dataManager.close();

        latoutBg.setBackgroundResource(modelMultiListData.bgImage);
        imgWorkoutCover.setImageResource(modelMultiListData.subImage);

        // The adapter and drag helper are created only when at least one exercise exists. With an
        // empty list, adapterWorkoutList stays null, which is why Save, leaving reorder mode and
        // notifyAdapters check it.
        if (workoutLists != null && workoutLists.size() > 0) {
            tvTotalExercise.setText(String.valueOf(workoutLists.size()));
            adapterWorkoutList = new AdapterMultiWorkoutList(this, workoutLists, this, modelMultiListData.main_cat_id);
            recWorkoutList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            recWorkoutList.setAdapter(adapterWorkoutList);
            adapterWorkoutList.setListeners(this);

            // The callback is handed the adapter, so drag gestures that ItemTouchHelper handles
            // are reported to it.
            ItemTouchHelper.Callback callback =
                    new SimpleItemTouchHelperMultiCallback(adapterWorkoutList);
            mItemTouchHelper = new ItemTouchHelper(callback);
            mItemTouchHelper.attachToRecyclerView(recWorkoutList);

        }

        btnStart.setBackgroundResource(modelMultiListData.btnBgImage);
        btnSave.setBackgroundResource(modelMultiListData.btnBgImage);

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), ActivityMultiWorkoutDetail.class);
                intent.putExtra(Utils.SEND_POS, getpos);
                startActivity(intent);
            }
        });

        // Persists the adapter's current order under this category's id, then leaves reorder mode
        // and swaps Save back to Start. With no adapter, the database is opened and closed without
        // writing anything.
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShuffle = false;

                dataManager.open();
                if (adapterWorkoutList != null) {
                    dataManager.swipeMultiWorkoutData(adapterWorkoutList.getMultiList(), modelMultiListData.main_cat_id);
                }
                dataManager.close();

                btnStart.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.GONE);
                notifyAdapters();
            }
        });

        setToolbarTitles();
        showBanner();
    }

    /**
     * Picks the toolbar title from isShuffle; for example, a category titled "Abs" shows "Abs"
     * followed by a space and the workout string. Called from onCreate and after each reorder
     * toggle.
     */
    private void setToolbarTitles() {
        if (isShuffle) {
            setTitle(getResources().getString(R.string.swipe_exercise));
        } else {
            setTitle(modelMultiListData.title + " " + getResources().getString(R.string.workout));
        }
    }

    /**
     * Null-guarded because the adapter only exists when the category has at least one exercise.
     */
    private void notifyAdapters() {
        if (adapterWorkoutList != null) adapterWorkoutList.notifyDataSetChanged();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private void showBanner()
    {
        ad_view = (AdView) findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_feedback, menu);
        // Makes the reorder item visible; onOptionsItemSelected uses it to switch reorder mode on
        // and off.
        menu.findItem(R.id.menuSwap).setVisible(true);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Feedback and reorder are handled here; every item, including these two, still falls
        // through to the superclass call below.
        if (item.getItemId() == R.id.menuFeedback) {
            ActivitySetting.sendFeedback(ActivityMultiWorkoutList.this);
        } else if (item.getItemId() == R.id.menuSwap) {

            if (isShuffle) {
                isShuffle = false;

                // Discard the unsaved order by reloading from the database
                dataManager.open();
                workoutLists = dataManager.getAllExerciseByMainCat(modelMultiListData.main_cat_id);
                dataManager.close();

                if (adapterWorkoutList != null) {
                    adapterWorkoutList.setMultiList(workoutLists);
                }

                btnSave.setVisibility(View.GONE);
                btnStart.setVisibility(View.VISIBLE);
            } else {
                isShuffle = true;
                btnSave.setVisibility(View.VISIBLE);
                btnStart.setVisibility(View.GONE);
            }

            notifyAdapters();
            setToolbarTitles();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the activity's views and installs the toolbar as the action bar. requireNonNull throws
     * if no action bar results.
     */
    private void init() {

        tvTotalExercise = findViewById(R.id.tvTotalExercise);
        latoutBg = findViewById(R.id.latoutBg);
        btnSave = findViewById(R.id.btnSave);
        tvWorkoutTitle = findViewById(R.id.tvWorkoutTitle);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // Routes the Up arrow to onBackPressed, so leaving through the toolbar also clears
        // isShuffle.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        imgWorkoutCover = findViewById(R.id.imgWorkoutCover);
        recWorkoutList = findViewById(R.id.recWorkoutList);
        btnStart = findViewById(R.id.btnStart);
    }

    /**
     * Returns by starting ActivityHome with the category position instead of finishing this
     * activity.
     */
    private void back() {
        Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
        intent.putExtra(Utils.SEND_POS, getpos);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        // Nothing has been written yet, so any unsaved reordering is simply dropped.
        isShuffle = false;

        back();
    }

    @Override
    public void onRecItemClick(View v, int position) {
        showExerciseDialog(position);
    }

    /**
     * Index of the exercise shown in the open dialog, shared by the next and previous listeners.
     */
    int pos = 0;
    /**
     * Builds a new dialog on each tap and repoints the dialog view fields at its views, which
     * setDialogData then fills. With the AlertDialogCustom style and no title bar, the dialog also
     * closes on an outside touch.
     */
    public void showExerciseDialog(int Position) {
        pos = Position;

        Dialog dialog = new Dialog(ActivityMultiWorkoutList.this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);
        btn_close = (ImageView) dialog.findViewById(R.id.btn_close);
        img_exercise = (ImageView) dialog.findViewById(R.id.img_exercise);
        dialogBottomBg = (LinearLayout) dialog.findViewById(R.id.dialogBottomBg);
        btn_prev = (ImageView) dialog.findViewById(R.id.btn_prev);
        btn_next = (ImageView) dialog.findViewById(R.id.btn_next);
        tv_title = (TextView) dialog.findViewById(R.id.tv_title);
        tv_des = (TextView) dialog.findViewById(R.id.tv_des);
        tv_current = (TextView) dialog.findViewById(R.id.tv_current);
        tv_total = (TextView) dialog.findViewById(R.id.tv_total);

        dialogBottomBg.setBackgroundResource(modelMultiListData.bgImage);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        setDialogData(pos);
        tv_des.setMovementMethod(new ScrollingMovementMethod());

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at the last index. With 5 exercises, next moves pos up to 4 and no
                // further, and previous stops at 0, so workoutLists.get never goes out of range.
                if (pos < workoutLists.size() - 1) {
                    pos++;
                    setDialogData(pos);
                }
            }
        });

        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pos > 0) {
                    pos--;
                    setDialogData(pos);
                }
            }
        });
        dialog.show();
    }

    /**
     * Looks up the detail record by the exercise id at pos1, shows its name and its HTML-rendered
     * description, loads the exercise animation and updates the counter. The counter is 1-based:
     * pos1 = 2 in a list of 5 shows "3" and "/5".
     */
    public void setDialogData(int pos1) {
        dataManager.open();
        ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseDetail(workoutLists.get(pos1).exercise_id);
        dataManager.close();
        tv_title.setText(modelExerciseDetail.exercise_name);
        tv_des.setText(Html.fromHtml(modelExerciseDetail.exercise_detail));

        // An empty or missing image name falls back to the bundled abs_1 drawable; otherwise the
        // path is built as ASSET_GIF_PATH + name + EXTENSION.
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_img)) {
            Glide.with(getApplicationContext()).asGif().load(Utils.ASSET_GIF_PATH + modelExerciseDetail.exercise_img + Utils.EXTENSION).into(img_exercise);
        } else {
            Glide.with(getApplicationContext()).asGif().load(R.drawable.abs_1).into(img_exercise);
        }

        tv_current.setText(String.format("%d", pos1 + 1));
        tv_total.setText(String.format("/%d", workoutLists.size()));
    }

    /**
     * Hands the touched row to ItemTouchHelper to begin a manual drag; this depends on
     * mItemTouchHelper having been created in onCreate.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

}
