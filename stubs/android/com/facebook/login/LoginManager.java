// Stand-in for the Facebook SDK: login that answers cancelled unless a test set a result.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static LoginResult result;
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    /**
     * Unlike the SDK, no login screen opens. The callback gets, on the main looper, the result
     * captured at call time, or onCancel if none was set.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        FacebookCallback<LoginResult> c = callback;
        LoginResult r = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r != null) {
                c.onSuccess(r);
            } else {
                c.onCancel();
            }
        });
    }

    public static void setResultForTest(LoginResult loginResult) {
        result = loginResult;
    }
}
