package basic.common.config;

/**
 * 静态资源与 H5 页面地址
 */
public class StaticResourceUrl {
	/**
	 * All constants are absolute addresses; only the invite landing page expects a query string
	 * appended.
	 */
	public static final String SHARE_DEFAULT_IMG_URL = "https://res.example/xyxnew/pro/open/share/share_default.png";
	// 邀请落地页，后接 username=...&code=...
	public static final String INVITELANDING = "https://h5.example/invite/landing.html?";
	public static final String HELP_FEEDBACK_URL = "https://h5.example/help/index.html";
	public static final String COPYRIGHT_URL = "https://h5.example/help/copyright.html";
	public static final String FEEDBACK_URL = "https://h5.example/help/feedback.html";
}
