/*
 * Maps an error code to a user hint through one shared instance. Unlisted codes get a generic
 * message that includes the number; for example, 403 gives 请求失败(403).
 */
package basic.common.util;

/**
 * 服务器错误码对应的提示
 */
public class ServerCodeUtil {
	private static final ServerCodeUtil instance = new ServerCodeUtil();

	public static ServerCodeUtil getInstance() {
		return instance;
	}

	public String getErrorHite(int code) {
		switch (code) {
			case 400:
				return "请求参数错误";
			case 401:
				return "登录已失效，请重新登录";
			case 404:
				return "请求的内容不存在";
			case 500:
				return "服务器繁忙，请稍后重试";
			default:
				return "请求失败(" + code + ")";
		}
	}
}
