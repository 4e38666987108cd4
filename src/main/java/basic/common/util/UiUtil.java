/*
 * Shows short toasts through the application context, so no activity is needed, and reports
 * whether the screen is in portrait.
 */
package basic.common.util;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import basic.common.widget.application.LXApplication;

public class UiUtil {

	public static void toast(String msg) {
		Toast.makeText(LXApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void toast(int resId) {
		// Resolves the string resource first. LXApplication must already have run onCreate, or
		// getInstance is null.
		toast(LXApplication.getInstance().getString(resId));
	}

	/**
	 * 是否竖屏
	 */
	public static boolean isScreenOriatationPortrait(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
