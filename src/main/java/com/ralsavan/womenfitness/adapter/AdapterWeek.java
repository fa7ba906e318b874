/*
 * Lists a program's weeks as rows, each with a progress header and a nested grid of day cells
 * built by AdapterWeekDay. weekDataList holds week numbers, and each bind asks the shared
 * DataManager for the last completed week and for the number of completed days in this week. Weeks
 * up to and including the last completed week are drawn as reached, with a completed-day counter;
 * later weeks are greyed out. Taps on day cells are passed up from the nested adapter to this
 * adapter's clickInterface.
 */
package com.ralsavan.womenfitness.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.data.DataManager;

import java.util.List;

public class AdapterWeek extends RecyclerView.Adapter<AdapterWeek.MyViewHolder> {

    private Activity activity;
    /**
     * Holds week numbers, not indexes: the entry at a position is the week drawn in that row.
     */
    private List<Integer> weekDataList;
    private DataManager dataManager;
    /**
     * Read at tap time inside the nested listener, so setListeners may be called before or after
     * the rows are bound.
     */
    private clickInterface anInterface;

    public AdapterWeek(List<Integer> weekdatalist, Activity activity) {
        this.weekDataList = weekdatalist;
        Log.e("weekdatalist===", "--" + weekDataList.size());
        this.activity = activity;
        dataManager = DataManager.getInstance(activity);
    }

    public void setListeners(clickInterface listeners) {
        anInterface = listeners;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_week, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        int getWeek = weekDataList.get(position);

        // Both counts are queried on every bind, so the rows reflect the database as it is when
        // each row appears.
        int completeDayCount = dataManager.getLastCompleteDayOfWeek(getWeek);
        int lastWeek = dataManager.getLastCompleteWeek();
        Log.e("lastweek===", "--" + lastWeek + "---" + getWeek);
        // Equivalent to getWeek <= lastWeek. For example, with lastWeek 2, weeks 1 and 2 get the
        // complete styling and week 3 does not.
        if (getWeek < lastWeek || getWeek == lastWeek) {
            holder.imgProgress.setBackgroundResource(R.drawable.bg_complete_week);
            holder.progressView.setBackgroundColor(activity.getResources().getColor(R.color.complete_progress_color));
            holder.tvWeek.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            holder.lnrTv.setVisibility(View.VISIBLE);
            holder.tvCurrentDays.setText(String.valueOf(completeDayCount));
            // Together with tvCurrentDays this reads as the completed count over
            // Utils.TOTAL_WEEK_DAYS, for example "3" and "/" plus that constant.
            holder.tvTotalDays.setText("/" + Utils.TOTAL_WEEK_DAYS);
        } else {
            holder.imgProgress.setBackgroundResource(R.drawable.bg_uncomplete_week);
            holder.progressView.setBackgroundColor(activity.getResources().getColor(R.color.uncomplete_progress_color));
            holder.tvWeek.setTextColor(activity.getResources().getColor(R.color.uncomplete_progress_color));
            // GONE removes the counter from the layout entirely for weeks not yet reached.
            holder.lnrTv.setVisibility(View.GONE);
        }

        holder.tvWeek.setText(activity.getResources().getString(R.string.week) + " " + String.valueOf(weekDataList.get(position)));

        // The connector under the final week is hidden, and shown again for any other week.
        if (position == (weekDataList.size() - 1)) {
            holder.progressView.setVisibility(View.INVISIBLE);
        } else {
            holder.progressView.setVisibility(View.VISIBLE);
        }

         List<Integer> weekDays = dataManager.getNoOFDaysList(getWeek);
        // The appended null becomes the last item of the nested grid, which AdapterWeekDay draws
        // as the trophy cell and never reads as a day. The list returned by getNoOFDaysList must
        // therefore accept add.
        weekDays.add(null);
        // A new nested adapter is created on every bind, so each grid always shows the week
        // currently bound to this holder.
        final AdapterWeekDay adapterWeekDay = new AdapterWeekDay(getWeek, weekDays, activity);
        // Four columns; AdapterWeekDay hides its connectors to match this width.
        holder.recWeekDays.setLayoutManager(new GridLayoutManager(activity.getApplicationContext(), 4));
        holder.recWeekDays.setAdapter(adapterWeekDay);
        adapterWeekDay.setListeners(new AdapterWeekDay.clickInterface() {
            @Override
            public void onDayClick(View view, int week, int day) {
                if (anInterface != null) {
                    anInterface.onWeekDayClick(view, week, day);
                }
            }
        });


    }

    public interface clickInterface {
        void onWeekDayClick(View view, int week, int day);
    }

    @Override
    public int getItemCount() {
        return weekDataList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        View progressView;
        ImageView imgProgress;
        TextView tvWeek;
        TextView tvCurrentDays, tvTotalDays;
        RecyclerView recWeekDays;
        LinearLayout lnrTv;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgProgress = itemView.findViewById(R.id.imgProgress);
            lnrTv = itemView.findViewById(R.id.lnrTv);
            tvWeek = itemView.findViewById(R.id.tvWeek);
            tvTotalDays = itemView.findViewById(R.id.tvTotalDays);
            tvCurrentDays = itemView.findViewById(R.id.tvCurrentDays);
            progressView = itemView.findViewById(R.id.progressView);
            recWeekDays = itemView.findViewById(R.id.recWeekDays);

        }
    }
}
