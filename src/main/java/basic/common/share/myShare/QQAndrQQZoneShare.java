/*
 * Turns a ShareContent into a Bundle of QQ share parameters and starts QQCallBackAct with it,
 * which carries out the share. share picks the QQ path or the QZone path from the flag fixed in
 * the constructor. The QZone overloads accept an array, a list or a single image URL, normalise it
 * to a list, and funnel into the type-based shareQZone with type 1 and no video. Both paths send
 * the same four extras and name ACTION as the response type; they differ only in share_type, which
 * is 0 for QQ and 1 for QZone.
 */
package basic.common.share.myShare;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

import basic.common.login.QQCallBackAct;
import basic.common.widget.application.LXApplication;

import com.qq.e.R;

import java.util.ArrayList;

public class QQAndrQQZoneShare extends AbsShare
{

	public static final String ACTION = "com.lianxi.plugin.share.myShare_QQAndrQQZoneShare";
	/**
	 * Sent as the cflag parameter of every QQ share; it stays 0 because nothing in this class
	 * changes it.
	 */
	private int mExtraFlag = 0x00;

	private boolean isShareToQZone = false;

	/**
	 * 构造函数
	 * 
	 * @param mContext
	 * @param isShareToQZone
	 *            true : QZone false : QQ
	 */
	public QQAndrQQZoneShare(Context mContext, boolean isShareToQZone)
	{
		super(mContext);
		this.isShareToQZone = isShareToQZone;
	}

	@Override
	public void share(ShareContent mShareContent)
	{
		// A null content is ignored and no activity is started.
		if (mShareContent == null)
			return;
		if (isShareToQZone)
		{
			shareQZone(mShareContent.getTitle(), mShareContent.getContent(),
					mShareContent.getUrl(), mShareContent.getPicUrl(),
					mShareContent.isQQOnlyImg(), mShareContent.isHttpImg());
		}
		else
		{
			shareQQ(mShareContent.getTitle(), mShareContent.getUrl(),
					mShareContent.getContent(), mShareContent.getPicUrl(),
					mShareContent.isQQOnlyImg(), mShareContent.isHttpImg());
		}
	}

	/**
	 * @param title
	 *            标题
	 * @param targetUrl
	 *            跳转链接
	 * @param summary
	 *            摘要
	 * @param imgUrl
	 *            图片地址
	 */
	private void shareQQ(String title, String targetUrl, String summary,
			String imgUrl, boolean isQQOnlyImg, boolean isHttpImg)
	{
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("targetUrl", targetUrl);
		bundle.putString("summary", summary);

		Resources mResources = LXApplication.getInstance().getResources();
		String appName = mResources.getString(R.string.app_name);
		
		bundle.putString("appName",appName);
		// req_type starts at 1 for a link share. When isQQOnlyImg is set it is overwritten below
		// with 5, since a second putInt under the same key replaces the first.
		bundle.putInt("req_type", 1);
		bundle.putInt("cflag", mExtraFlag);

		//判断是网络图片还是本地图片
		if (isHttpImg)
		{
			// A network image goes under imageUrl and a local one under imageLocalUrl, so
			// isHttpImg must match where imgUrl points.
			bundle.putString("imageUrl", imgUrl);
		}
		else
		{
			bundle.putString("imageLocalUrl", imgUrl);
		}

		if (isQQOnlyImg)
		{
			bundle.putInt("req_type", 5);
		}

		// The bundle travels as an extra to QQCallBackAct; share_type 0 marks a QQ share, and
		// RESPONSE_TYPE carries ACTION.
		Intent mIntent = new Intent(context, QQCallBackAct.class);
		mIntent.putExtra("com.lianxi.plugin.activity.QQCallBackAct_ACT_TYPE", 1);
		mIntent.putExtra("com.lianxi.plugin.activity.QQCallBackAct_share_data", bundle);
		mIntent.putExtra("com.lianxi.plugin.activity.QQCallBackAct_share_type", 0);
		mIntent.putExtra("com.lianxi.plugin.activity.QQCallBackAct_RESPONSE_TYPE", ACTION);
		context.startActivity(mIntent);

	}

	/**
	 * @param title
	 *            标题
	 * @param summary
	 *            摘要
	 * @param targetUrl
	 *            跳转链接
	 * @param imageUrlArray
	 *            图片地址
	 */
	private void shareQZone(String title, String summary, String targetUrl,
			String[] imageUrlArray, boolean isQQOnlyImg, boolean isHttpImg)
	{
		ArrayList<String> imageUrls = new ArrayList<String>();
		// Copies the array into a list because the core QZone method takes an ArrayList.
		for (String imageUrl : imageUrlArray)
		{
			imageUrls.add(imageUrl);
		}
		shareQZone(1, title,
				summary, targetUrl, imageUrls, null, isQQOnlyImg, isHttpImg);
	}

	/**
	 * @param title
	 *            标题
	 * @param summary
	 *            摘要
	 * @param targetUrl
	 *            跳转链接
	 * @param imageUrls
	 *            图片地址
	 */
	private void shareQZone(String title, String summary, String targetUrl,
			ArrayList<String> imageUrls, boolean isQQOnlyImg, boolean isHttpImg)
	{
		shareQZone(1, title,
				summary, targetUrl, imageUrls, null, isQQOnlyImg, isHttpImg);
	}
	
	
	/**
	 * 
	 * @param title
	 *            标题
	 * @param summary
	 *            摘要
	 * @param targetUrl
	 *            跳转链接
	 * @param imageUrl
	 *            缩略图链接
	 * @param isQQOnlyImg
	 *            是否只分享图片
	 * @param isHttpImg
	 *            是否网络图片
	 * 
	 */
	private void shareQZone(String title, String summary, String targetUrl,
			String imageUrl, boolean isQQOnlyImg, boolean isHttpImg)
	{

		ArrayList<String> imageUrls = new ArrayList<String>();
		// A single thumbnail is wrapped in a one-element list.
		imageUrls.add(imageUrl);
		shareQZone(1, title,
				summary, targetUrl, imageUrls, null, isQQOnlyImg, isHttpImg);

	}


	/**
	 * @param type
	 *            分享类型，4 时附带视频地址
	 * @param title
	 *            标题
	 * @param summary
	 *            摘要
	 * @param targetUrl
	 *            跳转链接
	 * @param imageUrls
	 *            图片地址
	 * @param videoUrl
	 *            视频地址
	 */

	private void shareQZone(int type, String title, String summary,
			String targetUrl, ArrayList<String> imageUrls, String videoUrl,
			boolean isQQOnlyImg, boolean isHttpImg)
	{
		Bundle bundle = new Bundle();

		// Image-only mode uses req_type 3 and sends just the summary and image list, so title and
		// targetUrl are dropped. Otherwise req_type is the given type, sent with title, summary,
		// link and images.
		if (isQQOnlyImg)
		{
			bundle.putInt("req_type", 3);
			bundle.putString("summary", summary);
			bundle.putStringArrayList("imageUrl",
					imageUrls);
		}
		else
		{

			bundle.putInt("req_type", type);
			bundle.putString("title", title);
			bundle.putString("summary", summary);
			bundle.putString("targetUrl", targetUrl);
			bundle.putStringArrayList("imageUrl",
					imageUrls);

			// videoPath is added only for type 4; every caller in this class passes 1, so it is
			// never added from here.
			if (type == 4)
			{
				bundle.putString("videoPath", videoUrl);
			}
		}

		Intent mIntent = new Intent(context, QQCallBackAct.class);
		mIntent.putExtra("com.lianxi.plugin.activity.QQCallBackAct_ACT_TYPE", 1);
		mIntent.putExtra("com.lianxi.plugin.activity.QQCallBackAct_share_data", bundle);
		// Same extras as the QQ path except share_type 1, which marks a QZone share.
		mIntent.putExtra("com.lianxi.plugin.activity.QQCallBackAct_share_type", 1);
		mIntent.putExtra("com.lianxi.plugin.activity.QQCallBackAct_RESPONSE_TYPE", ACTION);
		context.startActivity(mIntent);

	}

}
