/*
 * Keeps reminders in storage through DataManager, each with a formatted time, a JSON list of day
 * names and an on flag of "1" or "0". Adding runs in two steps: the time picker passes its
 * formatted time into the day dialog, and only the day dialog's OK writes a row. Every write opens
 * the manager, writes, closes it and then calls reminderChanged, which reloads the
 * reminderModelList that the inner adapter reads on each bind and hands the alarm to
 * NotificationScheduler.
 */
package com.ralsavan.womenfitness;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralsavan.womenfitness.Receiver.NotificationScheduler;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ReminderModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Lists the reminders and adds (a time, then the days it repeats on), switches and deletes them;
 * after each change the alarm is set again for the next reminder's time.
 */
public class ActivityReminder extends AppCompatActivity {

    /**
     * Used by NotificationScheduler as the request code of both the alarm broadcast and the
     * notification's tap intent, so each call there replaces or cancels the same pending alarm.
     */
    public static final int DAILY_REMINDER_REQUEST_CODE = 100;

    Toolbar toolbar;
    RecyclerView rec_reminder;
    DataManager manager;
    /**
     * Replaced, not edited in place, by setReminderList; the adapter reads this field for every
     * bind and for its count.
     */
    List<ReminderModel> reminderModelList = new ArrayList<>();
    AdapterReminder adapterReminder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        manager = DataManager.getInstance(getApplicationContext());
        // init has to come first: it finds rec_reminder, which the next lines configure.
        init();

        adapterReminder = new AdapterReminder();
        rec_reminder.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        rec_reminder.setAdapter(adapterReminder);
        setReminderList();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar above has just installed the toolbar, so the action bar is expected
        // to exist here.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.reminder));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rec_reminder = findViewById(R.id.rec_reminder);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.actionAdd) {
            showTimeDialog();
            // Returning true marks the add action handled, so it goes no further.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setReminderList() {
        manager.open();
        // The fresh list must be in the field before notifyDataSetChanged, since the adapter
        // counts and binds from it.
        reminderModelList = manager.getReminderData(ActivityReminder.this);
        manager.close();
        adapterReminder.notifyDataSetChanged();
    }

    /**
     * Shows the list as stored now and sets the alarm for the reminders that are on.
     */
    private void reminderChanged() {
        setReminderList();
        // Called only after the manager has been closed from the write, since both this reload and
        // setReminder open it again themselves.
        NotificationScheduler.setReminder(getApplicationContext());
    }

    private void showTimeDialog() {
        Calendar calendar = Calendar.getInstance();
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Today's date with the picked hour and minute; only the formatted string goes on
                // to the day dialog.
                Calendar time = Calendar.getInstance();
                time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                time.set(Calendar.MINUTE, minute);
                showDayDialog(Utils.simpleDateFormat.format(time.getTime()));
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false);
        timePickerDialog.show();
    }

    /**
     * The days are the English short names ("Sun" to "Sat") that AlarmReceiver compares with
     * today's name, stored as a JSON array such as ["Mon","Wed"].
     */
    private void showDayDialog(final String time) {
        String[] weekdays = new DateFormatSymbols(Locale.ENGLISH).getShortWeekdays();
        // getShortWeekdays is indexed by Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
        final String[] days = Arrays.copyOfRange(weekdays, Calendar.SUNDAY, Calendar.SATURDAY + 1);
        // All days start unticked; the listener below keeps this array in step with the ticks, and
        // OK reads it.
        final boolean[] checkedDays = new boolean[days.length];

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.repeat));
        builder.setMultiChoiceItems(days, checkedDays, new DialogInterface.OnMultiChoiceClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checkedDays[which] = isChecked;
            }
        });
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                List<String> repeatDays = new ArrayList<>();
                // Walking the array keeps the stored list in week order whatever order the user
                // ticked in; ticking Wed then Mon saves ["Mon","Wed"].
                for (int i = 0; i < days.length; i++) {
                    if (checkedDays[i]) {
                        repeatDays.add(days[i]);
                    }
                }
                if (repeatDays.size() == 0) {
                    Toast.makeText(ActivityReminder.this, getResources().getString(R.string.choose_day), Toast.LENGTH_SHORT).show();
                    // The button still closes the dialog, so nothing is saved and the user starts
                    // again from the add action.
                    return;
                }
                manager.open();
                // A new reminder is stored switched on, so reminderChanged includes it in the next
                // alarm.
                manager.insertReminder(time, new Gson().toJson(repeatDays), true);
                manager.close();
                reminderChanged();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.show();
    }

    /**
     * One row per reminder: its time, its days, a switch that turns it on or off and a delete icon.
     */
    class AdapterReminder extends RecyclerView.Adapter<AdapterReminder.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reminder, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final ReminderModel reminderModel = reminderModelList.get(position);
            holder.tv_time.setText(reminderModel.time);
            // The stored JSON is read back into day names for display; ["Mon","Wed"] shows as
            // "Mon, Wed".
            List<String> repeatDays = new Gson().fromJson(reminderModel.repeat, new TypeToken<List<String>>() {
            }.getType());
            holder.tv_repeat.setText(TextUtils.join(", ", repeatDays));

            // The listener is removed first, so setting the stored state on a reused row does not
            // count as the user switching it.
            holder.switch_reminder.setOnCheckedChangeListener(null);
            // Any stored value other than "1" shows the switch off.
            holder.switch_reminder.setChecked("1".equals(reminderModel.ison));
            holder.switch_reminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    manager.open();
                    // reminderModel is the row captured at bind time, so the id written is the one
                    // this switch shows.
                    manager.updateIsON(reminderModel.id, isChecked ? "1" : "0");
                    manager.close();
                    reminderChanged();
                }
            });

            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manager.open();
                    manager.deleteReminder(reminderModel.id);
                    manager.close();
                    // reminderChanged reloads the whole list from storage, so the deleted row
                    // disappears and later rows shift up.
                    reminderChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return reminderModelList.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            TextView tv_time, tv_repeat;
            SwitchCompat switch_reminder;
            ImageView img_delete;

            MyViewHolder(View view) {
                super(view);
                tv_time = view.findViewById(R.id.tv_time);
                tv_repeat = view.findViewById(R.id.tv_repeat);
                switch_reminder = view.findViewById(R.id.switch_reminder);
                img_delete = view.findViewById(R.id.img_delete);
            }
        }
    }
}
