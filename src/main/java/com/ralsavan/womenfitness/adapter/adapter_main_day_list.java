/*
 * Lists one day's exercises in a RecyclerView using the same row layout as the workout list. For
 * each bound row it re-reads the week row and the exercise detail from DataManager by id, then
 * shows the exercise name, a time label and the exercise GIF. A tap re-reads the week row by id
 * and hands it to the listener along with the tapped position.
 */
package com.ralsavan.womenfitness.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;
import com.ralsavan.womenfitness.model.ModelWeekData;

import java.util.List;

public class adapter_main_day_list extends RecyclerView.Adapter<adapter_main_day_list.MyViewHolder> {

    private Activity activity;
    private clickInterface anInterface;
    private List<ModelWeekData> modelExerciseLists;
    private DataManager dataManager;

    public adapter_main_day_list(Activity activity, List<ModelWeekData> modelExerciseLists) {
        this.activity = activity;
        this.modelExerciseLists = modelExerciseLists;
        dataManager = DataManager.getInstance(activity);
    }

    public void setListeners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_workout_level, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.imgSwap.setVisibility(View.GONE);
        // The list items are used only for their ids; every value shown comes from the rows read
        // here.
        ModelWeekData modelExerciseList = dataManager.getWeekListById(modelExerciseLists.get(position).id);
        ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseDetailById(modelExerciseLists.get(position).exercise_id);

        // A time containing "x" is shown as written; any other time must be an integer string of
        // seconds, or parseInt throws NumberFormatException. For example "30" gives 30 * 1000 =
        // 30000 ms passed to convertMillisToHMmSs.
        if (modelExerciseList.time.contains("x")) {
            holder.tvExerciseDuration.setText(modelExerciseList.time);
        } else {
            int time = Integer.parseInt(modelExerciseList.time);
            holder.tvExerciseDuration.setText(Utils.convertMillisToHMmSs(time * 1000));
        }

        // Both real newline characters and the two-character sequence backslash-n become <br/>,
        // because HTML rendering would otherwise collapse them into spaces.
        holder.tvExerciseName.setText(Html.fromHtml(modelExerciseDetail.exercise_name.replace("\n", "<br/>").replace("\\n", "<br/>")));
        // Here Utils.EXTENSION is appended to the parsed Uri, where the other adapter appends it to
        // the path; both produce the load path string.
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_img))
            Glide.with(activity)
                    .asGif()
                    .load(Uri.parse(Utils.ASSET_GIF_PATH + modelExerciseDetail.exercise_img) + Utils.EXTENSION)
                    .into(holder.imgExercise);
        else
            Glide.with(activity)
                    .asGif()
                    .load(R.drawable.abs_1)
                    .into(holder.imgExercise);
    }

    @Override
    public int getItemCount() {
        return modelExerciseLists.size();
    }

    /**
     * Receives a tap with the view, its adapter position and the week row read at tap time.
     */
    public interface clickInterface {
        void onRecExerciseClick(View view, int position, ModelWeekData modelWorkoutList);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgExercise,
                imgSwap;
        TextView
                tvExerciseName,
                tvExerciseDuration;

        public MyViewHolder(View view) {
            super(view);

            imgExercise = view.findViewById(R.id.imgWorkoutExercise);
            tvExerciseName = view.findViewById(R.id.tvTitle);
            tvExerciseDuration = view.findViewById(R.id.tvTime);
            imgSwap = view.findViewById(R.id.imgSwap);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (anInterface != null) {
                // Reading the row at tap time gives the listener the current stored values rather
                // than those used when the row was bound.
                ModelWeekData weekData = dataManager.getWeekListById(modelExerciseLists.get(getAdapterPosition()).id);
                anInterface.onRecExerciseClick(v, getAdapterPosition(), weekData);
            }
        }
    }
}
