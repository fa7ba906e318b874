/*
 * Shows a workout's exercises as rows that can be dragged into a new order. Each bind looks up the
 * exercise's name and GIF name through DataManager by exercise_id and shows the row's own
 * duration. The drag handle shows only while ActivityMultiWorkoutList.isShuffle is set. Pressing
 * the handle hands the row to OnStartDragListener, and the drag callbacks come back to onItemMove,
 * which reorders the backing list in place. getMultiList returns that same list, so the caller
 * reads the current order from it, and row taps go to the clickInterface set by setListeners with
 * the row's position.
 */
package com.ralsavan.womenfitness.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsavan.womenfitness.ActivityMultiWorkoutList;
import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.draghelper.ItemTouchHelperAdapter;
import com.ralsavan.womenfitness.draghelper.OnStartDragListener;
import com.ralsavan.womenfitness.model.ModelExercise;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;

import java.util.Collections;
import java.util.List;

public class AdapterMultiWorkoutList extends RecyclerView.Adapter<AdapterMultiWorkoutList.MyViewHolder> implements ItemTouchHelperAdapter {
    private clickInterface anInterface;
    private Activity activity;
    /**
     * Held by reference: onItemMove swaps entries in this list itself, and setMultiList replaces
     * it with the caller's list.
     */
    private List<ModelExercise> modelWorkoutLists;
    private DataManager dataManager;
    OnStartDragListener onStartDragListener;
    int cat_id;


    public AdapterMultiWorkoutList(Activity activity, List<ModelExercise> model, OnStartDragListener onStartDragListener, int mainIds) {

        this.onStartDragListener = onStartDragListener;
        this.activity = activity;
        this.modelWorkoutLists = model;
        dataManager = DataManager.getInstance(activity);
        cat_id = mainIds;
    }

    public void setListeners(clickInterface anInterface) {
        this.anInterface = anInterface;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Log.e("from_poss===", "--" + fromPosition + "--" + toPosition);

        // Exchanges only these two entries; for neighbours, e.g. 2 to 1 in [A,B,C] giving [A,C,B],
        // a swap is the same as moving one row, and notifyItemMoved lets the list move that row on
        // screen to match.
        Collections.swap(modelWorkoutLists, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }

    public interface clickInterface {
        void onRecItemClick(View v, int pos);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_workout_level, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // The database is opened only for this lookup and closed before any view work, so each
        // bind costs one detail query.
        dataManager.open();
        ModelExerciseDetail detail = dataManager.getExerciseDetail(modelWorkoutLists.get(position).exercise_id);
        dataManager.close();
        // An empty image name falls back to a bundled drawable; otherwise the GIF path is
        // ASSET_GIF_PATH + name + EXTENSION.
        if (!TextUtils.isEmpty(detail.exercise_img)) {

            Glide.with(activity).asGif().load(Utils.ASSET_GIF_PATH + detail.exercise_img + Utils.EXTENSION).into(holder.imgWorkoutExercise);

        } else {
            Glide.with(activity).asGif().load(R.drawable.abs_1).into(holder.imgWorkoutExercise);
        }
        holder.tvTitle.setText(detail.exercise_name);
        holder.tvTime.setText(modelWorkoutLists.get(position).duration);


        // Both branches set visibility because holders are recycled and would otherwise keep the
        // last row's handle state.
        if (ActivityMultiWorkoutList.isShuffle) {
            holder.imgSwap.setVisibility(View.VISIBLE);
        } else {
            holder.imgSwap.setVisibility(View.GONE);
        }

        holder.imgSwap.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    onStartDragListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so the view's normal handling still
                // runs; only ACTION_DOWN starts the drag.
                return false;
            }
        });
    }

    public List<ModelExercise> getMultiList() {
        return this.modelWorkoutLists;
    }

    public void setMultiList(List<ModelExercise> list) {
        this.modelWorkoutLists = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return modelWorkoutLists.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgSwap;
        ImageView imgWorkoutExercise;
        TextView tvTime;
        TextView tvTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            imgSwap = itemView.findViewById(R.id.imgSwap);
            imgWorkoutExercise = itemView.findViewById(R.id.imgWorkoutExercise);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (anInterface != null) {
                // getAdapterPosition reflects moves made by onItemMove and can be
                // RecyclerView.NO_POSITION while the row is being removed; the value is passed on
                // as is.
                anInterface.onRecItemClick(v, getAdapterPosition());
            }

        }
    }
}
