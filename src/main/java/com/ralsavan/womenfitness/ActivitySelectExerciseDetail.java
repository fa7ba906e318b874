package com.ralsavan.womenfitness;

import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavan.womenfitness.model.ModelExercise;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a custom workout (Utils.SELECT_EDT_ID): its exercises in their saved order, each for its
 * duration, with the rest saved for each exercise after it.
 */
public class ActivitySelectExerciseDetail extends ActivityMultiWorkoutDetail {

    /**
     * The workout's exercise ids are kept as a JSON list, in the order the user saved.
     */
    @Override
    List<ModelExercise> getExercises() {
        // The list order is the play order. An id that appears twice plays its exercise twice.
        List<Integer> ids = new Gson().fromJson(dataManager.getDailyExerciseById(getWorkoutId()).exercise, new TypeToken<List<Integer>>() {
        }.getType());
        List<ModelExercise> exercises = new ArrayList<>();
        for (int i = 0; i < ids.size(); i++) {
            exercises.add(dataManager.getExerciseByIds(ids.get(i)));
        }
        return exercises;
    }

    /**
     * The rest comes after the exercise just finished, the one before pos. An exercise with no
     * rest saved for it rests as long as settings say.
     */
    @Override
    int getRestTime() {
        dataManager.open();
        // Rest is looked up by this workout and the exercise before pos. A null duration means no
        // rest was saved for it.
        String rest = dataManager.getRestByExercise(exerciseList.get(pos - 1).id, getWorkoutId()).duration;
        dataManager.close();
        // A saved duration that is not a number throws NumberFormatException here.
        return rest == null ? super.getRestTime() : Integer.parseInt(rest);
    }

    @Override
    Intent getBackIntent() {
        Intent intent = new Intent(getApplicationContext(), ActivitySelectedWorkoutList.class);
        intent.putExtra(Utils.SELECT_EDT_ID, getWorkoutId());
        return intent;
    }

    private int getWorkoutId() {
        // Returns 0 when the extra is missing.
        return getIntent().getIntExtra(Utils.SELECT_EDT_ID, 0);
    }
}
