// Stand-in for the TopOn/AnyThink ad SDK: a splash ad that shows a placeholder "AD" for 3 s.
package com.anythink.splashad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.AdError;
import com.anythink.core.api.AdPlaceholder;

public class ATSplashAd {
    public ATSplashAd(Activity activity, ViewGroup container, String placementId, ATSplashAdListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onNoAdError(new AdError(-1, "empty placement id"));
                return;
            }
            TextView ad = AdPlaceholder.view(activity);
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdLoaded();
            listener.onAdShow();
            main.postDelayed(listener::onAdDismiss, 3000);
        });
    }
}
