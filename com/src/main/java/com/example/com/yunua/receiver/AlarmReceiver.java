/*
 * Runs each time the repeating alarm set by ScreenBroadcastReceiver fires. It takes a partial wake
 * lock that releases itself after 60 seconds, then starts SipPhoneService with "what" set to
 * "renew", so the service can do its renewal while the CPU is kept awake.
 */
package com.example.com.yunua.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.example.service.SipPhoneService;

public class AlarmReceiver extends BroadcastReceiver {

	private PowerManager.WakeLock wakeLock = null;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (wakeLock == null) { // 得到cpu运行权限，一分钟后自动释放
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			this.wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "HeartBeatService");
			this.wakeLock.acquire(60 * 1000);
			this.wakeLock.setReferenceCounted(false);
		}

		// 通知服务执行renew
		Intent i = new Intent(context, SipPhoneService.class);
		i.putExtra("what", "renew");
		context.startService(i);
	}

	Context ctx;

	boolean needDoReLogin = false;
	private static final int DO_LOGIN = 0x61;
	private static final int DO_HEART = 0x62;

}
