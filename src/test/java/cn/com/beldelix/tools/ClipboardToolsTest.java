/*
 * Copies padded text under the label "code" and expects paste to return it trimmed for that label,
 * and an empty string for any other label.
 */
package cn.com.beldelix.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardToolsTest {

	@Test
	public void pasteGivesTheTrimmedTextOnlyUnderItsLabel() {
		Context context = RuntimeEnvironment.getApplication();
		ClipboardTools.copy(context, "code", "  12345 ");
		assertEquals("12345", ClipboardTools.paste(context, "code"));
		assertEquals("", ClipboardTools.paste(context, "other"));
	}
}
