/*
 * Shows the exercises already picked for a custom workout, given as a list of ModelExercise ids
 * held by reference. Each bind resolves an id to a ModelExercise and then to its detail for the
 * name and GIF, both within one open and close of the database. The remove icon reports the id to
 * the clickInterface set by setlisteners, and the adapter does not change the list itself.
 */
package com.ralsavan.womenfitness.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelExercise;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;

import java.util.List;

public class AdapterSelectedCustomWorkouts extends RecyclerView.Adapter<AdapterSelectedCustomWorkouts.MyViewHolder> {
    private clickInterface anInterface;
    /**
     * Ids of ModelExercise rows, not exercise_id values; row order and count follow this list.
     */
    private List<Integer> selectedIdsList;
    private Activity activity;
    private DataManager dataManager;

    public AdapterSelectedCustomWorkouts(List<Integer> selectedIds, Activity activity) {
        this.selectedIdsList = selectedIds;
        this.activity = activity;
        dataManager = DataManager.getInstance(activity);

    }


    public interface clickInterface {
        void onRecDeleteClick(View v, int id);
    }

    public void setlisteners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_selected_custom_exercise, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        dataManager.open();
        // Two lookups per bind: the stored row id gives the exercise, whose exercise_id then gives
        // its name and image.
        ModelExercise modelExercise = dataManager.getExerciseByIds(selectedIdsList.get(position));
        ModelExerciseDetail exerciseDetail = dataManager.getExerciseDetail(modelExercise.exercise_id);
        dataManager.close();
        holder.tv_title.setText(exerciseDetail.exercise_name);
        // An empty image name falls back to a bundled drawable instead of an asset GIF.
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {

            Glide.with(activity).asGif().load(Utils.ASSET_GIF_PATH + exerciseDetail.exercise_img + Utils.EXTENSION).into(holder.img_exercise);

        } else {
            Glide.with(activity).asGif().load(R.drawable.abs_1).into(holder.img_exercise);
        }
        holder.imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anInterface != null) {
                    // Sends the id at the position captured when this row was bound, not the
                    // position itself.
                    anInterface.onRecDeleteClick(v, selectedIdsList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return selectedIdsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_exercise, imgRemove;
        TextView tv_title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            imgRemove = itemView.findViewById(R.id.imgRemove);
        }
    }
}
