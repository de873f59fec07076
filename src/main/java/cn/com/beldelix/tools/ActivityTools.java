/*
 * Starts activities for callers in several ways: only when some activity resolves the intent,
 * plainly from a class, with string extras, while finishing the caller, or from any Context in a
 * new task. It also checks whether the app's manifest declares an activity of a given type. A
 * static list holds activities that callers add and remove, so that finishAllActivity can finish
 * every one still in it.
 */
package cn.com.beldelix.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ActivityTools {

	public static void startActivityIntentSafe(Activity activity, Intent intent) {
		PackageManager packageManager = activity.getPackageManager();
		// MATCH_DEFAULT_ONLY keeps only activities that accept the default category, the ones
		// startActivity can launch; an empty result skips the start without any error.
		List<ResolveInfo> activities = packageManager.queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		boolean intentSafe = activities.size() > 0;
		if (intentSafe) {
			activity.startActivity(intent);
		}
	}

	public static void startActivity(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
	}

	public static void startActivity(Activity activity, Class<?> cls,
			String[][] keyValues) {
		Intent intent = new Intent(activity, cls);
		// Each inner array is a key then a value, e.g. {{"id", "7"}} puts the string extra id=7;
		// an inner array shorter than two elements throws ArrayIndexOutOfBoundsException.
		for (String[] strings : keyValues) {
			intent.putExtra(strings[0], strings[1]);
		}
		activity.startActivity(intent);
	}
	
	public static void startActivityAndFinish(Activity activity, Class<?> cls) {
		Intent i = new Intent(activity, cls);
		activity.startActivity(i);
		activity.finish();
	}

	public static void startActivityByFlags(Context context, Class<?> cls) {
		Intent intent = new Intent();
		// FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as a Service or the
		// application context, start the activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context.getApplicationContext(), cls);
		context.startActivity(intent);
	}
	
	public static boolean hasRegManifest(Context context, Class<?> activity) {
		PackageInfo packageInfo = null;
		try {
			packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), PackageManager.GET_ACTIVITIES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (packageInfo == null)
			return false;
		if (packageInfo.activities != null) {
			for (ActivityInfo activityInfo : packageInfo.activities) {
				try {
					// Loads each declared activity class by name. The method returns true at the
					// first one that is the given class or a subclass of it, and returns false as
					// soon as any name fails to load.
					Class<?> cls = Class.forName(activityInfo.name);
					if (!activity.isAssignableFrom(cls)) {
						continue;
					}
				} catch (Exception e) {
					return false;
				}
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Shared by all callers of this class; an activity stays referenced here until removeActivity
	 * is called for it.
	 */
	private static ArrayList<Activity> mArrayListActivities = new ArrayList<Activity>();
	public static void addActivity(Activity activity) {
		if (mArrayListActivities == null || activity == null) {
			return;
		}
		mArrayListActivities.add(activity);
	}
	
	public static void removeActivity(Activity activity) {
		if (mArrayListActivities == null || activity == null) {
			return;
		}
		if (mArrayListActivities.contains(activity)) {
			mArrayListActivities.remove(activity);
		}
	}

	public static void finishAllActivity() {
		if (mArrayListActivities == null) {
			return;
		}
		// Finishes each tracked activity but leaves it in the list; entries leave the list only
		// through removeActivity.
		for (Activity activity : mArrayListActivities) {
			activity.finish();
		}
	}

}
