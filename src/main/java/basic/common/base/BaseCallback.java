/*
 * Adapts an RxJava observer for screens: each item goes to onSuccess, and the loading indicator of
 * the given view is dismissed when the stream ends, whether it completes or fails.
 */
package basic.common.base;

import basic.common.util.UiUtil;

import com.lanterel.instantgame.R;

import io.reactivex.observers.DisposableObserver;

import java.net.SocketTimeoutException;

/**
 * 请求回调：成功交给 onSuccess，失败提示并关闭加载框
 */
public abstract class BaseCallback<T> extends DisposableObserver<T> {
	private final BaseView view;

	public BaseCallback(BaseView view) {
		this.view = view;
	}

	public abstract void onSuccess(T t);

	@Override
	public void onNext(T t) {
		onSuccess(t);
	}

	@Override
	public void onError(Throwable e) {
		// A socket timeout gets its own message, and every other error shows the generic server
		// failure.
		if (e instanceof SocketTimeoutException) {
			UiUtil.toast(R.string.error_time_out);
		} else {
			UiUtil.toast(R.string.error_server_fail);
		}
		view.dismissLoading();
		e.printStackTrace();
	}

	@Override
	public void onComplete() {
		view.dismissLoading();
	}
}
