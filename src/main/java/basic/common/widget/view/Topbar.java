/*
 * Compound top bar that inflates view_topbar into itself, exposes its title text and forwards taps
 * on its first button to a TopBarListener.
 */
package basic.common.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanterel.instantgame.R;

/**
 * 顶部栏：返回按钮（按钮1）和标题
 */
public class Topbar extends LinearLayout {

	private TextView tvTitle;
	/**
	 * May be null; taps that arrive before setmListener is called are ignored.
	 */
	private TopBarListener mListener;

	public Topbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_topbar, this);
		tvTitle = findViewById(R.id.topbar_title);
		// This view gives a click handler only to button1, so onButton2Click and onButton3Click
		// are not reached from here.
		findViewById(R.id.topbar_button1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onButton1Click(v);
				}
			}
		});
	}

	public void setTitle(String title) {
		tvTitle.setText(title);
	}

	public void setmListener(TopBarListener listener) {
		this.mListener = listener;
	}

	public interface TopBarListener {
		void onButton1Click(View view);

		void onButton2Click(View view);

		void onButton3Click(View view);
	}
}
