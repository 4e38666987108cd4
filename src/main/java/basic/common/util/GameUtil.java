/*
 * Helpers for game screens: hiding the system bars for immersive play and opening
 * GameWebViewJsActivity with a RecommendGame extra.
 */
package basic.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanterel.instantgame.model.game.RecommendGame;
import com.lanterel.instantgame.ui.common.GameWebViewJsActivity;

public class GameUtil {
	public static final String EXTRA_GAME = "game";

	/**
	 * 隐藏虚拟按键，全屏沉浸
	 */
	public static void hideBottomUIMenu(Activity activity) {
		// In sticky immersive mode, a swipe shows the bars briefly and they then hide again by
		// themselves.
		activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN);
	}

	/**
	 * 打开游戏页面
	 */
	public static void toWebView(Context context, RecommendGame game) {
		Intent intent = new Intent(context, GameWebViewJsActivity.class);
		intent.putExtra(EXTRA_GAME, game);
		// A context that is not an activity has no task to start into, so the new-task flag is
		// required.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
