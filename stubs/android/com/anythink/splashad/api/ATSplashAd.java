// Stand-in for the TopOn/AnyThink ad SDK: a splash ad that shows a placeholder "AD" for 3 s.
package com.anythink.splashad.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.anythink.core.api.AdPlaceholder;

public class ATSplashAd {
    public ATSplashAd(Activity activity, ViewGroup container, String placementId, ATSplashAdListener listener) {
        AdPlaceholder.load(placementId, () -> {
            TextView ad = AdPlaceholder.view(activity);
            container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            new Handler(Looper.getMainLooper()).postDelayed(listener::onAdDismiss, 3000);
        }, listener::onNoAdError);
    }
}
