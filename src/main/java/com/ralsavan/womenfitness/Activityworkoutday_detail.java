package com.ralsavan.womenfitness;

import android.content.Intent;
import android.os.Bundle;

import com.ralsavan.womenfitness.model.ModelWeekData;
import com.ralsavan.womenfitness.model.ModelWorkoutList;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays one day of the 28-day plan (Utils.SEND_WEEK, Utils.SEND_DAY) from its first undone
 * exercise (Utils.SEND_POS, the count already done). Each plan row is marked complete as the player
 * moves past it, and the last one leads to the day's result screen.
 */
public class Activityworkoutday_detail extends ActivityWorkoutDetail {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The day number defaults to 1 when the extra is missing.
        tvTitles.setText(getResources().getString(R.string.day) + " " + getIntent().getIntExtra(Utils.SEND_DAY, 1));
    }

    /**
     * The day's plan rows as workout rows, keeping each row's id so it can be marked complete. A
     * day already done starts again from its first exercise.
     */
    @Override
    List<ModelWorkoutList> getExercises() {
        List<ModelWorkoutList> workoutLists = new ArrayList<>();
        List<ModelWeekData> weekData = dataManager.getAllWeekList(getIntent().getIntExtra(Utils.SEND_WEEK, 1), getIntent().getIntExtra(Utils.SEND_DAY, 1));
        for (int i = 0; i < weekData.size(); i++) {
            ModelWorkoutList modelWorkoutList = new ModelWorkoutList();
            // id is the plan row's own id, which setCompleteDay needs. The exercise is identified
            // separately by exercise_id.
            modelWorkoutList.id = weekData.get(i).id;
            modelWorkoutList.exercise_id = weekData.get(i).exercise_id;
            // The plan row's time is used as the exercise duration.
            modelWorkoutList.duration = weekData.get(i).time;
            workoutLists.add(modelWorkoutList);
        }
        int doneCount = getIntent().getIntExtra(Utils.SEND_POS, 0);
        // A done count at or above the row count means the day is finished, so play restarts at 0.
        // For example, 5 of 5 done starts at 0, while 2 of 5 done starts at the third exercise.
        pos = doneCount < workoutLists.size() ? doneCount : 0;
        return workoutLists;
    }

    /**
     * Whether done, skipped or timed out, the exercise being left is finished for the plan.
     */
    @Override
    public void setNextData(boolean isFromPause) {
        // The row is marked before super moves pos on, so the exercise being left is the one
        // marked.
        dataManager.setCompleteDay(exerciseList.get(pos).id);
        super.setNextData(isFromPause);
    }

    @Override
    Class<?> getResultScreen() {
        return ActivityResult_day.class;
    }

    @Override
    Intent getBackIntent() {
        Intent intent = new Intent(getApplicationContext(), Activity_main_day_list.class);
        intent.putExtra(Utils.SEND_WEEK, getIntent().getIntExtra(Utils.SEND_WEEK, 1));
        intent.putExtra(Utils.SEND_DAY, getIntent().getIntExtra(Utils.SEND_DAY, 1));
        return intent;
    }
}
