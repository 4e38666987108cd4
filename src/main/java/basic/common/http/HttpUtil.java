/*
 * Sends form POST requests asynchronously through one shared OkHttpClient and delivers every
 * outcome on the main thread through a Handler on the main looper. doPost copies the
 * HttpParameters into a form body and appends the path to the configured server URL. It captures
 * the tag before enqueueing, so both callbacks report it.
 */
package basic.common.http;

import android.os.Handler;
import android.os.Looper;

import com.lanterel.instantgame.AppProperties;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 异步表单 POST 到 serverUrl + path，结果回到主线程
 */
public class HttpUtil {
	private static final OkHttpClient client = new OkHttpClient();
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public static void doPost(String path, HttpParameters parameters, final FunHttpResponseListener listener) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, String> entry : parameters.getParams().entrySet()) {
			body.add(entry.getKey(), entry.getValue());
		}
		final String tag = parameters.getTag();
		Request request = new Request.Builder()
				.url(AppProperties.getInstance().getServerUrl() + path)
				.post(body.build())
				.build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						// String.valueOf turns a null exception message into the text "null"
						// instead of passing null.
						listener.onFailure(tag, String.valueOf(e.getMessage()));
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read on the OkHttp worker thread, because reading may block.
				// onSuccess receives the body text whatever the HTTP status code is.
				final String result = response.body().string();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.onSuccess(tag, result);
					}
				});
			}
		});
	}
}
