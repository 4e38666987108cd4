/*
 * Base for platform share senders. Subclasses keep the context given here and implement share for
 * a single ShareContent.
 */
package basic.common.share.myShare;

import android.content.Context;

/**
 * 各平台分享的基类
 */
public abstract class AbsShare
{
	protected Context context;

	public AbsShare(Context context)
	{
		this.context = context;
	}

	public abstract void share(ShareContent shareContent);
}
