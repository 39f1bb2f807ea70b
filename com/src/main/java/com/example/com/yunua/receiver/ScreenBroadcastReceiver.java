/*
 * Switches SIP renewal between screen-driven and alarm-driven modes. Screen-off schedules a
 * repeating wake-up alarm aimed at AlarmReceiver; screen-on asks SipPhoneService to renew at once,
 * with action "action_fore", and cancels that alarm. The user-present branch does nothing.
 */
package com.example.com.yunua.receiver;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.service.SipPhoneService;

public class ScreenBroadcastReceiver extends BroadcastReceiver {

	private String action = null;

	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent) {
		action = intent.getAction();
		ctx = context;
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			Intent i = new Intent(context, SipPhoneService.class);
			i.setAction("action_fore");
			i.putExtra("what", "renew");
			context.startService(i);
			// 亮屏后停止锁屏时设置的定时器
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// This cancel matches the screen-off alarm because its PendingIntent has the same
			// request code 0 and the same target component, so the two intents compare equal.
			am.cancel(PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0));
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			// 锁屏后每3分钟触发一次AlarmReceiver
			Intent i = new Intent(context, AlarmReceiver.class);
			PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			// RTC_WAKEUP lets each firing wake a sleeping device.
			am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 3 * 60 * 1000, 3 * 60 * 1000, pi);
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			// 解除锁屏时的广播

		}

	}

	private Notification notification;
	private NotificationManager mNotifyMgr;
	Context ctx;
	int count = 1;

}
