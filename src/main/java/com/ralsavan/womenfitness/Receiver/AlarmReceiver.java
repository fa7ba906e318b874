/*
 * Handles the alarm broadcast: loads the stored reminders through DataManager, and for each
 * enabled reminder whose repeat days include today's weekday name and whose time equals the
 * current time formatted by Utils.simpleDateFormat, shows a notification. Afterwards it always
 * asks NotificationScheduler to set the next reminder, whether or not anything matched.
 */
package com.ralsavan.womenfitness.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ReminderModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class AlarmReceiver extends BroadcastReceiver {

    DataManager manager;

    List<ReminderModel> arrayList = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {

        manager = DataManager.getInstance(context);

        // The whole list is read between open and close, so the loop below works only on memory.
        manager.open();
        arrayList = manager.getReminderDataAlarm();
        manager.close();

        Log.e("kdglkdfgl", "==" + arrayList.size());
        for (int j = 0; j < arrayList.size(); j++) {

            Log.e("kdglkdfgl", "==0000");
            // The null check comes first so a reminder with no flag is skipped; only the exact
            // string "1" counts as enabled.
            if (arrayList.get(j).ison != null && arrayList.get(j).ison.equals("1")) {

                Log.e("kdglkdfgl", "==11111");

                Calendar c = Calendar.getInstance();
                // Locale.ENGLISH keeps the "EE" name, such as "Mon", the same whatever the device
                // language.
                SimpleDateFormat df = new SimpleDateFormat("EE", Locale.ENGLISH);
                String dayName = df.format(c.getTime());

                ArrayList repeatDay = new Gson().fromJson(arrayList.get(j).repeat, ArrayList.class);

                for (int i = 0; i < repeatDay.size(); i++) {

                    Log.e("kdglkdfgl", "==2222");
                    String formattedTime = Utils.simpleDateFormat.format(c.getTime());
                    // A day listed twice in repeat shows the notification twice for the same
                    // reminder.
                    if (repeatDay.get(i).equals(dayName) && arrayList.get(j).time.equals(formattedTime)) {
                        NotificationScheduler.showNotification(context);
                    }

                }

            }

        }
        // Runs after every broadcast, even when no reminder matched.
        NotificationScheduler.setReminder(context);
    }

}
