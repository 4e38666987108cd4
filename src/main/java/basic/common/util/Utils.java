/*
 * Checks connectivity through the application's ConnectivityManager. A missing manager or no
 * active network counts as unavailable.
 */
package basic.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import basic.common.widget.application.LXApplication;

public class Utils {

	/**
	 * 当前网络是否可用
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager manager = (ConnectivityManager) LXApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		// A network that is still connecting does not count.
		return info != null && info.isConnected();
	}
}
