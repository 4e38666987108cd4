/*
 * Runs the app update flow. checkUpdate posts to app/checkVersion through HttpUtil and compares
 * the server version code with the installed one. It then either opens UpdateAct with the
 * LXVersion or posts a clear-update Intent on EventBus. downLoadAndInstallAPK streams the APK into
 * app storage on a background thread and posts percent progress Intents, which
 * UpdateDownLoadProgressAct listens for. When the download ends, it hands the file to the system
 * installer on the main thread. Instances hold only the application context.
 */
package basic.common.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;

import basic.common.http.FunHttpResponseListener;
import basic.common.http.HttpParameters;
import basic.common.http.HttpUtil;
import basic.common.log.LoggerUtil;
import basic.common.setting.SettingManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 检查新版本，下载并安装 APK
 */
public class ApkCheckUpdateAndInstallHander {
	/**
	 * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds.
	 */
	private static final long ONE_DAY = 24 * 60 * 60 * 1000L;
	private final Context context;

	private ApkCheckUpdateAndInstallHander(Context context) {
		// Keeping the application context avoids holding the caller activity. Starting activities
		// from it needs FLAG_ACTIVITY_NEW_TASK, which is added on both intents here.
		this.context = context.getApplicationContext();
	}

	// 不保存状态，每次按应用 context 创建
	public static ApkCheckUpdateAndInstallHander getInstance(Context context) {
		return new ApkCheckUpdateAndInstallHander(context);
	}

	/**
	 * auto 为自动检查：上次忽略不到一天时不再提示
	 */
	public void checkUpdate(final boolean auto) {
		HttpParameters params = new HttpParameters();
		params.setTag("checkVersion");
		HttpUtil.doPost("app/checkVersion", params, new FunHttpResponseListener() {
			@Override
			public void onSuccess(String tag, String result) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.optInt("code") == 200) {
						LXVersion version = new LXVersion(json.getJSONObject("msg"));
						int current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
						// The stored time comes from the settings of user 1 under
						// CHECK_UPDATA_TIME. It reads 0 when never stored, so the first automatic
						// check always passes the one-day test.
						long lastTime = SettingManager.getInstance(context, 1L).getLongProperty("CHECK_UPDATA_TIME");
						// Example: server 12, installed 10, auto true, stored time 20 hours ago.
						// That gap is 72,000,000 ms, which is not more than a day, so there is no
						// prompt and noUpdate runs. A manual check ignores the stored time.
						if (version.getVersionCode() > current && (!auto || System.currentTimeMillis() - lastTime > ONE_DAY)) {
							Intent intent = new Intent(context, UpdateAct.class);
							intent.putExtra("obj", version);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							context.startActivity(intent);
							// Returning here skips noUpdate. Every other path ends in noUpdate,
							// including a non-200 code, a JSON error or a missing package.
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				noUpdate();
			}

			@Override
			public void onFailure(String tag, String error) {
				noUpdate();
			}
		});
	}

	// 没有要提示的新版本
	private void noUpdate() {
		EventBus.getDefault().post(new Intent("com.lianxi.action.clear.update.client.office"));
	}

	/**
	 * 子线程下载，进度以事件发出，完成后打开安装界面
	 */
	public void downLoadAndInstallAPK(final LXVersion version) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File dir = context.getExternalFilesDir(null);
					// Falls back to the cache directory when external files storage is
					// unavailable. The name carries the version code, for example update_12.apk,
					// and an existing file of that name is overwritten.
					final File apk = new File(dir == null ? context.getCacheDir() : dir, "update_" + version.getVersionCode() + ".apk");
					HttpURLConnection conn = (HttpURLConnection) new URL(version.getUrl()).openConnection();
					// getContentLength gives -1 when the server sends no length, and progress then
					// stays 0.
					long total = conn.getContentLength();
					InputStream in = conn.getInputStream();
					OutputStream out = new FileOutputStream(apk);
					byte[] buffer = new byte[8192];
					long done = 0;
					int len, last = -1;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
						done += len;
						// done is a long, so done * 100 cannot overflow for large files.
						int progress = total > 0 ? (int) (done * 100 / total) : 0;
						// An event goes out only when the whole percent changes, so there are at
						// most 101 events per download. For example, 8,192 of 2,000,000 bytes
						// still gives 0.
						if (progress != last) {
							last = progress;
							Intent intent = new Intent("com.topeffects.playgame.down.load.progress");
							intent.putExtra("downProgress", progress);
							EventBus.getDefault().post(intent);
						}
					}
					out.close();
					in.close();
					conn.disconnect();
					// Install runs only after both streams are closed, and it runs on the main
					// thread.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							install(apk);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, such as a bad URL or a write error, shows a toast on the main
					// thread instead of installing.
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							LoggerUtil.show("下载失败");
						}
					});
				}
			}
		}).start();
	}

	private void install(File apk) {
		// 允许 file:// Uri
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		// ACTION_VIEW with the package-archive MIME type opens the system installer for the
		// downloaded file.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(intent);
	}
}
