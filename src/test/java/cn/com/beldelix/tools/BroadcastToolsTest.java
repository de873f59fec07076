/*
 * Checks BroadcastTools, which pairs a send keyed by an integer code with a receiver registered
 * for a code and a listener. Broadcasts go out on the application context, and the main looper is
 * idled so the receiver runs. The tests expect a listener to hear only its own code, to stop after
 * onDestroy, and to be replaced by a later receiveBroadcast call.
 */
package cn.com.beldelix.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastToolsTest {

	@Test
	public void listenerHearsOnlyItsResultCodeUntilDestroyed() {
		final List<String> heard = new ArrayList<String>();
		BroadcastTools broadcastTools = new BroadcastTools(RuntimeEnvironment.getApplication());
		broadcastTools.receiveBroadcast(1, new BroadcastTools.OnBroadcastReceiverListener() {
			@Override
			public void onBroadcastReceiverResult(Intent intent) {
				heard.add(intent.getStringExtra("msg"));
			}
		});
		// Two broadcasts go out, with codes 2 and 1. Only the one sent with code 1 should reach
		// the listener, so the list holds just "mine".
		broadcastTools.sendBroadcast(new Intent().putExtra("msg", "other"), 2);
		broadcastTools.sendBroadcast(new Intent().putExtra("msg", "mine"), 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("mine"), heard);

		broadcastTools.onDestroy();
		broadcastTools.sendBroadcast(new Intent().putExtra("msg", "late"), 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("mine"), heard);
		// getBroadcastIntents keeps every intent sent through the application, and the first one
		// is the "other" broadcast. Its package is expected to be set to the app's own package.
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(),
				shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getPackage());
	}

	@Test
	public void aSecondListenerReplacesTheFirst() {
		final List<String> heard = new ArrayList<String>();
		BroadcastTools broadcastTools = new BroadcastTools(RuntimeEnvironment.getApplication());
		broadcastTools.receiveBroadcast(1, new BroadcastTools.OnBroadcastReceiverListener() {
			@Override
			public void onBroadcastReceiverResult(Intent intent) {
				heard.add("first");
			}
		});
		// onDestroy is called twice in a row to check that a repeated call is tolerated.
		broadcastTools.onDestroy();
		broadcastTools.onDestroy();
		broadcastTools.receiveBroadcast(1, new BroadcastTools.OnBroadcastReceiverListener() {
			@Override
			public void onBroadcastReceiverResult(Intent intent) {
				heard.add("second");
			}
		});
		// Both codes are sent, yet only "third" is heard, so one listener and code are expected to
		// be active at a time, with the newest registration winning.
		broadcastTools.receiveBroadcast(2, new BroadcastTools.OnBroadcastReceiverListener() {
			@Override
			public void onBroadcastReceiverResult(Intent intent) {
				heard.add("third");
			}
		});
		broadcastTools.sendBroadcast(new Intent(), 1);
		broadcastTools.sendBroadcast(new Intent(), 2);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("third"), heard);
	}
}
