/*
 * Shows the download percent in a bar and as text. It starts from the downProgress extra, then
 * follows progress Intents from EventBus on the main thread. It marks itself as shown in
 * LXApplication from onCreate until onDestroy.
 */
package basic.common.update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import basic.common.widget.application.LXApplication;

import com.lanterel.instantgame.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载进度，到 100 关闭
 */
public class UpdateDownLoadProgressAct extends Activity {
	private ProgressBar progressBar;
	private TextView progressTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_down_progress);
		progressBar = findViewById(R.id.down_progress_bar);
		progressTv = findViewById(R.id.down_progress_text);
		LXApplication.getInstance().setShowDownProgres(true);
		EventBus.getDefault().register(this);
		// Events from the download thread reach this screen through the main looper after onCreate
		// returns, so this starting value is always shown first.
		showProgress(getIntent().getIntExtra("downProgress", 0));
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		LXApplication.getInstance().setShowDownProgres(false);
		super.onDestroy();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(Intent busEvent) {
		// Other Intent events on the bus are ignored.
		if ("com.topeffects.playgame.down.load.progress".equals(busEvent.getAction())) {
			showProgress(busEvent.getIntExtra("downProgress", 0));
		}
	}

	private void showProgress(int progress) {
		progressBar.setProgress(progress);
		progressTv.setText(progress + "%");
		// Reaching 100 closes the screen, and onDestroy then unregisters it and clears the shown
		// flag.
		if (progress >= 100) {
			finish();
		}
	}
}
