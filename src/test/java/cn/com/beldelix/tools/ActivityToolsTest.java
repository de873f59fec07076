/*
 * Robolectric tests for ActivityTools. Each case builds real activities through Robolectric, then
 * reads back from the shadow activity or application the intents the helper methods started,
 * checking their component, extras and flags. Other cases plant resolve and activity entries in
 * the shadow package manager, to check that intent-safe starts and the manifest check follow what
 * the package manager reports. The last case checks that finishAllActivity finishes only the
 * activities still added.
 */
package cn.com.beldelix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ActivityToolsTest {

	/**
	 * An empty Activity subclass used only as a launch target. The manifest test expects the
	 * package manager not to know it until the test adds it there.
	 */
	public static class TargetActivity extends Activity {
	}

	private Activity newActivity() {
		// setup() takes the activity through create, start and resume, so it is running before the
		// helpers start or finish anything from it.
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void startsActivitiesByClass() {
		Activity activity = newActivity();
		ShadowActivity shadow = shadowOf(activity);
		ActivityTools.startActivity(activity, TargetActivity.class);
		// getNextStartedActivity takes the oldest started intent off the shadow's queue. Each
		// check here therefore consumes one start, and the next check sees the one after it.
		assertEquals(TargetActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		// Each inner pair is a key followed by its value, so the started intent is expected to
		// carry the string extras k1=v1 and k2=v2.
		ActivityTools.startActivity(activity, TargetActivity.class, new String[][] { { "k1", "v1" }, { "k2", "v2" } });
		Intent intent = shadow.getNextStartedActivity();
		assertEquals("v1", intent.getStringExtra("k1"));
		assertEquals("v2", intent.getStringExtra("k2"));

		ActivityTools.startActivityAndFinish(activity, TargetActivity.class);
		assertEquals(TargetActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());

		Application application = RuntimeEnvironment.getApplication();
		// This start comes from the application rather than an activity, so the intent is expected
		// to carry FLAG_ACTIVITY_NEW_TASK. The check masks that one bit, so other flags may be set
		// as well.
		ActivityTools.startActivityByFlags(application, TargetActivity.class);
		intent = shadowOf(application).getNextStartedActivity();
		assertEquals(TargetActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void startActivityIntentSafeStartsOnlyWhatResolves() {
		Activity activity = newActivity();
		Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("beldelix://page"));
		ActivityTools.startActivityIntentSafe(activity, view);
		assertNull(shadowOf(activity).getNextStartedActivity());

		ResolveInfo resolveInfo = new ResolveInfo();
		resolveInfo.activityInfo = new ActivityInfo();
		resolveInfo.activityInfo.packageName = activity.getPackageName();
		resolveInfo.activityInfo.name = TargetActivity.class.getName();
		// Registering a resolve entry for this intent makes the package manager report a match.
		// After that, the intent started by the same call is expected to equal view.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, resolveInfo);
		ActivityTools.startActivityIntentSafe(activity, view);
		assertEquals(view, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void hasRegManifestFindsOnlyDeclaredActivities() {
		Application application = RuntimeEnvironment.getApplication();
		assertFalse(ActivityTools.hasRegManifest(application, TargetActivity.class));

		ActivityInfo info = new ActivityInfo();
		info.packageName = application.getPackageName();
		info.name = TargetActivity.class.getName();
		// addOrUpdateActivity makes the shadow package manager know TargetActivity under this
		// package, which is what hasRegManifest is expected to detect.
		shadowOf(application.getPackageManager()).addOrUpdateActivity(info);
		assertTrue(ActivityTools.hasRegManifest(application, TargetActivity.class));
	}

	@Test
	public void finishAllActivityFinishesTheAddedOnes() {
		Activity kept = newActivity();
		Activity removed = newActivity();
		ActivityTools.addActivity(kept);
		ActivityTools.addActivity(removed);
		// Both activities are added, but removed is taken out before finishAllActivity, so only
		// kept is expected to end up finishing.
		ActivityTools.removeActivity(removed);
		ActivityTools.finishAllActivity();
		assertTrue(kept.isFinishing());
		assertFalse(removed.isFinishing());
	}
}
