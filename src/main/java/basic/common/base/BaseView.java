/*
 * Screen callbacks for keeping a subscription and hiding the loading indicator.
 */
package basic.common.base;

import io.reactivex.disposables.Disposable;

public interface BaseView {
	void composite(Disposable disposable);

	void dismissLoading();
}
