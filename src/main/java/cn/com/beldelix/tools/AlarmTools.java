/*
 * Fires a repeating system alarm and forwards each firing to a listener. The constructor builds a
 * broadcast action for this instance from the package name plus ten random letters and wraps it in
 * a PendingIntent. startAlarm registers an inner receiver for that action and schedules the
 * inexact repeat. cancelAlarm stops the alarm and unregisters the receiver, and in between the
 * receiver calls the listener given to setAlarmListener whenever the action matches.
 */
package cn.com.beldelix.tools;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.Random;

@SuppressWarnings("deprecation")
public class AlarmTools {

	private PendingIntent mPendingIntent = null;
	private AlarmManager mAlarmManager = null;
	private String mAction = null;
	private OnAlarmListener mOnAlarmListener = null;
	private AlarmBroadcastReceiver mAlarmBroadcastReceiver = null;
	/**
	 * Records whether the receiver is registered, so cancelAlarm unregisters only after startAlarm
	 * has registered it.
	 */
	private boolean mIsRegistered = false;
	private Context mContext = null;
	@Deprecated
	private volatile static AlarmTools mAlarmTools = null;

	public AlarmTools(Context context) {
		mContext = context.getApplicationContext();
		mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
		// The random suffix keeps the actions of separate instances apart, e.g.
		// "<package>.aBcDeFgHiJ".
		mAction = context.getPackageName() + "." + getRandomString(10);
		Intent intent = new Intent(mAction);
		// Request code 0 with FLAG_UPDATE_CURRENT; because each instance has its own action, the
		// PendingIntents of different instances do not match one another.
		mPendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		mAlarmBroadcastReceiver = new AlarmBroadcastReceiver();
	}

	@Deprecated
	public static AlarmTools getInstance(Context context) {
		// Locking on the class makes concurrent first calls build a single shared instance; later
		// calls ignore the context they pass.
		synchronized (AlarmTools.class) {
			if (mAlarmTools == null) {
				mAlarmTools = new AlarmTools(context);
			}
			return mAlarmTools;	
		}
	}
	
	/**
	 * 开启闹钟
	 * @param interval 单位毫秒
	 */
	public void startAlarm(int interval) {
		if (mAlarmBroadcastReceiver != null && mContext != null && !TextUtils.isEmpty(mAction)) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(mAction);		
			mContext.registerReceiver(mAlarmBroadcastReceiver, intentFilter);
			mIsRegistered = true;
		}
		// RTC_WAKEUP with the current wall-clock time as first trigger makes the first firing due
		// at once and lets it wake the device; the interval is in milliseconds, and the system may
		// shift firings to batch them.
		mAlarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), interval, mPendingIntent);
	}
	
	/**
	 * 关闭闹钟
	 */
	public void cancelAlarm() {
		// Cancelling first stops further broadcasts before the receiver is removed.
		mAlarmManager.cancel(mPendingIntent);
		if (mContext != null && mAlarmBroadcastReceiver != null && mIsRegistered) {
			mContext.unregisterReceiver(mAlarmBroadcastReceiver);
			mIsRegistered = false;
		}
	}
	
	/**
	 * 设置闹钟回调
	 * @param onAlarmListener
	 */
	public void setAlarmListener(OnAlarmListener onAlarmListener) {
		mOnAlarmListener = onAlarmListener;
	}
	
	class AlarmBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Besides matching the action, the check skips the callback while no listener has been
			// set.
			if (action.equals(mAction) && mOnAlarmListener != null) {
				mOnAlarmListener.onAlarmAction();
			}
		}

	}

	public interface OnAlarmListener {
		public void onAlarmAction();
	}
	
	private static String getRandomString(int length) {
		String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random random = new Random();
		StringBuilder stringBuilder = new StringBuilder();
		for (int i = 0; i < length; i++) {
			int number = random.nextInt(str.length());
			stringBuilder.append(str.charAt(number));
		}
		return stringBuilder.toString();
	}

}
