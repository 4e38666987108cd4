/*
 * Receives the outcome of one request, identified by the tag the caller set.
 */
package basic.common.http;

/**
 * 请求结果，在主线程回调；tag 为请求参数的 tag
 */
public interface FunHttpResponseListener {
	void onSuccess(String tag, String result);

	void onFailure(String tag, String error);
}
