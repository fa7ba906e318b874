/*
 * Renders home tiles from ModelMultiListData. Each tile takes its background from btnBgImage and
 * its caption from title. It shows subImage on the right for even positions and on the left for
 * odd ones, hiding the other image view. Taps report the adapter position and the item to the
 * clickInterfaces listener.
 */
package com.ralsavan.womenfitness.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.model.ModelMultiListData;

import java.util.List;

public class AdapterHome extends RecyclerView.Adapter<AdapterHome.MyViewHolder> {

    private List<ModelMultiListData> modelMultiListData;
    private Activity context;
    private clickInterfaces interfaces;

    public AdapterHome(List<ModelMultiListData> modelMultiListData, Activity context) {
        this.modelMultiListData = modelMultiListData;
        this.context = context;
    }

    public void setListeners(clickInterfaces mListener) {
        interfaces = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_home, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // btnBgImage and subImage are drawable resource ids.
        holder.relWorkout.setBackgroundResource(modelMultiListData.get(position).btnBgImage);
        holder.tvWorkout.setText(modelMultiListData.get(position).title);

        // Even positions show the image on the right and odd ones on the left: 0 right, 1 left, 2
        // right. Both visibilities are set every time because holders are recycled, and a holder
        // reused from an odd row would otherwise keep its left image.
        if (position % 2 == 0) {
            holder.imgLeft.setVisibility(View.GONE);
            holder.imgRight.setVisibility(View.VISIBLE);
            holder.imgRight.setImageResource(modelMultiListData.get(position).subImage);

        } else {
            holder.imgLeft.setVisibility(View.VISIBLE);
            holder.imgRight.setVisibility(View.GONE);
            holder.imgLeft.setImageResource(modelMultiListData.get(position).subImage);
        }
    }

    @Override
    public int getItemCount() {
        return modelMultiListData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgRight, imgLeft;
        TextView tvWorkout;
        LinearLayout relWorkout;

        public MyViewHolder(View itemView) {
            super(itemView);

            imgRight = itemView.findViewById(R.id.imgRight);
            imgLeft = itemView.findViewById(R.id.imgLeft);

            tvWorkout = itemView.findViewById(R.id.tvWorkout);
            relWorkout = itemView.findViewById(R.id.relWorkout);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (interfaces != null) {
                // Hands over the item itself, so the listener needs no list lookup.
                interfaces.onRecItemClick(getAdapterPosition(), modelMultiListData.get(getAdapterPosition()));
            }
        }
    }

    /**
     * Set through setListeners; until then taps are ignored.
     */
    public interface clickInterfaces {
        void onRecItemClick(int position, ModelMultiListData item);
    }
}
