// Stand-in for Tencent's QQ open SDK (com.tencent.tauth.Tencent): shares to QQ / QZone by handing the
// bundle to the QQ app with a plain share intent, and reports to the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        send(activity, params, listener);
    }

    private void send(Activity activity, Bundle params, IUiListener listener) {
        String targetUrl = params.getString("targetUrl");
        // a link share needs its target url
        if (params.getInt("req_type") == 1 && (targetUrl == null || targetUrl.isEmpty())) {
            listener.onError(new UiError(-6, "targetUrl is empty"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage("com.tencent.mobileqq").setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, targetUrl).putExtras(params).putExtra("appId", appId);
        try {
            activity.startActivity(intent);
            // Reports completion as soon as QQ starts. The real SDK reports only after QQ returns
            // through onActivityResultData.
            listener.onComplete(params);
        } catch (RuntimeException e) {
            listener.onError(new UiError(-1, String.valueOf(e.getMessage())));
        }
    }
}
