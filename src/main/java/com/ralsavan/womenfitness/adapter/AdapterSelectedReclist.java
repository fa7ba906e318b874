/*
 * Shows a workout's exercises as a list that can be reordered by dragging, each row with its rest
 * time, name, HTML description and an animated GIF. Two parallel lists are read by position:
 * exerciseList gives the exercise id for the detail lookup, and integerList gives the rest-lookup
 * key and the id reported on clicks. Every bind opens the shared DataManager, reads both rows and
 * closes it again. Drag moves arrive through onItemMove, which reorders both lists and saves the
 * new order. Clicks go to an optional clickInterface: a row tap asks for a dialog, and the more
 * icon reports the item.
 */
package com.ralsavan.womenfitness.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.draghelper.ItemTouchHelperAdapter;
import com.ralsavan.womenfitness.draghelper.OnStartDragListener;
import com.ralsavan.womenfitness.model.ModelDailyExerciseRest;
import com.ralsavan.womenfitness.model.ModelExercise;
import com.ralsavan.womenfitness.model.ModelExerciseDetail;

import java.util.Collections;
import java.util.List;

public class AdapterSelectedReclist extends RecyclerView.Adapter<AdapterSelectedReclist.MyViewHolder> implements ItemTouchHelperAdapter {

    private List<ModelExercise> exerciseList;
    /**
     * Parallel to exerciseList: index i here belongs to the exercise at index i there, so it must
     * be at least as long, or onBindViewHolder throws on integerList.get(position).
     */
    private List<Integer> integerList;
    private Context context;
    private OnStartDragListener mDragStartListener;
    /**
     * Stays null until setListeners is called, and both click handlers check for null, so earlier
     * taps do nothing.
     */
    private clickInterface anInterface;
    private DataManager manager;
    /**
     * Keys both the rest lookup in onBindViewHolder and the order saved in onItemMove.
     */
    private int workoutId;

    /**
     * Both lists are stored by reference, so the swaps in onItemMove also reorder the caller's
     * lists.
     */
    public AdapterSelectedReclist(List<ModelExercise> exerciseList, List<Integer> paramList, int workoutId, Context context, OnStartDragListener dragListener) {
        this.exerciseList = exerciseList;
        this.integerList = paramList;
        this.context = context;
        this.workoutId = workoutId;
        this.mDragStartListener = dragListener;
        manager = DataManager.getInstance(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_rec_list, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // Both lookups must run between open and close; the returned model objects are still used
        // after close.
        manager.open();
        // Rest lookup is keyed by the integerList entry at this position plus workoutId, not by the
        // exercise id, so integerList decides which rest row each item shows.
        final ModelDailyExerciseRest exerciseRest = manager.getRestByExercise( integerList.get(position),workoutId);
        ModelExerciseDetail exerciseDetail = manager.getExerciseDetail(exerciseList.get(position).exercise_id);
        manager.close();

        // Shows the duration followed by the localized seconds label, for example a duration of 30
        // gives "30 " plus that label.
        myViewHolder.tv_rest_time.setText(exerciseRest.duration + " " + context.getResources().getString(R.string.sec));
        myViewHolder.tv_exercise.setText(exerciseDetail.exercise_name);
        myViewHolder.tv_des.setText(Html.fromHtml(exerciseDetail.exercise_detail));

        // TextUtils.isEmpty is true for null and for "", so a missing image name falls back to the
        // bundled abs_1 drawable instead of building an asset path.
        if (!TextUtils.isEmpty(exerciseDetail.exercise_img)) {
            Glide.with(context)
                    .asGif()
                    .load(Utils.ASSET_GIF_PATH + exerciseDetail.exercise_img + Utils.EXTENSION)
                    .into(myViewHolder.img_exercise);

        } else {

            Glide.with(context).asGif().load(R.drawable.abs_1).into(myViewHolder.img_exercise);

        }
        // Icons and padding are set again on every bind because the holder is recycled.
        myViewHolder.tv_rest_time.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_access_time), null, null, null);
        myViewHolder.tv_des.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp), null, null, null);
        myViewHolder.tv_rest_time.setCompoundDrawablePadding(15);
        myViewHolder.tv_des.setCompoundDrawablePadding(15);


        // A drag calls only notifyItemMoved, not a rebind, so the row's current position is read
        // at click time.
        myViewHolder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (anInterface != null) {
                    // Reports the integerList value, not the exercise id, together with the id of
                    // the rest row captured when this row was bound.
                    anInterface.onRecItemClick(view, integerList.get(myViewHolder.getAdapterPosition()),exerciseRest.id);
                }
            }
        });


    }

    /**
     * onDialogShow receives the adapter position of a tapped row; onRecItemClick receives an
     * integerList value and a rest row id.
     */
    public interface clickInterface {
        void onDialogShow(View view, int position);
        void onRecItemClick(View view, int paramExerciseId, int restId);
    }

    public void setListeners(clickInterface listeners) {
        anInterface = listeners;
    }

    @Override
    public int getItemCount() {
        // The row count follows exerciseList only.
        return exerciseList.size();
    }


    /**
     * Swaps both parallel lists before notifying, so the adapter and its data never disagree. The
     * new integerList order is then written back under workoutId on every single step of a drag.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        Collections.swap(exerciseList, fromPosition, toPosition);
        Collections.swap(integerList, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        manager.open();
        manager.swipeExerciseData(workoutId,integerList);
        manager.close();
    }

    @Override
    public void onItemDismiss(int position) {

    }

    /**
     * The holder listens for taps on the whole row; the more icon gets its own listener in
     * onBindViewHolder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView img_exercise, img_more;
        TextView tv_exercise, tv_rest_time, tv_des;

        public MyViewHolder(View view) {
            super(view);
            img_exercise = (ImageView) view.findViewById(R.id.img_exercise);
            img_more = (ImageView) view.findViewById(R.id.img_more);
            tv_exercise = (TextView) view.findViewById(R.id.tv_exercise);
            tv_rest_time = (TextView) view.findViewById(R.id.tv_rest_time);
            tv_des = (TextView) view.findViewById(R.id.tv_des);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (anInterface != null) {
                // Reads the position at tap time, so a row moved by a drag reports where it is
                // now.
                anInterface.onDialogShow(view, getAdapterPosition());
            }
        }
    }


}
