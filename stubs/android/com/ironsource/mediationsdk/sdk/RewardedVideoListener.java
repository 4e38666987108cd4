// Stand-in for the IronSource mediation SDK: the rewarded video callbacks.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener {
    void onRewardedVideoAdRewarded(Placement placement);

    /**
     * Declares only these two callbacks, unlike the SDK listener, which has more, such as
     * onRewardedVideoAdClosed.
     */
    void onRewardedVideoAdShowFailed(IronSourceError error);
}
