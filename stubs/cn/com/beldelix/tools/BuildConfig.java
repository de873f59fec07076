// 代替 Android 构建为本库包生成的 BuildConfig 类（调试构建）。
package cn.com.beldelix.tools;

public final class BuildConfig {
	public static final boolean DEBUG = true;
}
