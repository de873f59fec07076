/*
 * Sends and receives in-app broadcasts on one fixed action, matched by an int code carried in the
 * "code" extra. sendBroadcast stamps the action, this app's package and the code onto the caller's
 * intent. receiveBroadcast unregisters any previous receiver, then registers a new one that calls
 * the listener only for broadcasts whose code equals the one it was given. onDestroy unregisters
 * the current receiver, and receiving continues until it is called.
 */
package cn.com.beldelix.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 作用:广播
 */
public class BroadcastTools {

	private BroadcastReceiverImpl mBroadcastReceiverImpl = null;
	private Context mContext = null;
	private String mAction = "com.android.broadcast.action.BroadcastTools";

	public BroadcastTools(Context context) {
		mContext = context.getApplicationContext();
	}

	/**
	 * 发送广播
	 * 
	 * @param intent
	 * @param resultCode
	 *            结果码
	 */
	public void sendBroadcast(Intent intent, int resultCode) {
		if (mContext == null || intent == null) {
			return;
		}
		intent.setAction(mAction);
		// Restricting the intent to this package keeps delivery inside the app.
		intent.setPackage(mContext.getPackageName());
		// Receivers compare this code with their own, e.g. sending code 3 reaches only a listener
		// registered with 3.
		intent.putExtra("code", resultCode);
		mContext.sendBroadcast(intent);
	}

	/**
	 * 
	 * @param onBroadcastReceiverListener
	 * @param resultCode 结果码
	 */
	public void receiveBroadcast(int resultCode,
			OnBroadcastReceiverListener onBroadcastReceiverListener) {
		if (mContext == null || onBroadcastReceiverListener == null) {
			return;
		}
		// 先注销上一个接收器
		onDestroy();
		mBroadcastReceiverImpl = new BroadcastReceiverImpl(resultCode,
				onBroadcastReceiverListener);
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(mAction);
		// From Android 13 on, registration takes an export flag; RECEIVER_NOT_EXPORTED accepts
		// broadcasts only from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mBroadcastReceiverImpl, intentfilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mBroadcastReceiverImpl, intentfilter);
		}
	}

	public void onDestroy() {
		if (mBroadcastReceiverImpl != null && mContext != null) {
			mContext.unregisterReceiver(mBroadcastReceiverImpl);
			mBroadcastReceiverImpl = null;
		}
	}

	private class BroadcastReceiverImpl extends BroadcastReceiver {

		private int mResultCode = 0;
		private OnBroadcastReceiverListener mOnBroadcastReceiverListener = null;

		public BroadcastReceiverImpl(int resultCode,
				OnBroadcastReceiverListener onBroadcastReceiverListener) {
			mResultCode = resultCode;
			mOnBroadcastReceiverListener = onBroadcastReceiverListener;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// A broadcast without the extra reads as -1 and so reaches only a receiver registered
			// with code -1.
			int resultCode = intent.getIntExtra("code", -1);
			if (mAction.equals(action) && mOnBroadcastReceiverListener != null
					&& mResultCode == resultCode) {
				mOnBroadcastReceiverListener.onBroadcastReceiverResult(intent);
			}
		}

	}

	public interface OnBroadcastReceiverListener {
		public void onBroadcastReceiverResult(Intent intent);
	}

}
