/*
 * Builds one WeChat SDK message from ShareContent and sends it to the chat or to the moments
 * timeline, as chosen at construction. The constructor creates the API and registers it with the
 * configured app id. share picks an image or a webpage object and sets the title. For webpages it
 * also adds the description and an optional asset thumbnail, then sends one request.
 */
package basic.common.share.myShare;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanterel.instantgame.config.Config;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;

/**
 * 微信分享：type 16 网页，type 1 图片；朋友圈或会话
 */
public class WXShare extends AbsShare
{
	private final boolean shareToTimeline;
	private final IWXAPI api;

	public WXShare(Context context, boolean shareToTimeline)
	{
		super(context);
		this.shareToTimeline = shareToTimeline;
		api = WXAPIFactory.createWXAPI(context, Config.WX_APP_ID, false);
		api.registerApp(Config.WX_APP_ID);
	}

	@Override
	public void share(ShareContent shareContent)
	{
		WXMediaMessage msg;
		// Only type 1 is sent as an image; every other type, including 16, is sent as a webpage.
		if (shareContent.getType() == 1)
		{
			WXImageObject imageObject = new WXImageObject();
			imageObject.setImagePath(shareContent.getFileImagePath());
			msg = new WXMediaMessage(imageObject);
		}
		else
		{
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = shareContent.getUrl();
			msg = new WXMediaMessage(webpage);
			msg.description = shareContent.getContent();
			Bitmap thumb = loadThumb(shareContent.getThumbName());
			if (thumb != null)
			{
				msg.setThumbImage(thumb);
			}
		}
		msg.title = shareContent.getTitle();
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction string pairs a request with its response. The current time in
		// milliseconds makes it differ from share to share.
		req.transaction = "share" + System.currentTimeMillis();
		req.message = msg;
		req.scene = shareToTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
		api.sendReq(req);
	}

	/**
	 * 缩略图为 assets 中的图片名，没有则不带缩略图
	 */
	private Bitmap loadThumb(String thumbName)
	{
		if (thumbName == null || thumbName.isEmpty())
		{
			return null;
		}
		// try-with-resources closes the asset stream. A missing asset, or any decode error, yields
		// null, and the share then goes out without a thumbnail.
		try (InputStream in = context.getAssets().open(thumbName))
		{
			return BitmapFactory.decodeStream(in);
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
