/*
 * Writes String.format output to the debug log under tag Logger.
 */
package com.mmoframework.util;

import android.util.Log;

public class Logger {

	public static void debug(String format, Object... args) {
		Log.d("Logger", String.format(format, args));
	}
}
