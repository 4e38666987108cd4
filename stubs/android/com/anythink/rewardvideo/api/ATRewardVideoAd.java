// Stand-in for the TopOn/AnyThink ad SDK: a rewarded video shown as a full-screen placeholder dialog.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdPlaceholder;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, nothing is downloaded. After one main-looper post, the ad is marked ready
     * unless the placement id is empty.
     */
    public void load() {
        AdPlaceholder.load(placementId, () -> {
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, listener::onRewardedVideoAdFailed);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        // 看完（关闭）即发奖励
        AdPlaceholder.showDialog(activity, d -> {
            ready = false;
            listener.onReward();
            listener.onRewardedVideoAdClosed();
        });
    }
}
