/*
 * Shows a workout's exercises as history rows, each with the exercise name, its GIF and a green or
 * red check. The constructor reads, once, the strings that manager.getAllHistoryExercise returns
 * for getDate. onBindViewHolder then fetches each row's ModelExerciseDetail from DataManager on
 * every bind, and marks the row green when its exercise_id, written as a string, is in that list.
 * Row taps go to clickInterface with the position and the row id.
 */
package com.ralsavan.womenfitness.adapter;

import android.content.Context;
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
import com.ralsavan.womenfitness.model.ModelWorkoutList;

import java.util.List;

public class AdapterHistory extends RecyclerView.Adapter<AdapterHistory.MyViewHolder> {

    private List<ModelWorkoutList> list;
    private Context context;
    /**
     * Each adapter holds its own listener, so the screen that set it is not kept after it closes.
     */
    private clickInterface interfaceObj;
    private DataManager manager;
    private List<String> historyList;

    public AdapterHistory(List<ModelWorkoutList> list, Context context, String getDate) {
        this.list = list;
        this.context = context;
        manager = DataManager.getInstance(context);
        // The list is read only here, so history saved later shows up only in a new adapter.
        manager.open();
        historyList = manager.getAllHistoryExercise(getDate);
        manager.close();
    }

    public void setListeners(clickInterface mListener) {
        interfaceObj = mListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_title;
        ImageView img_exercise, img_done;

        MyViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            img_exercise = itemView.findViewById(R.id.img_exercise);
            img_done = itemView.findViewById(R.id.img_done);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (interfaceObj != null) {
                // Passes both the current adapter position and the row's id.
                interfaceObj.onRecItemClick(getAdapterPosition(), list.get(getAdapterPosition()).id);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.history_item,
                parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Opens and closes the database around a single lookup on every bind.
        manager.open();
        ModelExerciseDetail exerciseDetail = manager.getExerciseDetail(list.get(position).exercise_id);
        manager.close();

        String title = exerciseDetail.exercise_name;

        // historyList holds strings, so the id is compared as text: id 5 matches "5" only.
        if (historyList.contains(String.valueOf(list.get(position).exercise_id))) {
            holder.img_done.setImageResource(R.drawable.ic_check_green);
        } else {
            holder.img_done.setImageResource(R.drawable.ic_check_red);

        }

        // String concatenation turns a null name into the text "null".
        holder.tv_title.setText(title + "");
        // A null or empty image name falls back to the bundled abs_1 drawable. Otherwise the GIF
        // path is built as ASSET_GIF_PATH, then the name, then EXTENSION.
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
            Glide.with(context).
                    asGif()
                    .load(Utils.ASSET_GIF_PATH + exerciseDetail.exercise_img + Utils.EXTENSION)
                    .into(holder.img_exercise);
        } else {
            Glide.with(context).
                    asGif()
                    .load(R.drawable.abs_1)
                    .into(holder.img_exercise);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface clickInterface {
        void onRecItemClick(int pos, int id);
    }

}
