/*
 * Binds each Share item to one row of the share menu layout, setting the row's icon from the
 * item's drawable and its label from the item's title; the rows come from the list handed to the
 * constructor.
 */
package basic.common.share;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kxgame.sunfarm.R;

import java.util.List;

public class GroupShareAdapter extends BaseQuickAdapter<Share, BaseViewHolder> {

	private Context context;
	private int itemWidth = 0;
	private int color;

	public void setBgColor(int color) {
		this.color = color;
	}


	/**
	 * The list goes straight to the base adapter, which renders each entry with the
	 * cus_group_sharemenu_item layout.
	 */
	public GroupShareAdapter(Context context, List<Share> data) {
		super(R.layout.cus_group_sharemenu_item, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, Share item) {
		LinearLayout llContainer = helper.getView(R.id.ll_ll);
		TextView shareWay = helper.getView(R.id.share_way);
		ImageView imageView = helper.getView(R.id.share_icon);
		imageView.setImageDrawable(item.getDrawable());
		shareWay.setText(item.getTitle());
	}
}
