/*
 * Applies font files from the app's assets to text views, either to one view or to every TextView
 * under a view group. Each instance caches one Typeface per asset path, so each font is loaded
 * from assets once and reused across views.
 */
package cn.com.beldelix.tools;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 字库文件放在 assets 的 fonts 目录中，
 * 修改字体只需要使用本类中提供的静态常量值即可。
 * 
 * @描述:设置字体
 * 
 */

public class TypeFaceTools {

	/**
	 * Paths are relative to the assets folder, as createFromAsset expects.
	 */
	public static final String TYPEFACE_LIGHT = "fonts/Montserrat-Light.otf";
	public static final String TYPEFACE_BOLD = "fonts/Montserrat-Bold.otf";
	public static final String TYPEFACE_HAIRLINE = "fonts/Montserrat-Hairline.otf";
	public static final String TYPEFACE_REGULAR = "fonts/Montserrat-Regular.otf";
	public static final String TYPEFACE_BLACK = "fonts/Montserrat-Black.otf";

	private Map<String, Typeface> mTypefaceMap = new HashMap<String, Typeface>();
	private Context mContext = null;

	public TypeFaceTools(Context context) {
		mContext = context.getApplicationContext();
	}

	private Typeface getTypeface(String typefaceAssetsPath) {
		Typeface typeface = mTypefaceMap.get(typefaceAssetsPath);
		if (typeface == null) {
			// Loaded only on the first request for a path; later requests reuse the map entry.
			typeface = Typeface.createFromAsset(mContext.getAssets(), typefaceAssetsPath);
			mTypefaceMap.put(typefaceAssetsPath, typeface);
		}
		return typeface;
	}

	/**
	 * 递归调用子控件
	 * 
	 * @param typefaceAssetsPath
	 * @param parent
	 */
	public void setTypeFace(String typefaceAssetsPath, ViewGroup parent) {
		for (int i = 0; i < parent.getChildCount(); i++) {
			View view = parent.getChildAt(i);
			// ViewGroup is tested first, so nested layouts are walked depth-first; TextView
			// subclasses such as Button and EditText get the font too, and views that are neither,
			// such as images, are skipped.
			if (view instanceof ViewGroup) {
				setTypeFace(typefaceAssetsPath, (ViewGroup) view);
			} else if (view instanceof TextView) {
				setTypeFace(typefaceAssetsPath, (TextView) view);
			}
		}
	}

	public void setTypeFace(String typefaceAssetsPath, TextView textView) {
		textView.setTypeface(getTypeface(typefaceAssetsPath));
		// OR-ing in SUBPIXEL_TEXT_FLAG keeps the view's existing paint flags and adds subpixel
		// text positioning.
		textView.setPaintFlags(textView.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

}
