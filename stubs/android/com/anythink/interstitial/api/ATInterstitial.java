// Stand-in for the TopOn/AnyThink ad SDK: an interstitial shown as a full-screen placeholder dialog.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdPlaceholder;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, no ad is requested. After one main-looper post, the ad is marked ready
     * unless the placement id is empty.
     */
    public void load() {
        AdPlaceholder.load(placementId, () -> {
            ready = true;
            listener.onInterstitialAdLoaded();
        }, listener::onInterstitialAdLoadFail);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        AdPlaceholder.showDialog(activity, d -> {
            ready = false;
            listener.onInterstitialAdClose();
        });
    }
}
