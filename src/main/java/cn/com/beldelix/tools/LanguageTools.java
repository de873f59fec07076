/*
 * Looks up a string resource by id through the application context and returns the caller's
 * default when the id cannot be resolved.
 */
package cn.com.beldelix.tools;

import android.content.Context;

public class LanguageTools {
	
	private Context mContext = null;
	
	public LanguageTools(Context context) {
		mContext = context.getApplicationContext();
	}
	
	public String getString(int resId, String defaultStr) {
		if (mContext == null) {
			return defaultStr;
		}
		try {
			return mContext.getResources().getString(resId);
		} catch (Exception e) {
			return defaultStr;
		}
	}

}
