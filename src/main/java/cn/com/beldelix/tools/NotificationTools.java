/*
 * Posts and updates text or progress notifications keyed by an id, and reports taps back to a
 * listener by request code. Each id keeps its own NotificationCompat.Builder in a map, so later
 * show calls for that id change the same builder. Each notification's content intent is a
 * broadcast on a package-specific action that carries its request code; the receiver registered in
 * the constructor turns that broadcast into onNotificationClick. onDestroy unregisters the
 * receiver and forgets the builders, after which getNotification returns null for every id.
 */
package cn.com.beldelix.tools;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @描述: 通知栏消息提示相关操作
 */
public class NotificationTools {

	/**
	 * 通知点击广播的 action
	 * */
    private static String mNotifyClickBroadcastAction = null ;
	private Context mContext = null ;
	/**
	 * Builders outlive each notify call, so a title, icon or progress set earlier stays until it
	 * is overwritten.
	 */
	private Map<Integer ,NotificationCompat.Builder> mBuilderMap = new HashMap<>() ;
	private NotificationManager mNotificationManager = null ;
	private OnNotificationClickListener mOnNotificationClickListener = null;
	private NotificationClickReceiver mNotificationClickReceiver = null ;
	/**
	 * -1 means no icon, and setNotificationIcon then skips that icon.
	 */
	private int mLargeIconId = -1 ;
	private int mSmallIconId = -1 ;
	
	/**
	 * 
	 * @param context
	 * @param largeIconId 大图标
	 * @param smallIconId 小图标
	 */
	public NotificationTools(Context context, int largeIconId, int smallIconId) {

		if (mContext == null) {
			mContext = context.getApplicationContext();
		}
		// The action is a static field and the same for every instance in one package; each
		// instance registers its own receiver for it, so a tap reaches the listener of every
		// instance still registered.
		mNotifyClickBroadcastAction = context.getPackageName() + ".notification.click.broadcast.action" ;
		if (mNotificationManager == null) {
			mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE) ;
		}  
		if (mNotificationClickReceiver == null) {
			mNotificationClickReceiver = new NotificationClickReceiver() ;
		}
		mLargeIconId = largeIconId ;
		mSmallIconId = smallIconId ;
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(mNotifyClickBroadcastAction);
		// The receiver stays registered for the life of this object until onDestroy unregisters
		// it.
		mContext.registerReceiver(mNotificationClickReceiver, intentfilter);
	}

	/**
	 * 显示文字
	 * @param contentTitle  标题
	 * @param contentText   内容
	 * @param notifyId      消息id
	 * @param requestCode   响应码
	 */
	public void show(String contentTitle, String contentText, int notifyId, int requestCode) {

		try {
			NotificationCompat.Builder builderCompat = mBuilderMap.get(notifyId) ;
			if (builderCompat == null) {
				builderCompat = new NotificationCompat.Builder(mContext) ;
				mBuilderMap.put(notifyId, builderCompat) ;
			}
			builderCompat.setContentTitle(contentTitle);
			builderCompat.setContentText(contentText);
			// With auto-cancel off, tapping leaves the notification shown until cancel or
			// cancelAll removes it.
			builderCompat.setAutoCancel(false);
			setNotificationIcon(builderCompat, mLargeIconId, mSmallIconId);
			Intent intent = new Intent(mNotifyClickBroadcastAction);
			intent.putExtra("requestCode", requestCode);
			// The request code is also the PendingIntent request code, so notifications with
			// different codes keep separate intents, while a repeated code makes
			// FLAG_UPDATE_CURRENT update the existing intent.
			PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, requestCode,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builderCompat.setContentIntent(contentIntent);
			mNotificationManager.notify(notifyId, builderCompat.build());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示进度条
	 * @param contentTitle  标题
	 * @param max
	 * @param progress
	 * @param notifyId      
	 * @param requestCode
	 */
	public void show(String contentTitle, int max, int progress,
						  int notifyId, int requestCode) {

		try {
			NotificationCompat.Builder builderCompat = mBuilderMap.get(notifyId) ;
			if (builderCompat == null) {
				builderCompat = new NotificationCompat.Builder(mContext) ;
			    mBuilderMap.put(notifyId, builderCompat) ;
			}
			builderCompat.setContentTitle(contentTitle);
			// Sets a determinate bar, e.g. max 100 and progress 40 fills 40 percent of it.
			builderCompat.setProgress(max, progress, false);
			builderCompat.setAutoCancel(false);
			setNotificationIcon(builderCompat, mLargeIconId, mSmallIconId);
			Intent intent = new Intent(mNotifyClickBroadcastAction);
			intent.putExtra("requestCode", requestCode);
			PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, requestCode,
					intent, PendingIntent.FLAG_UPDATE_CURRENT);
			builderCompat.setContentIntent(contentIntent);
			// Progress above max is not posted, e.g. 120 of 100 changes the builder but leaves the
			// shown notification as it was.
			if (max >= progress) {
				mNotificationManager.notify(notifyId, builderCompat.build());
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 视图销毁相关操作
	 * */
	public void onDestroy() {
		if (mNotificationClickReceiver != null) {
			// Unregisters through the same application context that registered the receiver; the
			// field is then nulled, so a second call skips this step.
			mContext.unregisterReceiver(mNotificationClickReceiver);
			mNotificationClickReceiver = null;
		}
		if (mBuilderMap != null) {
			mBuilderMap.clear();
		}
	}

	/**
	 * 取消通知栏信息
	 * @param notifyId
	 *
	 */
	public void cancel(int notifyId) {

		try {
			mNotificationManager.cancel(notifyId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 取消所有通知栏信息
	 * */
	public void cancelAll() {

		try {
			mNotificationManager.cancelAll();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Notification getNotification(int notifyId) {

		Notification notification = null;
		NotificationCompat.Builder builderCompat = mBuilderMap.get(notifyId) ;
		if (builderCompat != null) {
			// Builds a new Notification from the stored builder, reflecting the last show call for
			// that id; ids never shown return null.
			notification = builderCompat.build();
		} 
		return notification ;
	}

	/**
	 * 
	 * @param builderCompat
	 * @param largeIcon
	 * @param smallIcon
	 */
	private void setNotificationIcon(NotificationCompat.Builder builderCompat, int largeIcon, int smallIcon) {

		if (largeIcon != -1) {
			// The bitmap is decoded again on every show call.
			builderCompat.setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), largeIcon));
		}
		if (smallIcon != -1) {
			builderCompat.setSmallIcon(smallIcon);
		}
	}
	
	/**
	 * 通知点击回调
	 * @param onNotificationClickListener
	 */
	public void setNotificationClickListener(OnNotificationClickListener onNotificationClickListener) {
			mOnNotificationClickListener = onNotificationClickListener ;
	}

	/**
	 * 内部广播接收
	 */
	public class NotificationClickReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// -1 marks a broadcast without the extra, and such broadcasts are ignored, so a
			// request code of -1 passed to show is never reported.
			int requestCode = intent.getIntExtra("requestCode", -1);
			if (action.equals(mNotifyClickBroadcastAction) && mOnNotificationClickListener != null
					&& requestCode != -1) {
				mOnNotificationClickListener.onNotificationClick(requestCode);
			}
		}

	}

	/**
	 * 通知栏点击回调
	 */
	public interface OnNotificationClickListener {

		/**
		 * 通知回调
		 * @param requestCode
		 */
		public void onNotificationClick(int requestCode);
	}

}
