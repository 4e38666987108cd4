/*
 * Maps a platform name to a share sender. Names come in pairs that use the same class and differ
 * only in the boolean passed.
 */
package basic.common.share.myShare;

import android.content.Context;

/**
 * 按平台名创建分享
 */
public class ShareFactory
{
	public static AbsShare createShare(Context context, String platform)
	{
		// A null platform throws NullPointerException from the string switch. Unknown names return
		// null, so callers must check the result.
		switch (platform)
		{
			case "Wechat":
				return new WXShare(context, false);
			case "WechatMoments":
				return new WXShare(context, true);
			case "QQ":
				return new QQAndrQQZoneShare(context, false);
			case "QZone":
				return new QQAndrQQZoneShare(context, true);
			default:
				return null;
		}
	}
}
