/*
 * Runs a countdown timer by storing its start, duration and pause values in GomAudioPreferences
 * and arming an alarm that broadcasts TIMER_REGISTER to this package. register arms the alarm,
 * paused and unregister cancel it, and clear resets only the stored values. Each method rebuilds
 * the same intent with request code 425, so the PendingIntent matches the registered one and
 * cancel finds it.
 */
package com.solnezo.gomaudio.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.solnezo.gomaudio.preferences.GomAudioPreferences;

public class TimerHelper {

	private TimerHelper() {
	}

	/**
	 * @param time msec
	 */
	public static long register(Context context, long time, boolean isRepeat) {
		long started = System.currentTimeMillis();

		if (isRepeat) {
			long expired = GomAudioPreferences.getTimerExpired(context);
			// defTime is the part already elapsed. For example, a stored 600,000 and time 240,000
			// give 360,000, so started moves back by 360,000 and started + expired still equals
			// the alarm time, now + 240,000.
			long defTime = expired - time;

			GomAudioPreferences.setTimerStarted(context, started - defTime);
			GomAudioPreferences.setTimerExpired(context, expired);
			GomAudioPreferences.setTimerPaused(context, 0l);
		} else {	
			GomAudioPreferences.setTimerStarted(context, started);
			// A fresh timer stores time itself as the total duration.
			GomAudioPreferences.setTimerExpired(context, time);
			GomAudioPreferences.setTimerPaused(context, 0l);
		}

		Intent intent = new Intent("com.solnezo.gomaudio.service.broadcast.TIMER_REGISTER").setPackage(context.getPackageName());
		PendingIntent operation = PendingIntent.getBroadcast(context, 425, intent, PendingIntent.FLAG_UPDATE_CURRENT |
				PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires at a wall-clock time and wakes the device if it is asleep.
		am.set(AlarmManager.RTC_WAKEUP, started + time, operation);

		return started;
	}

	public static void unregister(Context context) {
		GomAudioPreferences.setTimerStarted(context, 0l);
		GomAudioPreferences.setTimerExpired(context, 0l);
		GomAudioPreferences.setTimerPaused(context, 0l);

		Intent intent = new Intent("com.solnezo.gomaudio.service.broadcast.TIMER_REGISTER").setPackage(context.getPackageName());
		PendingIntent operation = PendingIntent.getBroadcast(context, 425, intent, PendingIntent.FLAG_UPDATE_CURRENT |
				PendingIntent.FLAG_IMMUTABLE);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(operation);
	}
	
	/**
	 * Stores the pause value and cancels the alarm, but keeps start and duration, which register
	 * reads back when isRepeat is true.
	 */
	public static void paused(Context context, long pausedTime) {
		GomAudioPreferences.setTimerPaused(context, pausedTime);
		
		Intent intent = new Intent("com.solnezo.gomaudio.service.broadcast.TIMER_REGISTER").setPackage(context.getPackageName());
		PendingIntent operation = PendingIntent.getBroadcast(context, 425, intent, PendingIntent.FLAG_UPDATE_CURRENT |
				PendingIntent.FLAG_IMMUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(operation);
	}

	/**
	 * Unlike unregister, this leaves any pending alarm armed.
	 */
	public static void clear(Context context) {
		GomAudioPreferences.setTimerStarted(context, 0l);
		GomAudioPreferences.setTimerExpired(context, 0l);
		GomAudioPreferences.setTimerPaused(context, 0l);
	}

	public static long getStartedTime(Context context) {
		return GomAudioPreferences.getTimerStarted(context);
	}

	public static long getExpiredTime(Context context) {
		return GomAudioPreferences.getTimerExpired(context);
	}
	
	public static long getPausedExpiredTime(Context context) {
		return GomAudioPreferences.getTimerPausedExpired(context);
	}

}
