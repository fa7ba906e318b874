/*
 * Lists exercises a user can pick for the workout identified by workoutId, each row with a name, a
 * GIF, a checkbox and a rest value changed in steps of 5. Whether a row is picked is read from the
 * static ActivitySelectExercise.selectedIdslist, and picked rows show the rest stored in the
 * database for this workout. Checking a box sends onAddClick with the shown rest and unchecking
 * sends onDeleteClick; the adapter only reads the selection list and never changes it. The plus
 * and minus buttons change the shown rest and, for picked rows only, write it back through
 * updateWorkoutRestData before rebinding all rows. Taps on a row report the exercise's id, not its
 * position.
 */
package com.ralsavan.womenfitness.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsavan.womenfitness.ActivitySelectExercise;
import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelDailyExerciseRest;
import com.ralsavan.womenfitness.model.ModelExercise;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;

import java.util.List;

public class AdapterPagerCat extends RecyclerView.Adapter<AdapterPagerCat.MyViewHolder> {

    /**
     * Rows are keyed by ModelExercise.id in callbacks and in the selection list, while exercise_id
     * is used only to fetch the name and image.
     */
    private List<ModelExercise> exerciseList;
    private clickInterfaces clickListener;
    /**
     * Workout whose rest rows are read and updated; it is passed to every rest query.
     */
    private int workoutId;
    private DataManager dataManager;
    private Context context;


    public AdapterPagerCat(List<ModelExercise> exerciseList, Context ctx, int workoutIds) {
        this.exerciseList = exerciseList;
        this.workoutId = workoutIds;
        this.context = ctx;
        dataManager = DataManager.getInstance(context);
    }

    public interface clickInterfaces {
        void onItemClick(View v, int id);

        void onAddClick(View v, int id, int rest);

        void onDeleteClick(View v, int id);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cat_pager_select, viewGroup, false);
        return new MyViewHolder(view);
    }

    public void setListeners(clickInterfaces listeners) {
        this.clickListener = listeners;
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int position) {
        dataManager.open();
        ModelExerciseDetail exerciseDetail = dataManager.getExerciseDetail(exerciseList.get(position).exercise_id);
        dataManager.close();
        myViewHolder.tv_name.setText(exerciseDetail.exercise_name);
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
            Glide.with(context).asGif().load(Utils.ASSET_GIF_PATH + exerciseDetail.exercise_img + Utils.EXTENSION).into(myViewHolder.img_exercise);
        } else {
            Glide.with(context).asGif().load(R.drawable.abs_1).into(myViewHolder.img_exercise);
        }

        // Runs after the click has toggled the box, so isChecked is the new state. A checked box
        // sends onAddClick with the shown rest, e.g. "30" gives 30; empty text, 0 or less, or text
        // that is not a number sends nothing.
        myViewHolder.checkExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (myViewHolder.checkExercise.isChecked()) {
                        if (clickListener != null) {
                            if (!TextUtils.isEmpty(myViewHolder.tv_duration.getText().toString())) {
                                int times = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                                if (times > 0) {
                                    clickListener.onAddClick(myViewHolder.itemView, exerciseList.get(position).id, times);
                                }

                            }
                        }
                    } else {
                        if (clickListener != null) {
                            clickListener.onDeleteClick(myViewHolder.itemView, exerciseList.get(position).id);
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        });

        myViewHolder.btnAddRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds 5 to the shown value, e.g. 15 becomes 20; for an unpicked row only the text
                // changes, and checking the box later sends that value with onAddClick.
                int rest = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                rest = rest + 5;
                myViewHolder.tv_duration.setText(String.valueOf(rest));
                if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
                    dataManager.open();
                    dataManager.updateWorkoutRestData(rest, exerciseList.get(position).id, workoutId);

                    dataManager.close();
                    // Rebinding every row re-reads the stored rest for picked rows, so the text
                    // matches what was saved.
                    notifyDataSetChanged();

                }
            }
        });

        myViewHolder.btnRemoveRest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int rest = Integer.parseInt(myViewHolder.tv_duration.getText().toString());
                // Lowers only above 5: 10 becomes 5, while 5 stays 5, and in that case nothing is
                // saved or rebound.
                if (rest > 5) {
                    rest = rest - 5;
                    myViewHolder.tv_duration.setText(String.valueOf(rest));
                    if (ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
                        dataManager.open();
                        dataManager.updateWorkoutRestData(rest, exerciseList.get(position).id, workoutId);
                        dataManager.close();
                        notifyDataSetChanged();
                    }
                }
            }
        });

        // Listeners are set before this state; setChecked does not call the OnClickListener, so
        // binding never sends add or delete callbacks.
        if (ActivitySelectExercise.selectedIdslist != null && ActivitySelectExercise.selectedIdslist.contains(exerciseList.get(position).id)) {
            dataManager.open();
            ModelDailyExerciseRest restData = dataManager.getRestByExercise(exerciseList.get(position).id, workoutId);
            dataManager.close();
            // Shows the stored duration for this exercise in this workout, the value the plus and
            // minus buttons update.
            myViewHolder.tv_duration.setText(restData.duration);
            myViewHolder.checkExercise.setChecked(true);
        } else {
            // A recycled view may still show another row's rest, so the layout's default is set.
            myViewHolder.tv_duration.setText(R.string.default_rest);
            myViewHolder.checkExercise.setChecked(false);
        }


    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name, tv_duration;
        CheckBox checkExercise;
        ImageView img_exercise, btnAddRest, btnRemoveRest;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            checkExercise = itemView.findViewById(R.id.checkExercise);
            btnAddRest = itemView.findViewById(R.id.btnAddRest);
            btnRemoveRest = itemView.findViewById(R.id.btnRemoveRest);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // Reports the exercise's id from the current adapter position, unlike the
                // bind-time listeners, which use the position captured when the row was bound.
                clickListener.onItemClick(v, exerciseList.get(getAdapterPosition()).id);
            }
        }
    }
}
