/*
 * Runs one QQ or QZone share as a short-lived activity. onCreate reads the share bundle and the
 * target from the intent and hands them to the QQ SDK. The SDK listener calls report, which
 * broadcasts complete, error or cancel to the action the caller chose and then closes the
 * activity.
 */
package basic.common.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanterel.instantgame.config.Config;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * QQ 分享：把 bundle 交给 QQ SDK，结果以 RESPONSE_TYPE 的 action 广播出去
 */
public class QQCallBackAct extends Activity {
	public static final String ACT_TYPE = "com.lianxi.plugin.activity.QQCallBackAct_ACT_TYPE";
	public static final String SHARE_DATA = "com.lianxi.plugin.activity.QQCallBackAct_share_data";
	public static final String SHARE_TYPE = "com.lianxi.plugin.activity.QQCallBackAct_share_type";
	public static final String RESPONSE_TYPE = "com.lianxi.plugin.activity.QQCallBackAct_RESPONSE_TYPE";
	// 广播中的结果：complete / error / cancel
	public static final String RESULT = "result";

	/**
	 * Set in onCreate. When the starter gives no action, no result is broadcast, but the activity
	 * still finishes.
	 */
	private String responseAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		responseAction = intent.getStringExtra(RESPONSE_TYPE);
		Bundle shareData = intent.getBundleExtra(SHARE_DATA);
		// Any ACT_TYPE other than 1, or a missing share bundle, closes the activity at once
		// without sending a broadcast.
		if (intent.getIntExtra(ACT_TYPE, 0) != 1 || shareData == null) {
			finish();
			return;
		}
		Tencent tencent = Tencent.createInstance(Config.QQ_APP_ID, getApplicationContext());
		IUiListener listener = new IUiListener() {
			@Override
			public void onComplete(Object response) {
				report("complete");
			}

			@Override
			public void onError(UiError error) {
				report("error");
			}

			@Override
			public void onCancel() {
				report("cancel");
			}
		};
		// share_type 1 为 QZone，0 为 QQ
		if (intent.getIntExtra(SHARE_TYPE, 0) == 1) {
			tencent.shareToQzone(this, shareData, listener);
		} else {
			tencent.shareToQQ(this, shareData, listener);
		}
	}

	/**
	 * Finishing after every SDK outcome means each share ends with exactly one report.
	 */
	private void report(String result) {
		if (responseAction != null) {
			sendBroadcast(new Intent(responseAction).putExtra(RESULT, result));
		}
		finish();
	}
}
