/*
 * Returns the device id from a TelephonyManager that is fetched on the first call and cached in a
 * static field for later calls.
 */
package cn.com.beldelix.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyTools {
	
	private static TelephonyManager mTelephonyManager = null;
	
	public static String getDeviceId(Context context) {
		if (mTelephonyManager == null) {
			mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return mTelephonyManager.getDeviceId();
	}

}
