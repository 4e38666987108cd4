/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package basic.common.util;

public class AdPlayManageUtil {

	public static long getCurTimeLong() {
		return System.currentTimeMillis();
	}
}
