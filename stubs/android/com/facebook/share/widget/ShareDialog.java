// Stand-in for the Facebook SDK: share dialog that answers cancelled unless a test set a result.
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {
    private static Sharer.Result result;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
    }

    public void registerCallback(FacebookCallback<Sharer.Result> callback) {
        this.callback = callback;
    }

    /**
     * Unlike the SDK, no dialog is shown. The callback gets onSuccess with the result captured
     * now, or onCancel if none was set.
     */
    public void show(ShareLinkContent content) {
        FacebookCallback<Sharer.Result> c = callback;
        Sharer.Result r = result;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (r != null) {
                c.onSuccess(r);
            } else {
                c.onCancel();
            }
        });
    }

    public static void setResultForTest(Sharer.Result shareResult) {
        result = shareResult;
    }
}
