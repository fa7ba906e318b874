/*
 * Lists the user's custom daily workouts and lets the user add, rename, change the rest time of,
 * delete or open each one. onCreate loads the list through the shared DataManager, wrapping the
 * read in open() and close(), then either binds the list to the RecyclerView adapter or, when it
 * is null or empty, clicks the add button in code so the add dialog opens at once. The adapter
 * calls back through onOptionClick, which stores the tapped workout's id in the id field before
 * showing the popup menu. The edit and delete dialogs read that field, so the menu must be opened
 * before they run. Edits and deletes end with recreate() so that onCreate reloads the list.
 */
package com.ralsavan.womenfitness;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ralsavan.womenfitness.adapter.AdapterDailyWorkoutsList;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelDailyExercise;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivityDailyWorkouts extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener, AdapterDailyWorkoutsList.optionClick {

    RecyclerView rec_workouts;
    FloatingActionButton btn_add;
    /**
     * Id of the workout last chosen through onOptionClick; it holds the int default 0 until the
     * adapter reports a tap, and showEditDialog and showDeleteDialog act on whatever value it
     * holds.
     */
    int id;
    DataManager manager;
    Toolbar toolbar;
    List<ModelDailyExercise> dailyExerciseList;

    AdapterDailyWorkoutsList adapterworkoutsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_workouts);

        dailyExerciseList = new ArrayList<>();
        manager = DataManager.getInstance(getApplicationContext());
        manager.open();
        // Replaces the empty list assigned just above; the null check further down covers a null
        // return from the manager.
        dailyExerciseList = manager.getAllDailyWorkouts();
        manager.close();

        // Must run before the listener and adapter setup below, because it assigns btn_add and
        // rec_workouts.
        init();

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddWorkoutDialog();
            }
        });

        // With no stored workouts no adapter is attached, and performClick fires the listener set
        // above, so the add dialog appears immediately.
        if (dailyExerciseList != null && dailyExerciseList.size() > 0) {
            adapterworkoutsList = new AdapterDailyWorkoutsList(dailyExerciseList, getApplicationContext());
            rec_workouts.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            rec_workouts.setAdapter(adapterworkoutsList);
            adapterworkoutsList.setListeners(this);

        } else {
            btn_add.performClick();
        }
        setTitle(getResources().getString(R.string.custom_workout));
    }


    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.setOnMenuItemClickListener(this);
        popup.inflate(R.menu.menu_selected_workout);
        // The rest item is hidden, so this popup never reaches the iv_rest branch of
        // onMenuItemClick.
        popup.getMenu().findItem(R.id.iv_rest).setVisible(false);
        popup.show();

    }

    /**
     * Reuses the add layout with layout_2 hidden. On Done, with both fields non-empty, it inserts
     * a workout and starts ActivitySelectExercise with the new id under Utils.SELECT_EDT_ID.
     * Otherwise it shows only a fill-data toast and saves nothing.
     */
    public void showAddWorkoutDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_add_workout, null);

        builder.setView(view);

        LinearLayout layout_2 = view.findViewById(R.id.layout_2);

        EditText edt_title = view.findViewById(R.id.edt_title);
        EditText edt_desc = view.findViewById(R.id.edt_desc);

        layout_2.setVisibility(View.GONE);

        builder.setPositiveButton(getResources().getString(R.string.done), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                if (!TextUtils.isEmpty(edt_title.getText().toString()) && !TextUtils.isEmpty(edt_desc.getText().toString())) {
                    manager.open();
                    // The id returned by addDailyWorkoutData is narrowed to int before it is put
                    // in the intent extra.
                    int getId = (int) manager.addDailyWorkoutData(edt_title.getText().toString(), edt_desc.getText().toString());
                    manager.close();
                    Log.e("getids==", "" + getId);
                    Intent intent = new Intent(getApplicationContext(), ActivitySelectExercise.class);
                    intent.putExtra(Utils.SELECT_EDT_ID, getId);
                    startActivity(intent);

                } else {
                    Toast.makeText(ActivityDailyWorkouts.this, getResources().getString(R.string.fill_data), Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    /**
     * Binds the toolbar, routes its navigation icon through onBackPressed, and looks up the list
     * and add button views.
     */
    private void init() {

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        rec_workouts = findViewById(R.id.rec_workouts);
        btn_add = findViewById(R.id.btn_add);


    }

    /**
     * Back, including the toolbar arrow, starts ActivityHome without calling finish().
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(getApplicationContext(), ActivityHome.class);
        startActivity(intent);
    }

    /**
     * Edits the workout in id using the add-dialog layout. With true, layout_2 and layout_3 are
     * hidden, and a non-empty title is saved on OK. With false, layout_1 and layout_3 are hidden,
     * and a non-empty rest value is saved. Both fields are prefilled from getDailyExerciseById.
     */
    public void showEditDialog(boolean isedit_title) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_add_workout, null);

        builder.setView(view);

        LinearLayout layout_1 = view.findViewById(R.id.layout_1);
        LinearLayout layout_2 = view.findViewById(R.id.layout_2);
        LinearLayout layout_3 = view.findViewById(R.id.layout_3);

        EditText edt_title = view.findViewById(R.id.edt_title);
        EditText edt_rest = view.findViewById(R.id.edt_rest);

        manager.open();
        ModelDailyExercise modelDailyExercise = manager.getDailyExerciseById(id);
        manager.close();

        edt_rest.setText(modelDailyExercise.duration);
        edt_title.setText(modelDailyExercise.title);

        if (isedit_title) {

            layout_2.setVisibility(View.GONE);
            layout_3.setVisibility(View.GONE);

        } else {
            layout_1.setVisibility(View.GONE);
            layout_3.setVisibility(View.GONE);

        }

        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isedit_title) {
                    if (!TextUtils.isEmpty(edt_title.getText().toString())) {
                        manager.open();
                        manager.updateTitle(id, edt_title.getText().toString());
                        manager.close();
                    }
                } else {
                    if (!TextUtils.isEmpty(edt_rest.getText().toString())) {
                        manager.open();
                        // Empty input is skipped by the check above and leaves the rest time
                        // unchanged. Non-numeric text makes parseInt throw NumberFormatException.
                        manager.updateRestTime(id, Integer.parseInt(edt_rest.getText().toString()));
                        manager.close();
                    }
                }
                dialog.dismiss();
                // recreate reruns onCreate, so the list is read again from the database. It runs
                // even when nothing was saved.
                recreate();


            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();


    }

    /**
     * Asks for confirmation, deletes the workout in id, then recreates the activity. If that was
     * the last workout, the reload finds an empty list and opens the add dialog again.
     */
    public void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(R.string.delete_workout));
        builder.setPositiveButton(getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                manager.open();
                manager.deleteSelectedWorkout(id);
                manager.close();
                recreate();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.iv_delete:
                showDeleteDialog();
                break;
            case R.id.iv_rest:
                showEditDialog(false);
                break;
            case R.id.iv_edit:
                showEditDialog(true);
                break;

        }
        // Returning false reports the click as not consumed; the chosen dialog has already been
        // shown by then.
        return false;
    }

    @Override
    public void onOptionClick(View view, int ids) {
        id = ids;
        showMenu(view);
    }

    @Override
    public void onRecItemClick(View view, int idd) {
        Intent intent = new Intent(getApplicationContext(), ActivitySelectedWorkoutList.class);
        intent.putExtra(Utils.SELECT_EDT_ID, idd);
        startActivity(intent);
    }
}
