/*
 * Wraps the app's SQLite database behind a single shared instance and turns rows of its workout,
 * rest, history, reminder and week-progress tables into model objects, or writes edits back.
 * Callers get the instance through getInstance, call open() to fill the shared database field, and
 * then call the query and update methods, which run on that field. Several methods, mostly the
 * week and day progress ones, fetch a writable database from dataHelper themselves and store it in
 * the same field, so they also work without a prior open(). Readers build each model by walking a
 * cursor and reading columns by name, and single-row readers hand back a freshly constructed model
 * when nothing matches. Week and day progress comes from tbl_days_data rows whose iscomplete flag
 * setCompleteDay sets to 1.
 */
package com.ralsavan.womenfitness.data;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.Gson;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.model.ModelDailyExercise;
import com.ralsavan.womenfitness.model.ModelDailyExerciseRest;
import com.ralsavan.womenfitness.model.ModelExercise;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;
import com.ralsavan.womenfitness.model.ModelHistory;
import com.ralsavan.womenfitness.model.ModelMainTbl;
import com.ralsavan.womenfitness.model.ModelWeekData;
import com.ralsavan.womenfitness.model.ModelWorkoutList;
import com.ralsavan.womenfitness.model.ReminderModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DataManager {

    /**
     * Used by every query and update. open() assigns it, and getExerciseDetailById, the progress
     * methods, insertdayHistory and setCompleteDay overwrite it with dataHelper's writable
     * database before they use it.
     */
    private SQLiteDatabase database;
    private SQLiteOpenHelper helper;
    /**
     * Created on the first getInstance call and reused afterwards, so the Context passed to any
     * later call is ignored.
     */
    private static DataManager managerObj;
    /**
     * The same object as helper, held with its DataHelper type for the methods that fetch their
     * own database.
     */
    DataHelper dataHelper;
    /**
     * One DataHelper backs open() as helper and, as dataHelper, the methods that fetch their own
     * writable database before querying, so both give the same database and close() closes it.
     */
    private DataManager(Context context) {
        helper = new DataHelper(context);
        dataHelper = (DataHelper) helper;
    }

    /**
     * Builds the instance lazily. Only the Context of the first call reaches DataHelper.
     */
    public static DataManager getInstance(Context context) {
        if (managerObj == null) {
            managerObj = new DataManager(context);
        }
        return managerObj;
    }

    /**
     * Must run before any method that reads the database field without fetching it first, such as
     * getAllDailyWorkouts, the reminder queries or the history queries.
     */
    public void open() {
        database = helper.getWritableDatabase();
    }

    /**
     * Closes the database that was opened, if any. The field keeps the closed reference until
     * open() or one of the self-fetching methods assigns a database again.
     */
    public void close() {
        if (database != null) {
            database.close();
        }
    }

    // daily Workout

    public List<ModelDailyExercise> getAllDailyWorkouts() {
        // Reads every workout row in table order. Both getCount and moveToFirst guard the empty
        // table, which yields an empty list.
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_daily_workout", null);
        List<ModelDailyExercise> dailyExerciseList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelDailyExercise modelDailyExercise = new ModelDailyExercise();
                    modelDailyExercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                    modelDailyExercise.title = cursor.getString(cursor.getColumnIndex("title"));
                    modelDailyExercise.description = cursor.getString(cursor.getColumnIndex("description"));
                    modelDailyExercise.exercise = cursor.getString(cursor.getColumnIndex("exercise"));
                    modelDailyExercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    dailyExerciseList.add(modelDailyExercise);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return dailyExerciseList;
    }

    /**
     * Writes rest_time into the duration column of the workout row with this id. An id with no row
     * updates nothing.
     */
    public void updateRestTime(int exe_id, int rest_time) {
        String where = "id=" + exe_id;
        ContentValues contentValues = new ContentValues();
        contentValues.put("duration", rest_time);
        database.update("tbl_daily_workout", contentValues, where, null);
    }

    /**
     * Renames one workout row by id. Other columns are left as they are.
     */
    public void updateTitle(int exe_id, String gettitle) {
        String where = "id=" + exe_id;
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", gettitle);
        database.update("tbl_daily_workout", contentValues, where, null);
    }

    /**
     * Removes the workout row and then every rest entry of that workout (workout_id);
     * an SQLException in either statement stops the remaining step and is swallowed.
     */
    public void deleteSelectedWorkout(int id) {
        try {
            String sqls = "DELETE FROM tbl_daily_workout WHERE id=" + id;
            database.execSQL(sqls);
            String sqls_second = "DELETE FROM daily_exercise_duration WHERE workout_id=" + id;
            database.execSQL(sqls_second);
        } catch (SQLException exception) {
        }
    }
    /**
     * Empties tbl_history for every date. An SQLException is swallowed, so the caller gets no sign
     * that the delete failed.
     */
    public void deleteHistory() {
        try {
            String sqls = "DELETE FROM tbl_history";
            database.execSQL(sqls);

        } catch (SQLException exception) {
        }
    }

    /**
     * Each matching row overwrites the same model, so the last row read wins. With no match, the
     * model comes back with its default field values.
     */
    public ModelDailyExercise getDailyExerciseById(int id) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_daily_workout WHERE id=" + id, null);
        ModelDailyExercise modelDailyExercise = new ModelDailyExercise();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    modelDailyExercise.exercise = cursor.getString(cursor.getColumnIndex("exercise"));
                    modelDailyExercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                    modelDailyExercise.title = cursor.getString(cursor.getColumnIndex("title"));
                    modelDailyExercise.description = cursor.getString(cursor.getColumnIndex("description"));
                    modelDailyExercise.duration = cursor.getString(cursor.getColumnIndex("duration"));

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return modelDailyExercise;
    }

    /**
     * Lists the id and name of each row in the table named by Utils.TBL_MAIN_CAT.
     */
    public List<ModelMainTbl> getAllMainExercise(Activity activity) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + Utils.TBL_MAIN_CAT, null);
        List<ModelMainTbl> exerciseList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelMainTbl mainTbl = new ModelMainTbl();
                    mainTbl.id = cursor.getInt(cursor.getColumnIndex("id"));
                    mainTbl.name = cursor.getString(cursor.getColumnIndex("name"));
                    exerciseList.add(mainTbl);
                } while (cursor.moveToNext());
            }
        }
        return exerciseList;

    }

    /**
     * Replaces the whole exercise column of the workout row with sdata. swipeExerciseData writes
     * the same column as a Gson JSON array of ids.
     */
    public void addSelectedExerciseById(int ids, String sdata) {
        String where = "id=" + ids;
        ContentValues contentValues = new ContentValues();
        contentValues.put("exercise", sdata);
        database.update("tbl_daily_workout", contentValues, where, null);
    }

    /**
     * Adds one rest row tying an exercise to a workout. No existing pair is checked for, so two
     * calls with the same exercise and workout leave two rows, and getRestByExercise then returns
     * whichever it reads last.
     */
    public void addRestData(int exer_id, int rest, int workout_ids) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("exercise_id", exer_id);
        contentValues.put("duration", rest);
        contentValues.put("workout_id", workout_ids);
        database.insert("daily_exercise_duration", null, contentValues);
    }

    /**
     * Changes the rest of every row matching both exercise_id and workout_id. Nothing is inserted
     * when no row matches, so addRestData must have created it.
     */
    public void updateWorkoutRestData(int rest, int exer_id, int workout_ids) {
        String wheres = "exercise_id=" + exer_id + " AND workout_id=" + workout_ids;
        ContentValues contentValues = new ContentValues();
        contentValues.put("duration", rest);
        database.update("daily_exercise_duration", contentValues, wheres, null);
    }

    public ModelExercise getExerciseByIds(int ids) {
        // Matches on the row's own id in Utils.TBL_EXERCISE, not on exercise_id. The last matching
        // row fills the model.
        Cursor cursor = database.rawQuery("SELECT * FROM " + Utils.TBL_EXERCISE + " WHERE id=" + ids, null);
        ModelExercise modelExercise = new ModelExercise();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    modelExercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                    modelExercise.main_cat_id = cursor.getInt(cursor.getColumnIndex("main_cat_id"));
                    modelExercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    modelExercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
                } while (cursor.moveToNext());
            }
        }
        return modelExercise;
    }


    /**
     * Targets one rest row by its own id, unlike updateWorkoutRestData, which matches the exercise
     * and workout pair.
     */
    public void updateRestData(int id, int rest) {
        ContentValues contentValues = new ContentValues();
        String where = "id=" + id;
        contentValues.put("duration", rest);
        database.update("daily_exercise_duration", contentValues, where, null);
    }

    /**
     * Deletes one rest row by its own id, unlike deleteRestDataByExercise, which matches the
     * exercise and workout pair.
     */
    public void deleteRestDataById(int id) {
        String querys = "DELETE FROM daily_exercise_duration WHERE id=" + id;
        database.execSQL(querys);
    }

    public ModelDailyExerciseRest getRestByExercise(int exerc_id, int workoutId) {
        // Finds the rest row of an exercise within one workout. With no row, the returned model
        // keeps its default values.
        Cursor cursor = database.rawQuery("SELECT * FROM daily_exercise_duration WHERE exercise_id=" + exerc_id + " AND workout_id=" + workoutId, null);
        ModelDailyExerciseRest exerciseRest = new ModelDailyExerciseRest();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    exerciseRest.id = cursor.getInt(cursor.getColumnIndex("id"));
                    exerciseRest.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    exerciseRest.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    exerciseRest.workout_id = cursor.getInt(cursor.getColumnIndex("workout_id"));
                } while (cursor.moveToNext());
            }
        }
        return exerciseRest;
    }

    public ModelDailyExerciseRest getRestByRestIds(int rest_id) {
        // Looks up a rest row by its own id and maps the same four columns as getRestByExercise.
        Cursor cursor = database.rawQuery("SELECT * FROM daily_exercise_duration WHERE id=" + rest_id, null);
        ModelDailyExerciseRest exerciseRest = new ModelDailyExerciseRest();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    exerciseRest.id = cursor.getInt(cursor.getColumnIndex("id"));
                    exerciseRest.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    exerciseRest.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    exerciseRest.workout_id = cursor.getInt(cursor.getColumnIndex("workout_id"));
                } while (cursor.moveToNext());
            }
        }
        return exerciseRest;
    }

    /**
     * Removes the rest rows of this exercise in the given workout only; other workouts keep theirs.
     */
    public void deleteRestDataByExercise(int id, int workout_ids) {
        String querys = "DELETE FROM daily_exercise_duration WHERE exercise_id=? AND workout_id=?";
        // The two ids are bound in the order of the placeholders: exercise first, then workout.
        database.execSQL(querys, new Object[]{id, workout_ids});
    }

    /**
     * Rows come back in SQLite's order, as no ORDER BY is given. swipeMultiWorkoutData pairs its
     * new content with rows in this same order.
     */
    public List<ModelExercise> getAllExerciseByMainCat(int id) {
        Cursor cursor = database.rawQuery("SELECT * FROM " + Utils.TBL_EXERCISE + " WHERE main_cat_id=" + id, null);
        List<ModelExercise> exerciseList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelExercise modelExercise = new ModelExercise();
                    modelExercise.id = cursor.getInt(cursor.getColumnIndex("id"));
                    modelExercise.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    modelExercise.main_cat_id = cursor.getInt(cursor.getColumnIndex("main_cat_id"));
                    modelExercise.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    exerciseList.add(modelExercise);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return exerciseList;
    }


    /**
     * Lists the history rows whose stored date text equals getDate exactly, passed as a bound
     * argument. insertHistory uses this list to detect an existing entry.
     */
    public List<ModelHistory> getAllHistory(String getDate) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_history WHERE date=?", new String[]{getDate});
        List<ModelHistory> historyList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelHistory history = new ModelHistory();
                    history.id = cursor.getInt(cursor.getColumnIndex("id"));
                    history.date = cursor.getString(cursor.getColumnIndex("date"));
                    history.exercise_id = cursor.getString(cursor.getColumnIndex("exercise_id"));
                    historyList.add(history);

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return historyList;
    }

    /**
     * Runs the same query as getAllHistory but keeps only each row's exercise_id string, in row
     * order.
     */
    public List<String> getAllHistoryExercise(String getDate) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_history WHERE date=?", new String[]{getDate});
        List<String> historyList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelHistory history = new ModelHistory();
                    history.exercise_id = cursor.getString(cursor.getColumnIndex("exercise_id"));
                    historyList.add(history.exercise_id);

                } while (cursor.moveToNext());
            }
        }
        return historyList;
    }


    /**
     * Creates a workout with title and description only. The result is the new row id from
     * SQLiteDatabase.insert, or -1 when the insert fails, widened to double.
     */
    public double addDailyWorkoutData(String titles, String descr) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", titles);
        contentValues.put("description", descr);
        return database.insert("tbl_daily_workout", null, contentValues);
    }

    /**
     * Reads id, duration and exercise_id of every tbl_workout_list row.
     */
    public List<ModelWorkoutList> getAllWorkoutList(Activity activity) {
        List<ModelWorkoutList> modelWorkoutLists = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_workout_list", null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelWorkoutList modelWorkoutList = new ModelWorkoutList();
                    modelWorkoutList.id = cursor.getInt(cursor.getColumnIndex("id"));
                    modelWorkoutList.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    modelWorkoutList.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    modelWorkoutLists.add(modelWorkoutList);
                } while (cursor.moveToNext());
            }
        }
        return modelWorkoutLists;
    }

    /**
     * swipeWorkoutData calls this to read both rows before rewriting them. No match gives a model
     * with default values.
     */
    public ModelWorkoutList getWorkoutById(int id) {
        ModelWorkoutList modelWorkoutList = new ModelWorkoutList();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_workout_list WHERE id=" + id, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    modelWorkoutList.id = cursor.getInt(cursor.getColumnIndex("id"));
                    modelWorkoutList.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    modelWorkoutList.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));

                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return modelWorkoutList;
    }

    /**
     * tbl is put straight into the SQL as a table name. It must name a table that has the id,
     * duration and exercise_id columns this method reads.
     */
    public List<ModelWorkoutList> getAllMultiWorkoutList(String tbl) {
        List<ModelWorkoutList> modelWorkoutLists = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM " + tbl, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelWorkoutList modelWorkoutList = new ModelWorkoutList();
                    modelWorkoutList.id = cursor.getInt(cursor.getColumnIndex("id"));
                    modelWorkoutList.duration = cursor.getString(cursor.getColumnIndex("duration"));
                    modelWorkoutList.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    modelWorkoutLists.add(modelWorkoutList);
                } while (cursor.moveToNext());
            }
        }
        return modelWorkoutLists;
    }

    /**
     * Reassigns the shared database field from dataHelper, so this works even if open() was never
     * called.
     */
    public ModelExerciseDetail getExerciseDetailById(int id) {
        database = dataHelper.getWritableDatabase();
        // Matches on exercise_id, not id. The stored columns exercise_workout_details and
        // exercise_images fill exercise_detail and exercise_img.
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_workout_detail WHERE exercise_id=" + id, null);

        ModelExerciseDetail modelExerciseDetail = new ModelExerciseDetail();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    modelExerciseDetail.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    modelExerciseDetail.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));
                    modelExerciseDetail.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_workout_details"));
                    modelExerciseDetail.exercise_img = cursor.getString(cursor.getColumnIndex("exercise_images"));

                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        return modelExerciseDetail;
    }

    /**
     * Does the same lookup as getExerciseDetailById but runs on the database field as it stands,
     * so open() must have been called.
     */
    public ModelExerciseDetail getExerciseDetail(int iDs) {
        ModelExerciseDetail modelExercisedetail = new ModelExerciseDetail();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_workout_detail WHERE exercise_id=" + iDs, null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    modelExercisedetail.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    modelExercisedetail.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));
                    modelExercisedetail.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_workout_details"));
                    modelExercisedetail.exercise_img = cursor.getString(cursor.getColumnIndex("exercise_images"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return modelExercisedetail;
    }


    /**
     * Loads every row of tbl_workout_detail and maps each one the same way as the single lookups.
     */
    public List<ModelExerciseDetail> getAllExerciseDetail(int iDs) {
        List<ModelExerciseDetail> exerciseDetails = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_workout_detail ", null);
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelExerciseDetail modelExercisedetail = new ModelExerciseDetail();
                    modelExercisedetail.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    modelExercisedetail.exercise_name = cursor.getString(cursor.getColumnIndex("exercise_name"));
                    modelExercisedetail.exercise_detail = cursor.getString(cursor.getColumnIndex("exercise_workout_details"));
                    modelExercisedetail.exercise_img = cursor.getString(cursor.getColumnIndex("exercise_images"));
                    exerciseDetails.add(modelExercisedetail);

                } while (cursor.moveToNext());
            }
        }
        return exerciseDetails;
    }


    /**
     * Reads all reminders. ison is read as a string, so a boolean stored by insertReminder comes
     * back as SQLite's integer text, such as "1".
     */
    public List<ReminderModel> getReminderData(Activity activity) {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_reminder", null);
        List<ReminderModel> reminderModelList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ReminderModel reminderModel = new ReminderModel();
                    reminderModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                    reminderModel.time = cursor.getString(cursor.getColumnIndex("time"));
                    reminderModel.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
                    reminderModel.ison = cursor.getString(cursor.getColumnIndex("ison"));
                    reminderModelList.add(reminderModel);
                } while (cursor.moveToNext());
            }
        }
        return reminderModelList;
    }

    /**
     * Returns the same rows and mapping as getReminderData, without an Activity argument.
     */
    public List<ReminderModel> getReminderDataAlarm() {
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_reminder", null);
        List<ReminderModel> reminderModelList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ReminderModel reminderModel = new ReminderModel();
                    reminderModel.id = cursor.getInt(cursor.getColumnIndex("id"));
                    reminderModel.time = cursor.getString(cursor.getColumnIndex("time"));
                    reminderModel.repeat = cursor.getString(cursor.getColumnIndex("repeat"));
                    reminderModel.ison = cursor.getString(cursor.getColumnIndex("ison"));

                    reminderModelList.add(reminderModel);
                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        return reminderModelList;
    }


    /**
     * Skips the insert when the date already has a history row with this exercise_id. For example,
     * two calls with ("d", "5") leave one row, while a later ("d", "6") adds a second row for that
     * date.
     */
    public void insertHistory(String date, String name) {
        Log.e("is==", "" + name);
        List<ModelHistory> historyList = getAllHistory(date);
        // Every row from getAllHistory already has this date, so the match comes down to
        // exercise_id.
        for (int i = 0; i < historyList.size(); i++) {
            Log.e("date====", "==" + date + "--" + historyList.get(i).date + ".." + name + "==" + historyList.get(i).exercise_id);
            // already recorded for this date
            if (date.equals(historyList.get(i).date) && name.equals(historyList.get(i).exercise_id)) {
                return;
            }
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        contentValues.put("exercise_id", name);
        database.insert("tbl_history", null, contentValues);
    }

    /**
     * ison is stored from a boolean. updateIsON later overwrites it with whatever value text it is
     * given.
     */
    public void insertReminder(String time, String repeat, boolean isOn) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("time", time);
        contentValues.put("repeat", repeat);
        contentValues.put("ison", isOn);
        database.insert("tbl_reminder", null, contentValues);
    }

    /**
     * value is placed into the SQL unquoted, so it must be a literal SQLite accepts, such as 0 or
     * 1. An SQLException is printed and logged, not rethrown.
     */
    public void updateIsON(int id, String value) {
        try {
            String ExecSql = "UPDATE tbl_reminder SET ison=" + value + " WHERE id=" + id;
            database.execSQL(ExecSql);

        } catch (SQLException ex) {
            ex.printStackTrace();
            Log.e("db_err==", "" + ex.getMessage());
        }
    }

    /**
     * Deletes one reminder by id. Errors are printed and logged, not rethrown.
     */
    public void deleteReminder(int id) {
        try {
            String EXECSql = "DELETE FROM tbl_reminder WHERE id=" + id;
            database.execSQL(EXECSql);
        } catch (SQLException ex) {
            ex.printStackTrace();
            Log.e("db_err==", "" + ex.getMessage());
        }
    }

    /**
     * Serializes the ordered id list with Gson into a JSON array, so [4, 2, 9] becomes "[4,2,9]".
     * That string replaces the workout's exercise column, so the stored order follows the list
     * order.
     */
    public void swipeExerciseData(int mainDataId, List<Integer> integers) {
        ContentValues contentValues = new ContentValues();
        String wheres = "id=" + mainDataId;
        String exercise = new Gson().toJson(integers);
        contentValues.put("exercise", exercise);
        database.update("tbl_daily_workout", contentValues, wheres, null);
    }

    /**
     * Swaps duration and exercise_id between rows id and id1, while the row ids stay put. Both
     * rows are read before either update, so the second write still uses original values: row 3
     * (30, 7) and row 5 (45, 9) become row 3 (45, 9) and row 5 (30, 7). Any exception is printed
     * and swallowed.
     */
    public void swipeWorkoutData(int id, int id1) {
        try {
            ModelWorkoutList modelFromExercise = getWorkoutById(id);
            ModelWorkoutList modelToExercise = getWorkoutById(id1);
            List<Integer> idsExchange = new ArrayList<>();
            idsExchange.add(id);
            idsExchange.add(id1);
            List<ModelWorkoutList> modelExercises = new ArrayList<>();
            // Adding the target row first pairs it with id at index 0, and the source row with id1
            // at index 1. This pairing is what crosses the values.
            modelExercises.add(modelToExercise);
            modelExercises.add(modelFromExercise);
            for (int i = 0; i < modelExercises.size(); i++) {
                ContentValues contentValues = new ContentValues();
                ModelWorkoutList modelExercise = modelExercises.get(i);
                contentValues.put("duration", modelExercise.duration);
                contentValues.put("exercise_id", modelExercise.exercise_id);
                String wheres = "id=" + String.valueOf(idsExchange.get(i));
                database.update("tbl_workout_list", contentValues, wheres, null);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Rewrites the category's rows in place: the i-th row from getAllExerciseByMainCat gets the
     * main_cat_id, exercise_id and duration of subList's i-th item. subList needs at least as many
     * items as the category has rows, or get throws IndexOutOfBoundsException. For example, rows
     * 10, 11 and 12 holding A, B and C, with subList [C, A, B], end as 10=C, 11=A, 12=B.
     */
    public void swipeMultiWorkoutData(List<ModelExercise> subList, int cat) {
        List<ModelExercise> totalList = getAllExerciseByMainCat(cat);
        for (int i = 0; i < totalList.size(); i++) {
            ContentValues contentValues = new ContentValues();
            ModelExercise modelExercise = subList.get(i);
            Log.e("modeldatas===", "--" + modelExercise.id);
            contentValues.put("main_cat_id", modelExercise.main_cat_id);
            contentValues.put("exercise_id", modelExercise.exercise_id);
            contentValues.put("duration", modelExercise.duration);

            String wheres = "id=" + totalList.get(i).id;
            database.update(Utils.TBL_EXERCISE, contentValues, wheres, null);
        }
    }

    /**
     * Picks the current week: the week of the last completed row in SQLite's order (this list is
     * not sorted), moved on by one when that week has no incomplete rows and is below
     * Utils.TOTAL_WEEK. For example, completed weeks [1, 1, 2] give 2, or 3 if week 2 has no row
     * with iscomplete 0. No completed rows, or any exception, gives 1.
     */
    public Integer getLastCompleteWeek() {
        try {
            database = dataHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("SELECT weeks FROM tbl_days_data WHERE iscomplete=" + 1, null);
            List<Integer> integerList = new ArrayList<>();
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        integerList.add(cursor.getInt(cursor.getColumnIndex("weeks")));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            if (integerList.size() > 0) {
                int lastWeek = integerList.get(integerList.size() - 1);
                // An empty result here means every row of lastWeek is complete.
                Cursor cursor2 = database.rawQuery("SELECT weeks FROM tbl_days_data WHERE iscomplete=" + 0 + " AND weeks=" + lastWeek, null);
                if (cursor2.getCount() == 0) {
                    cursor2.close();
                    if (lastWeek < Utils.TOTAL_WEEK) {
                        return lastWeek + 1;
                    } else {
                        return lastWeek;
                    }
                } else {
                    cursor2.close();
                    return lastWeek;
                }


            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 1;
    }

    /**
     * Sorts the week's completed days and takes the largest, then advances one day only when all
     * of that day's rows are complete. For example, completed days [2, 1, 2] sort to [1, 2, 2];
     * day 2 with 3 of 3 rows done gives 3, and with 2 of 3 done gives 2. No completed day, or an
     * exception, returns 1.
     */
    public Integer getLastCompleteDayOfWeek(int week) {

        try {
            database = dataHelper.getWritableDatabase();
            Cursor cursor = database.rawQuery("SELECT * FROM tbl_days_data WHERE iscomplete=" + 1 + " AND weeks=" + week, null);
            List<Integer> integerList = new ArrayList<>();
            if (cursor.getCount() != 0) {
                if (cursor.moveToFirst()) {
                    do {
                        integerList.add(cursor.getInt(cursor.getColumnIndex("day")));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
            Collections.sort(integerList);
            if (integerList.size() > 0) {
                int lastDay = integerList.get(integerList.size() - 1);
                // Both counts rescan tbl_days_data for this week and day, and each reassigns the
                // database field on the way.
                int daycomplete = getAllCompleteDayCount(week, lastDay);
                int totaldaycomplete = getAllWeekWorkoutCount(week, lastDay);
                Log.e("totalworkout===", "--" + daycomplete + "--" + totaldaycomplete + "=" + lastDay + "--" + integerList.size());
                for (int i2 = 0; i2 < integerList.size(); i2++) {
                    Log.e("time===", "--" + integerList.get(i2));
                }
                // Both conditions must hold: a partly done day stays current, and a day at
                // Utils.TOTAL_WEEK_DAYS or above is returned unchanged.
                if (lastDay < Utils.TOTAL_WEEK_DAYS && daycomplete >= totaldaycomplete) {
                    Log.e("inday1==", "-true");
                    return lastDay + 1;
                } else {
                    return lastDay;
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 1;
    }

    /**
     * Reads one progress row by id. The table's weeks column fills the model's week field.
     */
    public ModelWeekData getWeekListById(int ids) {
        database = dataHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_days_data WHERE id=" + ids, null);
        ModelWeekData modelWeekData = new ModelWeekData();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    modelWeekData.id = cursor.getInt(cursor.getColumnIndex("id"));
                    modelWeekData.day = cursor.getInt(cursor.getColumnIndex("day"));
                    modelWeekData.iscomplete = cursor.getInt(cursor.getColumnIndex("iscomplete"));
                    modelWeekData.week = cursor.getInt(cursor.getColumnIndex("weeks"));
                    modelWeekData.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    modelWeekData.time = cursor.getString(cursor.getColumnIndex("time"));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return modelWeekData;
    }

    /**
     * Lists every progress row of one week and day, in SQLite's order.
     */
    public List<ModelWeekData> getAllWeekList(int week, int day) {
        database = dataHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_days_data WHERE weeks=" + week + " AND day=" + day, null);
        List<ModelWeekData> weekDataList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    ModelWeekData modelWeekData = new ModelWeekData();
                    modelWeekData.id = cursor.getInt(cursor.getColumnIndex("id"));
                    modelWeekData.day = cursor.getInt(cursor.getColumnIndex("day"));
                    modelWeekData.iscomplete = cursor.getInt(cursor.getColumnIndex("iscomplete"));
                    modelWeekData.week = cursor.getInt(cursor.getColumnIndex("weeks"));
                    modelWeekData.exercise_id = cursor.getInt(cursor.getColumnIndex("exercise_id"));
                    modelWeekData.time = cursor.getString(cursor.getColumnIndex("time"));
                    weekDataList.add(modelWeekData);
                } while (cursor.moveToNext());
            }
        }
        cursor.close();
        return weekDataList;
    }

    /**
     * Returns the distinct day numbers that have rows in the week, unsorted. An empty list means
     * the week has no rows.
     */
    public List<Integer> getNoOFDaysList(int week) {
        database = dataHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT DISTINCT day FROM tbl_days_data WHERE weeks=" + week, null);
        List<Integer> integerList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    integerList.add(cursor.getInt(cursor.getColumnIndex("day")));
                } while (cursor.moveToNext());
            }
        }
        cursor.close();

        return integerList;
    }

    /**
     * Returns the distinct week numbers present in tbl_days_data, in the order SQLite returns
     * them.
     */
    public List<Integer> getNoOFWeekList() {
        database = dataHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT DISTINCT weeks FROM tbl_days_data", null);
        List<Integer> integerList = new ArrayList<>();
        if (cursor.getCount() != 0) {
            if (cursor.moveToFirst()) {
                do {
                    Log.e("getweeeks==", "--" + cursor.getInt(cursor.getColumnIndex("weeks")));
                    integerList.add(cursor.getInt(cursor.getColumnIndex("weeks")));
                } while (cursor.moveToNext());
            }

        }
        cursor.close();
        return integerList;
    }

    /**
     * True when the count of complete rows equals the count of all rows for the day. A day with no
     * rows at all gives 0 == 0, so it counts as complete.
     */
    public boolean isDayComplete(int week, int Day) {
        int completeCount = getAllCompleteDayCount(week, Day);
        int allGet = getAllWeekWorkoutCount(week, Day);
        Log.e("getdatas===", "---" + completeCount + "==" + allGet);
        if (completeCount == allGet) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Counts the rows for one week and day from the cursor's row count alone.
     */
    public int getAllWeekWorkoutCount(int week, int days) {
        database = dataHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_days_data WHERE weeks=" + week + " AND day=" + days, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * Counts only rows flagged iscomplete=1, which is the flag setCompleteDay sets.
     */
    public int getAllCompleteDayCount(int week, int days) {
        database = dataHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM tbl_days_data WHERE weeks=" + week + " AND day=" + days + " AND iscomplete=1", null);
        int counts = cursor.getCount();
        cursor.close();
        return counts;
    }

    /**
     * Delegates to getLastCompleteDayOfWeek, with the same result and the same fallback of 1.
     */
    public Integer getLastCompleteDay(int week) {
        return getLastCompleteDayOfWeek(week);
    }

    /**
     * Writes to tbl_days_data under the "weeks" column that the readers here query. No iscomplete
     * value is set, so the row takes whatever default the table defines.
     */
    public void insertdayHistory(String date, int week, int day, int exercise_id) {
        // The date value is stored, though no method here reads it back.
        database = dataHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("date", date);
        contentValues.put("day", day);
        contentValues.put("exercise_id", exercise_id);
        contentValues.put("weeks", week);
        database.insert("tbl_days_data", null, contentValues);
    }

    /**
     * Marks one progress row complete by id. No method here sets the flag back to 0.
     */
    public void setCompleteDay(int id) {
        database = dataHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("iscomplete", 1);
        String s = "id=" + id;
        database.update("tbl_days_data", contentValues, s, null);
    }


}
