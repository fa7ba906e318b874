/*
 * Paints a fixed-size strip of step cells for an exercise player. Each bind compares the cell's
 * position with current to pick a colour, parsing the colour strings of the workout model that pos
 * selects. Nothing in this class changes count or current after construction.
 */
package com.ralsavan.womenfitness.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.model.ModelMultiListData;

/**
 * The players' step indicator: one cell per exercise. Cells before current are done and drawn in
 * the workout's first colour, the current one in its second colour, the rest plain grey.
 */
public class AdapterStepProgress extends RecyclerView.Adapter<AdapterStepProgress.MyViewHolder> {

    private int count;
    private int current;
    private Activity activity;
    private ModelMultiListData modelMultiListData;

    public AdapterStepProgress(int count, Activity activity, int current, int pos) {
        this.count = count;
        this.activity = activity;
        this.current = current;
        modelMultiListData = Utils.getListByPos(pos, activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_step_progress, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // With count 5 and current 2, cells 0 and 1 take color1, cell 2 takes color2, and cells 3
        // and 4 take the grey resource; a colour string Color.parseColor cannot read throws
        // IllegalArgumentException during the bind.
        if (position < current) {
            holder.viewStep.setBackgroundColor(Color.parseColor(modelMultiListData.color1));
        } else if (position == current) {
            holder.viewStep.setBackgroundColor(Color.parseColor(modelMultiListData.color2));
        } else {
            holder.viewStep.setBackgroundColor(ContextCompat.getColor(activity, R.color.uncomplete_progress_color));
        }
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View viewStep;

        MyViewHolder(View itemView) {
            super(itemView);
            viewStep = itemView.findViewById(R.id.viewStep);
        }
    }
}
