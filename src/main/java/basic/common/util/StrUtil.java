/*
 * True for null or zero-length text; a string of only whitespace counts as non-empty.
 */
package basic.common.util;

public class StrUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
