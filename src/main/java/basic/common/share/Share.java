/*
 * Holds a title and a drawable, both set once in the constructor, for one entry of the share menu.
 */
package basic.common.share;

import android.graphics.drawable.Drawable;

/**
 * 分享菜单的一项：标题和图标
 */
public class Share {

	private String title;
	private Drawable drawable;

	public Share(String title, Drawable drawable) {
		this.title = title;
		this.drawable = drawable;
	}

	public String getTitle() {
		return title;
	}

	public Drawable getDrawable() {
		return drawable;
	}
}
