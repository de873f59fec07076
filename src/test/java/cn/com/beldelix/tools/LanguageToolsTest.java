/*
 * Expects LanguageTools.getString to return the resource text for a known id (OK for
 * android.R.string.ok) and the given default for an id with no resource.
 */
package cn.com.beldelix.tools;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LanguageToolsTest {

	@Test
	public void getStringFallsBackToTheDefaultForAnUnknownId() {
		LanguageTools languageTools = new LanguageTools(RuntimeEnvironment.getApplication());
		assertEquals("OK", languageTools.getString(android.R.string.ok, "default"));
		assertEquals("default", languageTools.getString(0x7f0fffff, "default"));
	}
}
