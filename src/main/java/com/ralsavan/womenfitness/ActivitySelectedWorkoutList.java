/*
 * Shows one stored workout: its title, description and exercises, rebuilt from the workout's JSON
 * id list in the same order. Rows can be reordered by dragging through an ItemTouchHelper. A row's
 * click opens a popup to edit the rest time or delete the entry, and a separate dialog steps
 * through the exercises with previous and next buttons. Edits and deletes write through
 * DataManager and then recreate the activity so onCreate reloads everything. The toolbar add item
 * and the start button lead to the selection and detail screens, both with the same workout id.
 */
package com.ralsavan.womenfitness;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavan.womenfitness.adapter.AdapterSelectedReclist;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.draghelper.OnStartDragListener;
import com.ralsavan.womenfitness.draghelper.SimpleItemTouchHelperCallback;
import com.ralsavan.womenfitness.model.ModelDailyExercise;
import com.ralsavan.womenfitness.model.ModelDailyExerciseRest;
import com.ralsavan.womenfitness.model.ModelExercise;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivitySelectedWorkoutList extends AppCompatActivity implements AdapterSelectedReclist.clickInterface, PopupMenu.OnMenuItemClickListener, OnStartDragListener {
    RecyclerView rec_workouts_list;
    List<ModelExercise> dailyExerciseList;
    Toolbar toolbar;
    Button btn_start;
    TextView tv_desc, tv_title_workout, tv_title, tv_des, tv_current, tv_total;
    DataManager manager;
    /**
     * getId is the workout id. id and exercise_id are set by onRecItemClick to the rest row and
     * exercise of the last clicked row, and the edit and delete dialogs read them later.
     */
    int getId, id, exercise_id;
    AdView ad_view;
    LinearLayout dialogBottomBg;
    ImageView img_exercise, btn_prev, btn_next, btn_close;
    /**
     * Index of the exercise shown in the exercise dialog, shared by its previous and next buttons.
     */
    int pos = 0;
    /**
     * Exercise ids parsed from the workout's JSON; after onCreate, entry i matches entry i of
     * dailyExerciseList.
     */
    List<Integer> integerList;
    ModelDailyExercise exercise;
    AdapterSelectedReclist selectedReclist;
    String list_ids;
    private ItemTouchHelper mItemTouchHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_workout_list);
        dailyExerciseList = new ArrayList<>();
        // 0 is used when the extra is missing.
        getId = getIntent().getIntExtra(Utils.SELECT_EDT_ID, 0);
        integerList = new ArrayList<>();
        manager = DataManager.getInstance(getApplicationContext());
        manager.open();
        exercise = manager.getDailyExerciseById(getId);
        list_ids = exercise.exercise;
        manager.close();
        Gson gson = new Gson();
        // The TypeToken yields List<Integer>; fromJson can return null, so every later use checks
        // for null first.
        integerList = gson.fromJson(list_ids, new TypeToken<List<Integer>>() {
        }.getType());
        if (integerList != null && integerList.size() > 0) {
            // Each id is looked up on its own, with the manager opened and closed per id; a
            // duplicated id gives a duplicated row in the same position.
            for (int i = 0; i < integerList.size(); i++) {
                manager.open();
                ModelExercise modelExercise = manager.getExerciseByIds(integerList.get(i));
                manager.close();
                dailyExerciseList.add(modelExercise);
            }
        }
        // init must run before the title, description and list views are used just below.
        init();

        tv_title_workout.setText(getResources().getString(R.string.workout) + " : " + exercise.title);
        tv_desc.setText(String.valueOf(exercise.description));

        // The adapter receives integerList as well. The delete path in showDeleteDialog edits
        // that same list and then writes it back.
        selectedReclist = new AdapterSelectedReclist(dailyExerciseList, integerList, getId, getApplicationContext(), this);
        rec_workouts_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        rec_workouts_list.setAdapter(selectedReclist);
        selectedReclist.setListeners(this);
        // The callback gets the adapter so drag and move events reach it; the helper must be
        // attached to the list before onStartDrag can begin a drag.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(selectedReclist);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(rec_workouts_list);
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check uses the id list, not dailyExerciseList; an empty or null list shows a
                // toast and stays on this screen.
                if (integerList != null && integerList.size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ActivitySelectExerciseDetail.class);
                    intent.putExtra(Utils.SELECT_EDT_ID, getId);
                    startActivity(intent);
                } else {
                    Toast.makeText(ActivitySelectedWorkoutList.this, getResources().getString(R.string.no_exercise), Toast.LENGTH_SHORT).show();
                }
            }
        });
        setTitle(getResources().getString(R.string.custom_workout));
        showBanner();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    private void showBanner() {
        ad_view = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad_view.loadAd(adRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The selection screen gets the same workout id; when it closes it saves the selection and
        // starts a new instance of this screen if the selection is not empty.
        if (id == R.id.actionAdd) {
            Intent intent = new Intent(getApplicationContext(), ActivitySelectExercise.class);
            intent.putExtra(Utils.SELECT_EDT_ID, getId);
            startActivity(intent);
        }

        return super.onOptionsItemSelected(item);
    }

    private void init() {
        tv_title_workout = findViewById(R.id.tv_title_workout);
        tv_desc = findViewById(R.id.tv_desc);
        btn_start = findViewById(R.id.btn_start);
        rec_workouts_list = findViewById(R.id.rec_workouts_list);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Neither super nor finish is called, so back always opens the daily workouts screen and
        // this screen remains on the back stack beneath it.
        Intent intent = new Intent(getApplicationContext(), ActivityDailyWorkouts.class);
        startActivity(intent);
    }

    @Override
    public void onRecItemClick(View view, int ids, int rest_id) {
        // The popup's handlers run later and read these fields, so they must be set before
        // showPopUp.
        id = rest_id;
        exercise_id = ids;
        showPopUp(view);

    }

    @Override
    public void onDialogShow(View view, int posi) {
        showExerciseDialog(posi);
    }

    public void showExerciseDialog(int position) {
        // The field pos is the dialog's cursor; the prev and next listeners move it and redraw
        // through setDialogData.
        pos = position;
        final Dialog dialog = new Dialog(this, R.style.AlertDialogCustom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exercise);
        dialog.setCanceledOnTouchOutside(true);
        // The dialog's views are kept in activity fields because setDialogData writes to them;
        // opening another dialog points the fields at the new one.
        btn_close = dialog.findViewById(R.id.btn_close);
        img_exercise = dialog.findViewById(R.id.img_exercise);
        btn_prev = dialog.findViewById(R.id.btn_prev);
        btn_next = dialog.findViewById(R.id.btn_next);
        tv_title = dialog.findViewById(R.id.tv_title);
        tv_des = dialog.findViewById(R.id.tv_des);
        tv_current = dialog.findViewById(R.id.tv_current);
        dialogBottomBg = dialog.findViewById(R.id.dialogBottomBg);
        tv_total = dialog.findViewById(R.id.tv_total);
        dialogBottomBg.setBackgroundResource(R.drawable.gradient2);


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
                // Next stops at the last index: with 4 exercises and pos 3, the test 3 < 3 fails
                // and nothing changes.
                if (pos < dailyExerciseList.size() - 1) {
                    pos = pos + 1;
                    setDialogData(pos);
                }
            }
        });
        btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Prev stops at index 0 in the same way.
                if (pos > 0) {
                    pos = pos - 1;
                    setDialogData(pos);
                }
            }
        });

        dialog.show();
    }

    public void setDialogData(int pos) {
        manager.open();
        // The parameter pos shadows the field; the row's exercise_id selects which detail record
        // is loaded.
        ModelExerciseDetail exercise = manager.getExerciseDetail(dailyExerciseList.get(pos).exercise_id);
        manager.close();
        tv_title.setText(exercise.exercise_name);
        // The stored detail text is rendered as HTML, and the scrolling movement method set
        // earlier lets long text scroll inside the dialog.
        tv_des.setText(Html.fromHtml(exercise.exercise_detail));
        // A named image is loaded as a GIF from a path made of the asset base, the name and the
        // extension. An empty or null name falls back to a bundled drawable.
        if (!TextUtils.isEmpty(exercise.exercise_img)) {
            Glide.with(getApplicationContext()).asGif().load(Utils.ASSET_GIF_PATH + exercise.exercise_img + Utils.EXTENSION).into(img_exercise);
        } else {
            Glide.with(getApplicationContext()).asGif().load(R.drawable.abs_1).into(img_exercise);
        }

        // The counter is 1-based: pos 2 of 5 exercises shows 3 and /5.
        tv_current.setText(String.format("%d", pos + 1));
        tv_total.setText(String.format("/%d", dailyExerciseList.size()));
    }

    private void showPopUp(View view) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_selected_workout);
        popupMenu.setOnMenuItemClickListener(this);
        // The menu's rest item is hidden here; edit and delete are the items handled in
        // onMenuItemClick.
        popupMenu.getMenu().findItem(R.id.iv_rest).setVisible(false);
        popupMenu.show();
    }

    public void showEditDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_add_workout, null);
        builder.setView(view);
        LinearLayout layout_1 = view.findViewById(R.id.layout_1);
        LinearLayout layout_3 = view.findViewById(R.id.layout_3);
        final EditText edt_rest = view.findViewById(R.id.edt_rest);
        // Hiding these two sections of the shared layout leaves only the rest field visible.
        layout_1.setVisibility(View.GONE);
        layout_3.setVisibility(View.GONE);

        manager.open();
        // The rest row is chosen by the id set in onRecItemClick; its stored duration, when not
        // empty, pre-fills the field.
        ModelDailyExerciseRest exerciseRest = manager.getRestByRestIds(id);
        manager.close();
        edt_rest.setHint(getResources().getString(R.string.txt_second));

        if (!TextUtils.isEmpty(exerciseRest.duration)) {
            edt_rest.setText(exerciseRest.duration);
        }
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // An empty field does nothing. A number above 0 is written and the activity is
                // recreated so the list shows the new value. A value of 0 or below shows a toast
                // and writes nothing.
                if (!TextUtils.isEmpty(edt_rest.getText().toString())) {
                    int sec = Integer.parseInt(edt_rest.getText().toString());
                    if (sec > 0) {
                        manager.open();
                        Log.e("id==", "" + id);
                        manager.updateRestData(id, Integer.parseInt(edt_rest.getText().toString()));
                        manager.close();
                        dialogInterface.dismiss();
                        recreate();
                    }else{
                    Toast.makeText(ActivitySelectedWorkoutList.this, getResources().getString(R.string.valid_time), Toast.LENGTH_SHORT).show();
                }
                }
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.delete_workout));
        builder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Boxing with Integer.valueOf makes remove match by value, dropping the first
                // match: [7, 4, 7] with exercise_id 7 becomes [4, 7]. remove(int) would instead
                // treat the id as an index.
                integerList.remove(Integer.valueOf(exercise_id));
                Gson gson = new Gson();
                String lists = gson.toJson(integerList);
                manager.open();
                // The rest row is deleted by its own id and the shortened list is written back as
                // JSON, both before recreate reloads the screen from the database.
                manager.deleteRestDataById(id);
                manager.addSelectedExerciseById(getId, lists);
                manager.close();
                recreate();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_edit:
                showEditDialog();
                break;
        }
        return false;
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Invoked through OnStartDragListener; it passes the row to the helper attached in
        // onCreate so the drag starts at once.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
