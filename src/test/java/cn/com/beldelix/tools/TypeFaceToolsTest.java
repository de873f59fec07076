/*
 * Builds a small view tree in code, applies a font family through TypeFaceTools, and reads each
 * text view's family back from its shadow typeface. It checks that a call on a layout reaches text
 * views at every depth, buttons included, and that a call on a single text view works too.
 */
package cn.com.beldelix.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Paint;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypeFaceToolsTest {

	private String fontOf(TextView textView) {
		// The shadow's font description gives the family name the typeface was created from, which
		// the tests compare with the TypeFaceTools constants.
		return shadowOf(textView.getTypeface()).getFontDescription().getFamilyName();
	}

	@Test
	public void setTypeFaceReachesEveryNestedTextView() {
		Application application = RuntimeEnvironment.getApplication();
		LinearLayout layout = new LinearLayout(application);
		LinearLayout child = new LinearLayout(application);
		TextView title = new TextView(application);
		TextView nested = new TextView(application);
		Button button = new Button(application);
		layout.addView(title);
		layout.addView(child);
		child.addView(nested);
		child.addView(button);
		TypeFaceTools typeFaceTools = new TypeFaceTools(application);
		typeFaceTools.setTypeFace(TypeFaceTools.TYPEFACE_BOLD, layout);
		assertEquals(TypeFaceTools.TYPEFACE_BOLD, fontOf(title));
		assertEquals(TypeFaceTools.TYPEFACE_BOLD, fontOf(nested));
		// Button extends TextView, so the nested button is expected to take the font just like the
		// plain text views.
		assertEquals(TypeFaceTools.TYPEFACE_BOLD, fontOf(button));

		typeFaceTools.setTypeFace(TypeFaceTools.TYPEFACE_LIGHT, title);
		assertEquals(TypeFaceTools.TYPEFACE_LIGHT, fontOf(title));
		// The flag check expects the helper to turn on SUBPIXEL_TEXT_FLAG on the view it changes.
		assertTrue((title.getPaintFlags() & Paint.SUBPIXEL_TEXT_FLAG) != 0);
	}
}
