/*
 * Logs through LogTools under a fixed tag and reads what Robolectric's ShadowLog captured. It
 * checks that each level maps to the matching Log priority, that messages are written as
 * class->text, and that nothing is logged once output is switched off.
 */
package cn.com.beldelix.tools;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLog.LogItem;

@RunWith(RobolectricTestRunner.class)
public class LogToolsTest {

	@Test
	public void logsUnderTheTagOnlyWhileShown() {
		LogTools.setTag("Beldelix");
		LogTools.showLogCat(true);
		LogTools.d("Main", "d");
		LogTools.e("Main", "e");
		LogTools.v("Main", "v");
		LogTools.i("Main", "i");
		LogTools.showLogCat(false);
		LogTools.d("Main", "hidden");
		List<LogItem> logs = ShadowLog.getLogsForTag("Beldelix");
		assertEquals(4, logs.size());
		assertEquals(Log.DEBUG, logs.get(0).type);
		assertEquals("Main->d", logs.get(0).msg);
		assertEquals(Log.ERROR, logs.get(1).type);
		assertEquals(Log.VERBOSE, logs.get(2).type);
		assertEquals(Log.INFO, logs.get(3).type);
		assertEquals("Main->i", logs.get(3).msg);
	}

	@Test
	public void showLogCatReadsTheBuildConfigField() {
		LogTools.setTag("Beldelix");
		// The string names a BuildConfig field. DEBUG, which is true in BuildConfig here, turns
		// output on, while a field that does not exist is expected to turn it off, so the "hidden"
		// line is dropped.
		LogTools.showLogCat(RuntimeEnvironment.getApplication(), "DEBUG");
		LogTools.d("Main", "debug");
		LogTools.showLogCat(RuntimeEnvironment.getApplication(), "NO_SUCH_FIELD");
		LogTools.d("Main", "hidden");
		List<LogItem> logs = ShadowLog.getLogsForTag("Beldelix");
		// ShadowLog is cleared between tests, so only this test's one logged line counts.
		assertEquals(1, logs.size());
		assertEquals("Main->debug", logs.get(0).msg);
	}
}
