package com.ralsavan.womenfitness.Receiver;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.ralsavan.womenfitness.ActivityHome;
import com.ralsavan.womenfitness.ActivityReminder;
import com.ralsavan.womenfitness.R;
import com.ralsavan.womenfitness.Utils;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ReminderModel;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;

/**
 * Posts the app's notifications and sets the one daily alarm that wakes AlarmReceiver at the next
 * reminder's time.
 */
public class NotificationScheduler {

    /**
     * On Android O and above, the channel has to exist before notify(). Fixed notification id 1
     * means a later notification replaces the earlier one. The pending intent is one-shot and
     * immutable and opens intent.
     */
    public static void showNotification(Context context, Intent intent, String title, String text) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int notificationId = 1;
        // Creating a channel with an id that already exists does not add a second channel.
        String channelId = "channel-01";
        String channelName = "Channel Name";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            if (notificationManager == null) {
                throw new AssertionError();
            }
            notificationManager.createNotificationChannel(mChannel);
        }

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

        stackBuilder.addNextIntent(intent);
        // The same request code as the alarm is used here, but as an activity PendingIntent, so it
        // does not replace the alarm's broadcast. It is one-shot, so a tap works once, and
        // immutable, so a sender cannot fill in the intent.
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(ActivityReminder.DAILY_REMINDER_REQUEST_CODE,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder.setContentIntent(resultPendingIntent);
        if (notificationManager == null) {
            throw new AssertionError();
        }
        notificationManager.notify(notificationId, mBuilder.build());
    }

    /**
     * The workout reminder; tapping it opens the home screen.
     */
    public static void showNotification(Context context) {
        Intent intent = new Intent(context, ActivityHome.class);
        showNotification(context, intent, context.getResources().getString(R.string.app_name),
                context.getResources().getString(R.string.reminder_text));
    }

    /**
     * Sets the daily alarm for the earliest coming time among the reminders that are on: today at
     * that time, or tomorrow if it has passed. With none on, the alarm is cancelled. AlarmReceiver
     * calls this again after each delivery, so one alarm serves every reminder in turn.
     */
    public static void setReminder(Context context) {
        DataManager manager = DataManager.getInstance(context);
        manager.open();
        // Every reminder is read, but only those with ison "1" count.
        List<ReminderModel> reminderModelList = manager.getReminderDataAlarm();
        manager.close();

        Calendar now = Calendar.getInstance();
        Calendar next = null;
        for (int i = 0; i < reminderModelList.size(); i++) {
            if ("1".equals(reminderModelList.get(i).ison)) {
                Calendar time = Calendar.getInstance();
                try {
                    // A time that fails to parse is skipped, and the remaining reminders are still
                    // considered.
                    time.setTime(Utils.simpleDateFormat.parse(reminderModelList.get(i).time));
                } catch (ParseException e) {
                    e.printStackTrace();
                    continue;
                }
                // Starting from a copy of now keeps today's date. Only the hour and minute come
                // from the stored time, and seconds are zeroed.
                Calendar alarm = (Calendar) now.clone();
                alarm.set(Calendar.HOUR_OF_DAY, time.get(Calendar.HOUR_OF_DAY));
                alarm.set(Calendar.MINUTE, time.get(Calendar.MINUTE));
                alarm.set(Calendar.SECOND, 0);
                alarm.set(Calendar.MILLISECOND, 0);
                // A time equal to now counts as passed. For example, at 09:30 a 09:00 reminder is
                // set for 09:00 tomorrow, while a 21:00 one is set for today.
                if (!alarm.after(now)) {
                    alarm.add(Calendar.DAY_OF_MONTH, 1);
                }
                // Keeps whichever of the reminders comes earliest.
                if (next == null || alarm.before(next)) {
                    next = alarm;
                }
            }
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiver.class);
        // The request code and intent are the same every time, so FLAG_UPDATE_CURRENT yields the
        // same PendingIntent. setRepeating then replaces any earlier alarm, and cancel removes it.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ActivityReminder.DAILY_REMINDER_REQUEST_CODE,
                intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (next != null) {
            // Repeats every day from next. The stored repeat days play no part in this method.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.cancel(pendingIntent);
        }
    }
}
