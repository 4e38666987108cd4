// Stand-in for the TopOn/AnyThink ad SDK: the rewarded video callbacks.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoListener {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdFailed(AdError error);

    void onReward();

    void onRewardedVideoAdClosed();
}
