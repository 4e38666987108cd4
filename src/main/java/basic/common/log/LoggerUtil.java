/*
 * Writes debug log lines through android.util.Log and shows messages to the user as short toasts
 * through UiUtil.
 */
package basic.common.log;

import android.util.Log;

import basic.common.util.UiUtil;

public class LoggerUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}

	/**
	 * 提示给用户
	 */
	public static void show(String msg) {
		UiUtil.toast(msg);
	}
}
