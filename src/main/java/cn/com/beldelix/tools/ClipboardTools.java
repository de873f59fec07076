/*
 * Copies trimmed plain text to the system clipboard under a label, and reads it back only when the
 * current clip carries the same label. Both methods share one ClipboardManager, cached in a static
 * field on first use.
 */
package cn.com.beldelix.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 作用:复制/粘贴工具
 */
@SuppressWarnings("deprecation")
public class ClipboardTools {
	
	private static ClipboardManager mClipboardManager = null;

	/**
	 * 复制
	 * 
	 * @param context
	 * @param label  用户可看到的标签信息
	 * @param content 复制内容
	 */
	public static void copy(Context context, String label, String content) {
		if (mClipboardManager == null) {
			mClipboardManager = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		// content is trimmed before copying, so it must not be null.
		ClipData clipData = ClipData.newPlainText(label, content.trim());
		mClipboardManager.setPrimaryClip(clipData);
	}

	/**
	 * 粘贴
	 * 
	 * @param context
	 * @param label  用户可看到的标签信息
	 * @return
	 */
	public static String paste(Context context, String label) {
		if (mClipboardManager == null) {
			mClipboardManager = (ClipboardManager) context
					.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		// Stays empty when there is no clip or its label differs from the one asked for.
		String content = "";
		ClipData clipData = mClipboardManager.getPrimaryClip();
		if (clipData == null) {
			return content;
		}
		for (int i = 0; i < clipData.getItemCount(); i++) {
			// The label belongs to the whole clip, not to an item, so the loop either takes the
			// first item's text or matches nothing; a null label throws NullPointerException.
			if (label.equals(clipData.getDescription().getLabel())) {
				content = mClipboardManager.getPrimaryClip()
						.getItemAt(i).getText().toString().trim();
				break;
			}
		}
		return content;
	}

}
