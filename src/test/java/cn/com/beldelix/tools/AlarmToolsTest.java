/*
 * Schedules a repeating alarm through AlarmTools and fires its PendingIntent by hand, idling the
 * main looper after each send so the delivery reaches the listener. It checks the interval, the
 * call count, and that cancelling both clears the schedule and stops further calls.
 */
package cn.com.beldelix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class AlarmToolsTest {

	@Test
	public void eachAlarmCallsTheListenerUntilCancelled() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarmManager = shadowOf((AlarmManager) application.getSystemService(Context.ALARM_SERVICE));
		// A one-element array lets the anonymous listener change the count, since a captured local
		// must be effectively final.
		final int[] calls = { 0 };
		AlarmTools alarmTools = new AlarmTools(application);
		alarmTools.setAlarmListener(new AlarmTools.OnAlarmListener() {
			@Override
			public void onAlarmAction() {
				calls[0]++;
			}
		});
		alarmTools.startAlarm(60000);
		// interval is the repeat period the alarm was set with, here 60000 ms.
		assertEquals(60000, alarmManager.peekNextScheduledAlarm().interval);
		PendingIntent operation = alarmManager.peekNextScheduledAlarm().operation;
		operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, calls[0]);

		alarmTools.cancelAlarm();
		assertNull(alarmManager.peekNextScheduledAlarm());
		// The same PendingIntent is sent again after cancelAlarm, and the count staying at 2 shows
		// the delivery no longer reaches the listener.
		operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, calls[0]);
		// A second cancelAlarm with nothing scheduled is expected to return without throwing.
		alarmTools.cancelAlarm();
	}
}
