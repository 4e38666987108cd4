/*
 * Static helpers that assemble ShareContent objects and hand them to a sharer: WXShare for WeChat,
 * QQAndrQQZoneShare for QQ or QZone, or whatever ShareFactory returns for a key. The WeChat and QQ
 * entry points first check that the client app is installed, and if it is not they show a toast
 * and stop. The invite shares read the current contact from the application singleton and build an
 * invite landing link from its URL-encoded name and invite code. sendSMS opens an SMS composer
 * instead.
 */
package basic.common.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import basic.common.config.StaticResourceUrl;
import basic.common.model.CloudContact;
import basic.common.share.myShare.QQAndrQQZoneShare;
import basic.common.share.myShare.ShareContent;
import basic.common.share.myShare.ShareFactory;
import basic.common.share.myShare.WXShare;
import basic.common.util.UiUtil;
import basic.common.widget.application.LXApplication;
import basic.common.wx.WXUtil;

import com.qq.e.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShareUtils
{
	public static final String SHARE_DEFAULT_IMG_URL = StaticResourceUrl.SHARE_DEFAULT_IMG_URL;

	/**
	 * Delegates to the sharer ShareFactory creates for pn; silent is not passed on.
	 */
	public static void showShare(final Context context, final String pn,
			boolean silent, ShareContent shareContent)
	{
		ShareFactory.createShare(context, pn).share(shareContent);
	}

	/**
	 * Compares the byte length of source against length but cuts by characters. With length 30, a
	 * longer string keeps its first 30/3 - 4 = 6 characters plus "...". length must be at least
	 * 12, or the end index is negative and substring throws.
	 */
	public static String getLengthString(String source, int length)
	{
		if (source.getBytes().length <= length)
		{
			return source;
		}
		else
		{
			return source.substring(0, length / 3 - 4) + "...";
		}
	}


	public static final String SHARE_URL = "/h5/index.html?eventid=";

	public static ShareContent formShare(long id)
	{
		ShareContent shareContent = new ShareContent();
		// An id of 0 yields an empty ShareContent with no URL, picture or title.
		if (id == 0)
		{
			return shareContent;
		}

		// The URL is a relative path; for example, id 42 gives /h5/index.html?eventid=42.
		shareContent.setUrl(SHARE_URL + id);
		shareContent.setPicUrl(SHARE_DEFAULT_IMG_URL);
		Context ctx = LXApplication.getInstance().getApplicationContext();
		shareContent.setTitle(ctx.getString(R.string.app_name));

		return shareContent;
	}

	public static ShareContent formShare(String targetUrl)
	{
		ShareContent shareContent = new ShareContent();
		shareContent.setUrl(targetUrl);
		shareContent.setPicUrl(SHARE_DEFAULT_IMG_URL);
		Context ctx = LXApplication.getInstance().getApplicationContext();
		shareContent.setTitle(ctx.getString(R.string.app_name));
		return shareContent;
	}

	public static void shareWeChat(Context mContext, boolean shareToTimeline)
	{
		if (!WXUtil.isWeixinAvilible(mContext))
		{
			UiUtil.toast("未能启动微信，请先安装微信客户端");
			return;
		}
		WXShare wxShare = new WXShare(mContext, shareToTimeline);

		ShareContent shareContent = new ShareContent();
		shareContent.setTitle("你有一个红包待领取");
		shareContent.setContent("开心玩赚小游戏 随时随地交朋友 快来和我一起吧~");
		String linkUrl;
		CloudContact t = LXApplication.getInstance().getCloudContact();
		String username;
		try
		{
			// The name is URL-encoded so that spaces and non-ASCII characters survive in the query
			// string, so "Li Ming" becomes "Li+Ming". If the encoding is reported unsupported, the
			// username part is left empty.
			username = URLEncoder.encode(t.getName(), "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			username = "";
			e.printStackTrace();
		}
		linkUrl = StaticResourceUrl.INVITELANDING + "username=" + username
				+ "&code=" + t.getInvite_code();
		// 分享的链接地址
		shareContent.setUrl(linkUrl);
		// 网页类型
		shareContent.setType(16);
		wxShare.share(shareContent);
	}
	public static void shareWeChat(Context mContext, boolean shareToTimeline,String url,String title,String content,String thumbName)
	{
		if (!WXUtil.isWeixinAvilible(mContext))
		{
			UiUtil.toast("未能启动微信，请先安装微信客户端");
			return;
		}
		WXShare wxShare = new WXShare(mContext, shareToTimeline);

		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(title);
		shareContent.setContent(content);
		// 分享的链接地址
		shareContent.setUrl(url);
		shareContent.setThumbName(thumbName);
		Log.d("facebook","thumbName:"+thumbName);
		shareContent.setType(16);
		wxShare.share(shareContent);
	}
	public static void shareWeChatSdk(Context mContext, boolean shareToTimeline,String title,String path)
	{
		if (!WXUtil.isWeixinAvilible(mContext))
		{
			UiUtil.toast("未能启动微信，请先安装微信客户端");
			return;
		}
		WXShare wxShare = new WXShare(mContext, shareToTimeline);

		ShareContent shareContent = new ShareContent();
		shareContent.setTitle(title);
		// An image share reads its picture from a local file path and uses type 1 instead of the
		// web-page type 16.
		shareContent.setFileImagePath(path);
		// 图片类型
		shareContent.setType(1);
		wxShare.share(shareContent);
	}

	public static void shareQQ(Context mContext, boolean isShareToQZone)
	{
		if (!WXUtil.isQQClientAvailable(mContext))
		{
			UiUtil.toast("未能启动QQ，请先安装QQ客户端");
			return;
		}
		QQAndrQQZoneShare qqShare = new QQAndrQQZoneShare(mContext,
				isShareToQZone);
		ShareContent shareContent = new ShareContent();
		shareContent.setTitle("开心小游戏");
		CloudContact t = LXApplication.getInstance().getCloudContact();

		String username;
		try
		{
			username = URLEncoder.encode(t.getName(), "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			username = "";
			e.printStackTrace();
		}
		String linkUrl = StaticResourceUrl.INVITELANDING + "username="
				+ username + "&code=" + t.getInvite_code();
		shareContent.setUrl(linkUrl);
		// Builds a link card rather than an image-only share, with the default picture marked as a
		// network image so that QQAndrQQZoneShare sends it under imageUrl.
		shareContent.setQQOnlyImg(false);
		shareContent.setPicUrl(SHARE_DEFAULT_IMG_URL);
		shareContent.setHttpImg(true);
		qqShare.share(shareContent);
	}

	public static void sendSMS(Context mContext, String phoneNum, String smsBody)
	{
		// ACTION_SENDTO with an smsto: URI opens a composer addressed to phoneNum, and the
		// sms_body extra prefills the text.
		Uri smsToUri = Uri.parse("smsto:" + phoneNum);
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", smsBody);

		mContext.startActivity(intent);
	}
}
