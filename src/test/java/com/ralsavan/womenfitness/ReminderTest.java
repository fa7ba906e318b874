/*
 * Walks reminders from the home menu through the calendar screen to ActivityReminder, adding them
 * through the time dialog and then the day dialog. Each test checks three things: the rows in
 * DataManager's reminder table, the rows in the adapter, and Robolectric's alarm and notification
 * shadows. AlarmReceiver.onReceive is called directly instead of waiting for the alarm to fire.
 * Whether the receiver posts depends on the current clock minute, so the main test first waits
 * until early in a minute.
 */
package com.ralsavan.womenfitness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavan.womenfitness.Receiver.AlarmReceiver;
import com.ralsavan.womenfitness.data.DataManager;
import com.ralsavan.womenfitness.model.ReminderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Reminders as the user reaches them: from the calendar screen's add icon to the reminder list,
 * the alarm it sets and the notification AlarmReceiver posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /**
     * The application context is used for the system services, DataManager and the receiver.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.reset();
    }

    /**
     * Opens the reminder screen from the launcher: the calendar menu item, then its add icon.
     */
    private ActivityReminder openReminderScreen() {
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menuCalendar);
        ActivityBMI bmi = TestSupport.next(home, ActivityBMI.class);
        TestSupport.click(bmi, R.id.img_add_reminder);
        return TestSupport.next(bmi, ActivityReminder.class);
    }

    /**
     * Add, then the time dialog set to the given time, then the day dialog with the given days
     * ticked, then OK.
     */
    private void addReminder(ActivityReminder activity, Calendar time, int... days) {
        // The add item opens a TimePickerDialog first, and updateTime sets the hour and minute as
        // the user would.
        shadowOf(activity).clickMenuItem(R.id.actionAdd);
        TimePickerDialog timeDialog = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        timeDialog.updateTime(time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        timeDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the OK handler run and show the day dialog before it is
        // fetched.
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dayDialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is Sunday, so a Calendar day constant maps to an item by subtracting 1. For
        // example, MONDAY, which is 2, becomes item 1.
        assertEquals("Sun", shadowOf(dayDialog).getItems()[0].toString());
        // Each click ticks one day, and passing no days leaves every item unticked.
        for (int day : days) {
            shadowOf(dayDialog).clickOnItem(day);
        }
        dayDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the save and the alarm scheduling run before the caller asserts
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * DataManager is opened and closed around each read, so every check reads the table as it
     * stands at that moment.
     */
    private List<ReminderModel> storedReminders(ActivityReminder activity) {
        DataManager manager = DataManager.getInstance(context);
        manager.open();
        List<ReminderModel> reminders = manager.getReminderData(activity);
        manager.close();
        return reminders;
    }

    private RecyclerView.ViewHolder row(ActivityReminder activity, int position) {
        return TestSupport.row(activity.findViewById(R.id.rec_reminder), position);
    }

    private void deliverAlarm() {
        // The receiver gets a bare Intent, so in these tests the stored reminders and the clock
        // decide whether it posts.
        new AlarmReceiver().onReceive(context, new Intent());
    }

    @Test
    public void addSwitchDeliverAndDeleteReminder() throws Exception {
        // The receiver posts only while the clock shows the reminder's minute: start early in one.
        while (Calendar.getInstance().get(Calendar.SECOND) > 40) {
            Thread.sleep(1000);
        }
        Calendar now = Calendar.getInstance();
        // This gives the short English day name, such as "Mon", the form the repeat column stores.
        String today = new SimpleDateFormat("EE", Locale.ENGLISH).format(now.getTime());
        // The time is formatted with the app's own formatter so it can be compared as text with
        // the stored and listed time.
        String time = Utils.simpleDateFormat.format(now.getTime());
        ActivityReminder activity = openReminderScreen();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager alarms = shadowOf(alarmManager);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // DAY_OF_WEEK - 1 ticks today's item in the day dialog.
        addReminder(activity, now, now.get(Calendar.DAY_OF_WEEK) - 1);

        // Listed and stored, switched on, repeating on today.
        List<ReminderModel> reminders = storedReminders(activity);
        assertEquals(1, reminders.size());
        assertEquals(time, reminders.get(0).time);
        // Repeat days are stored as a JSON array of day names, for example ["Mon","Wed"].
        assertEquals("[\"" + today + "\"]", reminders.get(0).repeat);
        // ison is a text flag: "1" means on and "0" means off.
        assertEquals("1", reminders.get(0).ison);
        RecyclerView.ViewHolder holder = row(activity, 0);
        assertEquals(time, ((TextView) holder.itemView.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(today, ((TextView) holder.itemView.findViewById(R.id.tv_repeat)).getText().toString());
        SwitchCompat switchOn = holder.itemView.findViewById(R.id.switch_reminder);
        assertTrue(switchOn.isChecked());

        // This minute has begun, so the alarm is set for the same time tomorrow, daily.
        Calendar expected = (Calendar) now.clone();
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        // For example, a reminder added at 09:30:12 triggers at 09:30:00 the next day.
        expected.add(Calendar.DAY_OF_MONTH, 1);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        // The alarm's pending intent must target AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Off: stored "0", no alarm left, and a delivery posts nothing.
        switchOn.performClick();
        assertEquals("0", storedReminders(activity).get(0).ison);
        assertNull(alarms.peekNextScheduledAlarm());
        deliverAlarm();
        assertEquals(0, shadowOf(notificationManager).getAllNotifications().size());

        // On again: stored "1", the alarm is back, and a delivery posts the reminder.
        switchOn = row(activity, 0).itemView.findViewById(R.id.switch_reminder);
        switchOn.performClick();
        assertEquals("1", storedReminders(activity).get(0).ison);
        // Taken off the schedule, as the system does when it goes off.
        assertEquals(expected.getTimeInMillis(), alarms.getNextScheduledAlarm().getTriggerAtMs());
        assertNull(alarms.peekNextScheduledAlarm());
        deliverAlarm();
        List<Notification> notifications = shadowOf(notificationManager).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals(context.getString(R.string.app_name), shadowOf(notifications.get(0)).getContentTitle().toString());
        assertEquals(context.getString(R.string.reminder_text), shadowOf(notifications.get(0)).getContentText().toString());
        // The receiver sets the alarm again for the next time.
        assertEquals(expected.getTimeInMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // Delete: gone from the list and the table, and the alarm with it.
        row(activity, 0).itemView.findViewById(R.id.img_delete).performClick();
        assertEquals(0, storedReminders(activity).size());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rec_reminder)).getAdapter().getItemCount());
        assertNull(alarms.peekNextScheduledAlarm());
    }

    @Test
    public void noDayChosenIsRefused() {
        ActivityReminder activity = openReminderScreen();

        // No days are passed, so the day dialog is confirmed with nothing ticked.
        addReminder(activity, Calendar.getInstance());

        assertEquals(context.getString(R.string.choose_day), ShadowToast.getTextOfLatestToast());
        assertEquals(0, storedReminders(activity).size());
    }

    @Test
    public void earliestReminderSetsTheAlarmAndOtherTimesPostNothing() {
        ActivityReminder activity = openReminderScreen();
        Calendar later = Calendar.getInstance();
        // The reminders are set two hours and one hour ahead, and the sooner one is added second.
        later.add(Calendar.HOUR_OF_DAY, 2);
        Calendar sooner = Calendar.getInstance();
        sooner.add(Calendar.HOUR_OF_DAY, 1);

        addReminder(activity, later, Calendar.MONDAY - 1);
        addReminder(activity, sooner, Calendar.MONDAY - 1, Calendar.WEDNESDAY - 1);

        // Row 1 is the second reminder added, so the table and the adapter both keep the order in
        // which reminders were added.
        assertEquals("[\"Mon\",\"Wed\"]", storedReminders(activity).get(1).repeat);
        assertEquals("Mon, Wed", ((TextView) row(activity, 1).itemView.findViewById(R.id.tv_repeat)).getText().toString());
        sooner.set(Calendar.SECOND, 0);
        sooner.set(Calendar.MILLISECOND, 0);
        // The alarm goes to the sooner reminder, with its seconds cleared, even though it was
        // added after the later one.
        assertEquals(sooner.getTimeInMillis(), shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm().getTriggerAtMs());
        // Delivered at another time than theirs, the alarm posts nothing.
        deliverAlarm();
        assertEquals(0, shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().size());
    }
}
