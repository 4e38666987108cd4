/*
 * Mutable set of share fields, filled through setters and read by senders such as WXShare. WXShare
 * treats type 1 as an image share and every other value as a webpage.
 */
package basic.common.share.myShare;

/**
 * 分享内容
 */
public class ShareContent
{
	private String title;
	private String content;
	private String url;
	private String picUrl;
	/**
	 * Name of an asset file that WXShare decodes as the webpage thumbnail; null or empty means no
	 * thumbnail.
	 */
	private String thumbName;
	/**
	 * Local file path that WXShare sends when type is 1.
	 */
	private String fileImagePath;
	// 16 网页，1 图片
	private int type;
	private boolean QQOnlyImg;
	private boolean httpImg;

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public String getUrl()
	{
		return url;
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public String getPicUrl()
	{
		return picUrl;
	}

	public void setPicUrl(String picUrl)
	{
		this.picUrl = picUrl;
	}

	public String getThumbName()
	{
		return thumbName;
	}

	public void setThumbName(String thumbName)
	{
		this.thumbName = thumbName;
	}

	public String getFileImagePath()
	{
		return fileImagePath;
	}

	public void setFileImagePath(String fileImagePath)
	{
		this.fileImagePath = fileImagePath;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public boolean isQQOnlyImg()
	{
		return QQOnlyImg;
	}

	public void setQQOnlyImg(boolean QQOnlyImg)
	{
		this.QQOnlyImg = QQOnlyImg;
	}

	public boolean isHttpImg()
	{
		return httpImg;
	}

	public void setHttpImg(boolean httpImg)
	{
		this.httpImg = httpImg;
	}
}
