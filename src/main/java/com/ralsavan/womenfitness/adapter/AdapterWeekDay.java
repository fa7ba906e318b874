/*
 * Draws the day cells of one week in a grid, followed by a final trophy cell, and colours each
 * cell by the user's progress from DataManager counts that are queried again on every bind. Weeks
 * before the last completed week show every day as done and clickable. In the last completed week,
 * finished days show a check, and a day counts as current, showing its percent and taking clicks,
 * when the previous day is fully done or it is the first day with no progress; any other day shows
 * its number. Weeks after that show only day numbers. The list must end with one placeholder
 * entry, which becomes the trophy cell.
 */
package com.ralsavan.womenfitness.adapter;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.data.DataManager;

import java.util.List;

public class AdapterWeekDay extends RecyclerView.Adapter<AdapterWeekDay.MyViewHolder> {

    private Activity activity;
    private List<Integer> weekDataList;
    private DataManager dataManager;
    private clickInterface anInterface;
    /**
     * The week number this grid belongs to. It is fixed at construction and used in every count
     * query and click.
     */
    private int getWeek;

    AdapterWeekDay(int week, List<Integer> weekdatalist, Activity context) {
        this.weekDataList = weekdatalist;
        activity = context;
        getWeek = week;
        dataManager = DataManager.getInstance(activity);
    }

    public void setListeners(clickInterface listeners) {
        anInterface = listeners;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_week_day, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Hides the connector after the last cell and after index size/2 - 1. For an eight-entry
        // list these are 3 and 7, the ends of both rows in the four-column grid.
        if (position == (weekDataList.size() - 1) || position == ((weekDataList.size() / 2) - 1)) {
            holder.viewAfter.setVisibility(View.GONE);
        } else {
            holder.viewAfter.setVisibility(View.VISIBLE);
        }

        final Drawable completeDrawable = ContextCompat.getDrawable(activity, R.drawable.ic_done_complete);
        // Auto-mirroring flips the check drawable in right-to-left layouts.
        completeDrawable.setAutoMirrored(true);
        int lastWeek = dataManager.getLastCompleteWeek();
        int lastDay = dataManager.getLastCompleteDay(lastWeek);
        Log.e("days===", "--" + lastWeek + "---" + lastDay + "==" + getWeek);

        // The trophy cell never reads its own entry, which is the placeholder.
        if (position == (weekDataList.size() - 1)) {
            holder.relTrophy.setVisibility(View.VISIBLE);
            holder.relDay.setVisibility(View.GONE);

            holder.tvWeek.setText(String.valueOf(getWeek));

            // The trophy can only be won for a week before the last completed one, or for that
            // week once its last completed day equals Utils.TOTAL_WEEK_DAYS.
            if (getWeek < lastWeek || ((getWeek == lastWeek) && (lastDay == Utils.TOTAL_WEEK_DAYS))) {
                int completeDay = dataManager.getAllCompleteDayCount(getWeek, lastDay);
                int totalDays = dataManager.getAllWeekWorkoutCount(getWeek, lastDay);
                // Winner styling applies when the completed count reaches the workout count
                // queried with lastDay; otherwise the trophy keeps its layout defaults.
                if (completeDay >= (totalDays )) {
                    holder.tvWeek.setTextColor(ContextCompat.getColor(activity, R.color.colorPrimaryDark));
                    holder.imgChalllenge.setImageResource(R.drawable.ic_winner);
                    holder.view.setBackgroundResource(R.drawable.view_border_complete);
                }
            }
        } else {
            int completeDayCount = dataManager.getAllCompleteDayCount(getWeek, weekDataList.get(position));
            int totalDay = dataManager.getAllWeekWorkoutCount(getWeek, weekDataList.get(position));
            // Both stay 0 for the first cell, so the previous-day test below, 0 == 0, always holds
            // there.
            int completeDayPreCount = 0, totalDayPre = 0;
            if (position != 0) {
                completeDayPreCount = dataManager.getAllCompleteDayCount(getWeek, weekDataList.get(position - 1));
                totalDayPre = dataManager.getAllWeekWorkoutCount(getWeek, weekDataList.get(position - 1));
            }
            holder.relTrophy.setVisibility(View.GONE);
            holder.relDay.setVisibility(View.VISIBLE);

            int getLastCompleteDay = dataManager.getLastCompleteDay(getWeek);
            // Every day of an earlier week is drawn as done and clickable, with both connectors
            // coloured.
            if (getWeek < lastWeek) {
                holder.relDay.setBackground(completeDrawable);
                holder.tvDay.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (anInterface != null) {
                            anInterface.onDayClick(
                                    view, getWeek, weekDataList.get(position));
                        }
                    }
                });
                holder.viewAfter.setBackgroundResource(R.drawable.view_border_complete);
                holder.viewBefore.setBackgroundResource(R.drawable.view_border_complete);

            } else if (getWeek == lastWeek) {
                // A finished day in the current week gets a check but no click listener.
                if (completeDayCount == totalDay) {
                    holder.relDay.setBackground(completeDrawable);
                    holder.tvDay.setVisibility(View.GONE);
                    holder.viewAfter.setBackgroundResource(R.drawable.view_border_complete);
                } else if ((completeDayCount == 0) && position == 0 || completeDayPreCount == totalDayPre) {
                    int getCompleteDay = dataManager.getAllCompleteDayCount(getWeek, weekDataList.get(position));
                    int getTotalDay = dataManager.getAllWeekWorkoutCount(getWeek, weekDataList.get(position));
                    // Uses the same two counts as completeDayCount and totalDay, converted to a
                    // percentage by Utils.getPercent.
                    int progres = Utils.getPercent(getCompleteDay, getTotalDay);
                    holder.tvDay.setText(progres + "%");
                    holder.relDay.setBackgroundResource(R.drawable.round_border_current);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (anInterface != null) {
                                anInterface.onDayClick(
                                        view, getWeek, weekDataList.get(position));
                            }
                        }
                    });
                    holder.viewAfter.setBackgroundResource(R.drawable.view_border);
                } else {
                    holder.relDay.setBackgroundResource(R.drawable.round_border);
                    // mutate() gives this cell its own drawable state, so the grey filter does not
                    // tint other users of view_border.
                    Drawable view_border = ContextCompat.getDrawable(activity, R.drawable.view_border).mutate();
                    view_border.setColorFilter(ContextCompat.getColor(activity, R.color.txt_black_light), PorterDuff.Mode.SRC);
                    holder.viewAfter.setBackground(view_border);
                    holder.tvDay.setText(String.valueOf(weekDataList.get(position)));
                }
            } else {
                holder.relDay.setBackgroundResource(R.drawable.round_border);
                Drawable view_border = ContextCompat.getDrawable(activity, R.drawable.view_border).mutate();
                view_border.setColorFilter(ContextCompat.getColor(activity, R.color.txt_black_light), PorterDuff.Mode.SRC);
                holder.viewAfter.setBackground(view_border);
                holder.viewBefore.setBackground(view_border);
                holder.tvDay.setText(String.valueOf(weekDataList.get(position)));
            }
        }
    }

    public interface clickInterface {
        void onDayClick(View view, int week, int day);
    }

    @Override
    public int getItemCount() {
        return weekDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View view, viewAfter, viewBefore;
        RelativeLayout relTrophy, relDay;
        ImageView imgChalllenge;
        TextView tvDay, tvWeek;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgChalllenge = itemView.findViewById(R.id.imgChalllenge);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            tvDay = itemView.findViewById(R.id.tvDay);
            relTrophy = itemView.findViewById(R.id.relTrophy);
            relDay = itemView.findViewById(R.id.relDay);
            viewAfter = itemView.findViewById(R.id.viewAfter);
            view = itemView.findViewById(R.id.view);
            viewBefore = itemView.findViewById(R.id.viewBefore);

        }
    }
}
