/*
 * Drives NotificationTools against Robolectric's shadow notification manager, with setUp building
 * a fresh helper before each test. The tests post text and progress notifications by id and read
 * them back to check titles, icons and progress extras. They also cancel notifications singly or
 * all at once, and fire a content intent to see which request code reaches the click listener. In
 * each show call, the id comes before the request code.
 */
package cn.com.beldelix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationToolsTest {

	private NotificationTools mNotificationTools = null;
	private ShadowNotificationManager mNotificationManager = null;

	@Before
	public void setUp() {
		Application application = RuntimeEnvironment.getApplication();
		// The second drawable id is expected as the notification's small icon, and the first is
		// expected to give the large icon bitmap.
		mNotificationTools = new NotificationTools(application, android.R.drawable.sym_def_app_icon,
				android.R.drawable.stat_notify_chat);
		mNotificationManager = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void showPostsATextNotificationWithItsIcons() {
		mNotificationTools.show("Title", "Text", 1, 10);
		Notification notification = mNotificationManager.getNotification(1);
		assertEquals("Title", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Text", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(android.R.drawable.stat_notify_chat, notification.getSmallIcon().getResId());
		assertNotNull(notification.getLargeIcon());
		// The helper's getNotification is expected to return the posted notification for id 1 and
		// null for id 2, which was never shown.
		assertEquals("Title", mNotificationTools.getNotification(1).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertNull(mNotificationTools.getNotification(2));
	}

	@Test
	public void showPostsProgressOnlyUpToMax() {
		// The arguments are title, max, progress, id and request code. Progress 40 of 100 is
		// within range, so the progress extras should hold both numbers.
		mNotificationTools.show("Download", 100, 40, 1, 10);
		Notification notification = mNotificationManager.getNotification(1);
		assertEquals(100, notification.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
		assertEquals(40, notification.extras.getInt(Notification.EXTRA_PROGRESS));

		// Progress 101 exceeds max 100, so nothing is expected to be posted under id 2.
		mNotificationTools.show("Download", 100, 101, 2, 11);
		assertNull(mNotificationManager.getNotification(2));
	}

	@Test
	public void cancelRemovesOneAndCancelAllTheRest() {
		mNotificationTools.show("One", "Text", 1, 10);
		mNotificationTools.show("Two", "Text", 2, 11);
		mNotificationTools.show("Three", "Text", 3, 12);
		mNotificationTools.cancel(2);
		assertNull(mNotificationManager.getNotification(2));
		// After id 2 is cancelled, ids 1 and 3 remain, so the shadow holds two notifications.
		assertEquals(2, mNotificationManager.size());
		mNotificationTools.cancelAll();
		assertEquals(0, mNotificationManager.size());
	}

	@Test
	public void tapCallsTheListenerWithItsRequestCodeUntilDestroyed() throws Exception {
		final List<Integer> requestCodes = new ArrayList<Integer>();
		mNotificationTools.setNotificationClickListener(new NotificationTools.OnNotificationClickListener() {
			@Override
			public void onNotificationClick(int requestCode) {
				requestCodes.add(requestCode);
			}
		});
		mNotificationTools.show("One", "Text", 1, 10);
		mNotificationTools.show("Two", "Text", 2, 11);
		// Tapping notification 2 sends its content intent. The listener is expected to receive 11,
		// the request code that notification was shown with, not its id 2.
		mNotificationManager.getNotification(2).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(11), requestCodes);

		// After onDestroy, a tap on notification 1 should reach no listener, so the list still
		// holds only 11. The second onDestroy is then expected not to throw.
		mNotificationTools.onDestroy();
		mNotificationManager.getNotification(1).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(11), requestCodes);
		mNotificationTools.onDestroy();
	}
}
