/*
 * Sets or cancels one repeating alarm whose broadcast reaches AlarmReceiver, which then runs
 * CastNotifyService.checkCastNotify. register and unregister build the same PendingIntent, so
 * cancel matches the alarm that register set.
 */
package com.solnezo.gomaudio.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solnezo.gomaudio.service.CastNotifyService;

/**
 * Schedules the periodic check for new podcast / music broadcast episodes
 * (CastNotifyService.checkCastNotify) while a notify setting is on.
 */
public class NotifyHelper {

    private static final String ACTION_CAST_NOTIFY_ALARM = "com.solnezo.gomaudio.util.action.CAST_NOTIFY_ALARM";
    /**
     * A fixed request code. Together with the same receiver class and action, it makes every
     * PendingIntent built here match the same alarm.
     */
    private static final int REQUEST_CODE = 426;

    private NotifyHelper() {
    }

    public static void register(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC alarms do not wake the device. The first check comes about an hour after
            // registering, then roughly every twelve hours, and the system may shift each one.
            // Registering again with a matching PendingIntent replaces the earlier alarm.
            alarmManager.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR,
                    AlarmManager.INTERVAL_HALF_DAY, createPendingIntent(context));
        }
    }

    public static void unregister(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(createPendingIntent(context));
        }
    }

    private static PendingIntent createPendingIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_CAST_NOTIFY_ALARM);
        return PendingIntent.getBroadcast(context, REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Receives the alarm and starts the check.
     */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with any other action are ignored.
            if (ACTION_CAST_NOTIFY_ALARM.equals(intent.getAction())) {
                CastNotifyService.checkCastNotify(context);
            }
        }
    }
}
