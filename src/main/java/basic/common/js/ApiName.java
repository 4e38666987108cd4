/*
 * API name constants; each value equals its field name, and incoming names must match exactly.
 */
package basic.common.js;

/**
 * 定义接口名
 */
public final class ApiName {
	public final static String Facebook_getMe = "Facebook_getMe";
	public final static String Firebase_setUserProperty = "Firebase_setUserProperty";
	public final static String Firebase_logEvent = "Firebase_logEvent";
}
