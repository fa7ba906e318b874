/*
 * Binds ModelDailyExercise rows to item_daily_workout cards in a RecyclerView. Each card shows the
 * first character of the title, a numbered title, an exercise count parsed from a JSON integer
 * list, and the description rendered as HTML. Taps on the whole card and on the more_opt icon go
 * through the optionClick listener given to setListeners, and each passes the row's id rather than
 * its position. The constructor keeps the caller's list reference, so later changes to that list
 * show only after the adapter is notified.
 */
package com.ralsavan.womenfitness.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.model.ModelDailyExercise;

import java.util.ArrayList;
import java.util.List;

public class AdapterDailyWorkoutsList extends RecyclerView.Adapter<AdapterDailyWorkoutsList.MyViewHolder> {

    private List<ModelDailyExercise> arrayList;
    private Context context;
    private optionClick clickListener;

    public AdapterDailyWorkoutsList(List<ModelDailyExercise> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    public void setListeners(optionClick mListener) {
        clickListener = mListener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_daily_workout, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        try {

            // An empty title throws StringIndexOutOfBoundsException, which neither catch below
            // handles.
            Character ch = arrayList.get(position).title.charAt(0);

            holder.tv_no.setText(String.valueOf(ch));
            // The number is 1-based: position 0 shows 1 after the R.string.workout text.
            holder.tv_title.setText(context.getResources().getString(R.string.workout) + (position + 1) + " : " + arrayList.get(position).title);
            if (arrayList.get(position).exercise != null) {
                Gson gson = new Gson();
                List<Integer> exerciseList = new ArrayList<>();
                // A JSON array such as [3,7,12] gives a count of 3. Malformed JSON jumps to the
                // catch and skips the rest of this setup, so a recycled holder keeps its earlier
                // icons and description.
                exerciseList = gson.fromJson(arrayList.get(position).exercise, new TypeToken<List<Integer>>() {
                }.getType());
                holder.tv_exercise_counts.setText(exerciseList.size() + " " + context.getResources().getString(R.string.exercise));
            } else {
                // A null exercise field shows a count of zero instead of being parsed.
                holder.tv_exercise_counts.setText("0 " + context.getResources().getString(R.string.exercise));
            }

            holder.tv_exercise_counts.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_dumbell), null, null, null);
            holder.tv_desc.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp), null, null, null);
            holder.tv_desc.setCompoundDrawablePadding(15);
            holder.tv_exercise_counts.setCompoundDrawablePadding(15);

            holder.tv_desc.setText(Html.fromHtml(arrayList.get(position).description));

            // The null check lets taps pass silently until setListeners is called, and the
            // listener reports the row's id, not its position.
            holder.more_opt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (clickListener != null) {
                        clickListener.onOptionClick(v, arrayList.get(position).id);
                    }

                }
            });

        } catch (Resources.NotFoundException e) {
            // Missing resources or bad JSON are only logged, and the row stays partly bound.
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }


    /**
     * Whole-card taps look up the row through getAdapterPosition at the moment of the tap.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tv_no, tv_title, tv_rest, tv_exercise_counts, tv_desc;
        ImageView more_opt;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_no = itemView.findViewById(R.id.tv_no);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_rest = itemView.findViewById(R.id.tv_rest);
            tv_exercise_counts = itemView.findViewById(R.id.tv_exercise_counts);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            more_opt = itemView.findViewById(R.id.more_opt);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (clickListener != null) {
                clickListener.onRecItemClick(v, arrayList.get(getAdapterPosition()).id);
            }
        }
    }

    /**
     * onRecItemClick is for a tap on the card and onOptionClick for the more_opt icon; both
     * receive the ModelDailyExercise id.
     */
    public interface optionClick {
        void onRecItemClick(View v, int dailyId);

        void onOptionClick(View v, int dailyId);
    }
}
