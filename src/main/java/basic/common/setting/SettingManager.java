/*
 * Reads and writes long values in a preferences file named after the user id, for example
 * setting_1 for user 1. Each getInstance call builds a new lightweight handle.
 */
package basic.common.setting;

import android.content.Context;

/**
 * 按用户保存的设置（每个用户一份 SharedPreferences）
 */
public class SettingManager {
	private final Context context;
	private final String name;

	private SettingManager(Context context, long userId) {
		this.context = context.getApplicationContext();
		this.name = "setting_" + userId;
	}

	public static SettingManager getInstance(Context context, long userId) {
		return new SettingManager(context, userId);
	}

	public void setProperty(Context context, String key, long value) {
		// commit writes synchronously. The context passed here only opens the file; the file name
		// still comes from this instance.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putLong(key, value).commit();
	}

	public long getLongProperty(String key) {
		// A missing key reads as 0.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getLong(key, 0);
	}
}
