/*
 * Shows a workout's exercises in a RecyclerView and lets rows be reordered by dragging. The
 * constructor loads, once, the exercise ids recorded in history for today's date. Each bind looks
 * up the exercise's image and name through DataManager, opening and closing it around the query,
 * and ticks rows whose exercise id is in that history list. A drag calls onItemMove, which swaps
 * the rows in the list, then on screen, then through DataManager. Row taps go to the listener
 * given to setListeners, if one is set.
 */
package com.ralsavan.womenfitness.adapter;

import android.app.Activity;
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
import com.ralsavan.womenfitness.draghelper.ItemTouchHelperAdapter;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;
import com.ralsavan.womenfitness.model.ModelWorkoutList;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AdapterWorkoutList extends RecyclerView.Adapter<AdapterWorkoutList.MyViewHolder> implements ItemTouchHelperAdapter {

    private Activity activity;
    private clickInterface anInterface;
    private List<ModelWorkoutList> modelWorkoutLists;
    private DataManager dataManager;
    /**
     * Exercise ids, as strings, found in history for the date on which the adapter was built; the
     * list is not reloaded later, so tick marks reflect only that snapshot.
     */
    private List<String> historyList;


    public AdapterWorkoutList(Activity activity, List<ModelWorkoutList> modelWorkoutLists) {
        this.activity = activity;
        this.modelWorkoutLists = modelWorkoutLists;
        Calendar cal = Calendar.getInstance();
        // The date key is formatted as day/month/four-digit year with Locale.US, so the digits
        // stay ASCII whatever the device locale; only history rows stored under this same text are
        // matched.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        dataManager = DataManager.getInstance(activity);
        dataManager.open();
        historyList = dataManager.getAllHistoryExercise(dateFormat.format(cal.getTime()));
        dataManager.close();
    }

    public void setListeners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(modelWorkoutLists, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        dataManager.open();
        // After the swap, each index holds the other item, so the ids passed are those of the two
        // moved rows in their new places; moving row 2 to row 3 passes first the id now at 2,
        // which was at 3.
        dataManager.swipeWorkoutData(modelWorkoutLists.get(fromPosition).id, modelWorkoutLists.get(toPosition).id);
        dataManager.close();
    }

    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(activity).inflate(R.layout.item_workout_level, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // DataManager is opened and closed around each single lookup, as in the constructor and
        // onItemMove.
        dataManager.open();
        ModelExerciseDetail modelExerciseDetail = dataManager.getExerciseDetail(modelWorkoutLists.get(position).exercise_id);
        dataManager.close();
        StringBuilder stringBuilder = new StringBuilder();
        // An exercise with no image name falls back to the bundled abs_1 drawable; otherwise the
        // path is ASSET_GIF_PATH, then the image name, then EXTENSION.
        if (!TextUtils.isEmpty(modelExerciseDetail.exercise_img)) {
            stringBuilder.append(Utils.ASSET_GIF_PATH);
            stringBuilder.append(modelExerciseDetail.exercise_img);
            stringBuilder.append(Utils.EXTENSION);
            Glide.with(activity)
                    .asGif()
                    .load(stringBuilder.toString())
                    .into(holder.imgWorkoutExercise);
        } else
            Glide.with(activity)
                    .asGif()
                    .load(R.drawable.abs_1)
                    .into(holder.imgWorkoutExercise);

        holder.tvTitle.setText(modelExerciseDetail.exercise_name);
        holder.tvTime.setText(modelWorkoutLists.get(position).duration);
        // History holds ids as strings, so the int id is converted before the check; exercise_id 7
        // matches the entry "7". A null list hides every tick.
        if (historyList != null && historyList.contains(String.valueOf(modelWorkoutLists.get(position).exercise_id))) {
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
        holder.imgSwap.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return modelWorkoutLists.size();
    }

    /**
     * Receives row taps with the tapped view and its adapter position.
     */
    public interface clickInterface {
        void onRecItemClick(View view, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgWorkoutExercise;
        TextView tvTime;
        TextView tvTitle;
        ImageView
                imgCheck,
                imgSwap;

        public MyViewHolder(View view) {
            super(view);

            imgWorkoutExercise = view.findViewById(R.id.imgWorkoutExercise);

            tvTime = view.findViewById(R.id.tvTime);

            tvTitle = view.findViewById(R.id.tvTitle);

            imgCheck = view.findViewById(R.id.imgCheck);
            imgSwap = view.findViewById(R.id.imgSwap);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps that arrive before setListeners is called are ignored.
            if (anInterface != null) {
                anInterface.onRecItemClick(v, getAdapterPosition());
            }
        }
    }
}
