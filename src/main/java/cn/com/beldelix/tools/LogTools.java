/*
 * Wraps android.util.Log behind one global switch and one shared tag, and prefixes each message
 * with the caller's name. Logging is off until showLogCat turns it on, either directly or by
 * reading a boolean field of the app's BuildConfig class through reflection.
 */
package cn.com.beldelix.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;

public class LogTools {
	
	private static String mTag = "Log";
	
	private LogTools() {
		
	}
	
	/**
	 * Starts false, so nothing is logged until showLogCat is called.
	 */
	private static boolean mIsShow = false;
/**
 * 设置标签
 * @param tag
 */
public static void setTag(String tag) {
	if (!TextUtils.isEmpty(tag)) {
		mTag = tag;
	}
}
	/**
	 * 设置是否输出日志
	 *
	 * @param isShow
	 */
	public static void showLogCat(boolean isShow) {
		mIsShow = isShow;
	}

	/**
	 * 按 BuildConfig 中指定布尔字段的值决定是否输出日志
	 *
	 * @param context
	 * @param debugFieldName BuildConfig 中的字段名
	 */
	public static void showLogCat(Context context, String debugFieldName) {
		try {
			if (!TextUtils.isEmpty(debugFieldName)) {
				// A missing field makes the lookup return null, and unboxing null throws, which
				// the catch turns into false; a field that is not boolean fails the cast and also
				// ends as false.
				mIsShow = (Boolean) getBuildConfigValue(context, debugFieldName);
			}
		} catch (Exception e) {
			mIsShow = false;
		}
	}

	public static void d(String tagName,String msg) {
		if (mIsShow) {
			// e.g. d("Main", "ready") logs "Main->ready" under the shared tag.
			Log.d(mTag, tagName + "->" + msg);
		}
	}

	public static void e(String tagName,String msg) {
		if (mIsShow) {
			Log.e(mTag, tagName + "->" + msg);
		}
	}

	public static void v(String tagName,String msg) {
		if (mIsShow) {
			Log.v(mTag, tagName + "->" + msg);
		}
	}

	public static void i(String tagName,String msg) {
		if (mIsShow) {
			Log.i(mTag, tagName + "->" + msg);
		}
	}
	
	private static Object getBuildConfigValue(Context context, String fieldName) {
		try {
			// Expects BuildConfig in the package named by the application's package name; getField
			// finds only public fields, and get(null) reads the field as static.
			Class<?> classBuildConfig = Class.forName(context.getPackageName() + ".BuildConfig");
			Field field = classBuildConfig.getField(fieldName);
			return field.get(null);
		} catch (Exception e) {
			return null;
		}
	}

}
