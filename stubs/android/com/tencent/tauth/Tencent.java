// Stand-in for Tencent's QQ open SDK (com.tencent.tauth.Tencent): shares to QQ / QZone by
// handing the bundle to the QQ app with a plain share intent, and reports to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, params.getString("imageUrl", params.getString("imageLocalUrl")), listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        ArrayList<String> images = params.getStringArrayList("imageUrl");
        send(activity, params, images == null || images.isEmpty() ? null : images.get(0), listener);
    }

    private void send(Activity activity, Bundle params, String image, IUiListener listener) {
        String targetUrl = params.getString("targetUrl");
        // a link share needs its target url
        if (params.getInt("req_type") == 1 && (targetUrl == null || targetUrl.isEmpty())) {
            listener.onError(new UiError(-6, "targetUrl is empty"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, targetUrl == null ? params.getString("summary") : targetUrl)
                .putExtra("image", image).putExtra("appId", appId);
        try {
            activity.startActivity(intent);
            listener.onComplete(params);
        } catch (RuntimeException e) {
            listener.onError(new UiError(-1, String.valueOf(e.getMessage())));
        }
    }
}
