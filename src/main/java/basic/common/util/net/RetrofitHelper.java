/*
 * Builds a new Retrofit instance on each call, with the configured server URL as the base and an
 * RxJava 2 call adapter. createString converts bodies to plain strings, and create parses them
 * with Gson.
 */
package basic.common.util.net;

import com.lanterel.instantgame.AppProperties;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 接口，地址为 app.properties 的 serverUrl
 */
public class RetrofitHelper {

	/**
	 * 返回原始字符串
	 */
	public static <T> T createString(Class<T> service) {
		return builder().addConverterFactory(ScalarsConverterFactory.create()).build().create(service);
	}

	/**
	 * 用 Gson 解析返回
	 */
	public static <T> T create(Class<T> service) {
		return builder().addConverterFactory(GsonConverterFactory.create()).build().create(service);
	}

	private static Retrofit.Builder builder() {
		// Retrofit rejects a base URL that does not end with a slash, so serverUrl must end with
		// one.
		return new Retrofit.Builder()
				.baseUrl(AppProperties.getInstance().getServerUrl())
				.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
	}
}
