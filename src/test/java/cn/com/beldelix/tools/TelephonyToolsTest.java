/*
 * Grants READ_PHONE_STATE and sets a device id on the shadow telephony manager, then expects
 * TelephonyTools.getDeviceId to return that same string. The grant comes first because the shadow
 * manager checks that permission before giving out the id.
 */
package cn.com.beldelix.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TelephonyToolsTest {

	@Test
	public void getDeviceIdGivesWhatThePhoneReports() {
		Application application = RuntimeEnvironment.getApplication();
		shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		assertEquals("356938035643809", TelephonyTools.getDeviceId(application));
	}
}
