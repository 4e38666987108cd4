/*
 * Builds a dialog from lx_dialog. The Builder collects the title, message, button texts, listeners
 * and flags, and create inflates the layout, fills the views and wires the buttons. Each listener
 * receives the dialog and the inflated content view, so it can read inputs from that view.
 */
package basic.common.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lanterel.instantgame.R;

/**
 * 通用对话框：标题、内容、确定（button1）和取消（button2）
 */
public class LXDialog extends Dialog {

	public LXDialog(Context context) {
		super(context);
	}

	public static class Builder {
		public interface LXDialogInterface {
			void onClick(DialogInterface dialog, View contentView);
		}

		private final Context context;
		private String title;
		private String message;
		private String positiveText;
		private String negativeText;
		private LXDialogInterface positiveListener;
		private LXDialogInterface negativeListener;
		private boolean hiddenCancleButton;
		/**
		 * Defaults to true, so confirm closes the dialog unless this is turned off.
		 */
		private boolean dismissOnClickConfirm = true;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, LXDialogInterface listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, LXDialogInterface listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public Builder isHiddenCancleButton(boolean hidden) {
			hiddenCancleButton = hidden;
			return this;
		}

		// false 时点确定不关闭对话框
		public Builder setDialogDismissOnClickConfirmButton(boolean dismiss) {
			dismissOnClickConfirm = dismiss;
			return this;
		}

		public LXDialog create() {
			final LXDialog dialog = new LXDialog(context);
			// Must run before setContentView, because the platform rejects window features
			// requested after content is set.
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			final View view = LayoutInflater.from(context).inflate(R.layout.lx_dialog, null);
			dialog.setContentView(view);
			((TextView) view.findViewById(R.id.title)).setText(title);
			((TextView) view.findViewById(R.id.content)).setText(message);
			Button button1 = view.findViewById(R.id.button1);
			button1.setText(positiveText);
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog is dismissed before the listener runs, and the listener still
					// receives the dialog and the view.
					if (dismissOnClickConfirm) {
						dialog.dismiss();
					}
					positiveListener.onClick(dialog, view);
				}
			});
			Button button2 = view.findViewById(R.id.button2);
			// The cancel button is hidden when asked, or when no negative text was set; setting a
			// listener alone does not show it.
			if (hiddenCancleButton || negativeText == null) {
				button2.setVisibility(View.GONE);
			} else {
				button2.setText(negativeText);
				button2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel always dismisses the dialog before calling its listener.
						dialog.dismiss();
						negativeListener.onClick(dialog, view);
					}
				});
			}
			return dialog;
		}
	}
}
