/*
 * Runs three network requests for the login view through Retrofit and RxJava. Each one first
 * checks connectivity, then subscribes on the io scheduler and delivers on the Android main
 * thread. Each then passes its observer to view.composite. Failures are handled in three ways:
 * getToken reports "" to the view, getOneS only toasts, and initMission leaves errors to
 * BaseCallback.
 */
package com.lanterel.instantgame.presenter.user;

import basic.common.base.BaseCallback;
import basic.common.model.BaseBean;
import basic.common.util.UiUtil;
import basic.common.util.Utils;
import basic.common.util.net.RetrofitHelper;

import com.lanterel.instantgame.R;
import com.lanterel.instantgame.contact.user.LoginContact;
import com.lanterel.instantgame.model.api.MissionApi;
import com.lanterel.instantgame.model.api.UserApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;

public class LoginPresenter implements LoginContact.Presenter {

    private LoginContact.View view;

    public LoginPresenter(LoginContact.View view) {
        this.view = view;
    }

    @Override
    public void getToken() {
        // With no network the view still gets a result, "", so it reacts to this in the same way
        // as to a failed request.
        if (!Utils.isNetworkAvailable()) {
            UiUtil.toast(R.string.no_net);
            view.getTokenResult("");
            return;
        }
        // createString yields the response as a raw String, which goes to the view unparsed.
        DisposableObserver<String> disposableObserver = RetrofitHelper.createString(UserApi.class)
            .getToken()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<String>() {
                @Override
                public void onNext(String token) {
                    view.getTokenResult(token);
                }

                @Override
                public void onError(Throwable e) {
                    // A timeout gets its own toast and any other error gets the generic
                    // server-failure toast; both then send "" to the view.
                    if (e instanceof SocketTimeoutException) {
                        UiUtil.toast(R.string.error_time_out);
                    } else {
                        UiUtil.toast(R.string.error_server_fail);
                    }
                    view.getTokenResult("");
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        // The presenter keeps no reference to the observer; the view receives it through
        // composite.
        view.composite(disposableObserver);
    }

    @Override
    public void getOneS(long userId, String token) {
        // Unlike getToken, no result callback fires when offline, so the view gets nothing at all.
        if (!Utils.isNetworkAvailable()) {
            UiUtil.toast(R.string.no_net);
            return;
        }
        DisposableObserver<String> disposableObserver = RetrofitHelper.createString(UserApi.class)
            .getOneS(userId, token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(new DisposableObserver<String>() {
                @Override
                public void onNext(String s) {
                    view.getOneSResult(s);
                }

                @Override
                public void onError(Throwable e) {
                    // Errors only toast and log; getOneSResult is not called, so the view must not
                    // wait on it.
                    if (e instanceof SocketTimeoutException) {
                        UiUtil.toast(R.string.error_time_out);
                    } else {
                        UiUtil.toast(R.string.error_server_fail);
                    }
                    e.printStackTrace();
                }

                @Override
                public void onComplete() {

                }
            });
        view.composite(disposableObserver);
    }

    @Override
    public void initMission(String uid) {
        if (!Utils.isNetworkAvailable()) {
            UiUtil.toast(R.string.no_net);
            return;
        }
        // create, unlike createString, gives a response parsed into BaseBean<Integer>.
        Observable<BaseBean<Integer>> observable = RetrofitHelper.create(MissionApi.class)
            .initMission(uid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread());
        BaseCallback<BaseBean<Integer>> disposableObserver = observable
            .subscribeWith(new BaseCallback<BaseBean<Integer>>(view) {
                @Override
                public void onSuccess(BaseBean<Integer> bean) {
                    // Qualified with LoginPresenter.this so the presenter's field is used and not
                    // a member named view inherited from BaseCallback.
                    LoginPresenter.this.view.initMissionResult(bean);
                }

                @Override
                public void onError(Throwable e) {
                    // Only delegates, so error handling is whatever BaseCallback does.
                    super.onError(e);
                }
            });
        view.composite(disposableObserver);
    }
}
