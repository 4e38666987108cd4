// Stand-in for the IronSource mediation SDK: rewarded videos that reward 10 coins.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronSource {
    private static RewardedVideoListener listener;
    private static boolean available;

    public static void init(Activity activity, String appKey) {
        available = true;
    }

    public static void setRewardedVideoListener(RewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    public static boolean isRewardedVideoAvailable() {
        return available;
    }

    /**
     * Unlike IronSource, no video plays. After init, a reward of 10 "coins" is posted; without
     * init, error 509 is reported synchronously.
     */
    public static void showRewardedVideo(String placementName) {
        RewardedVideoListener l = listener;
        if (!available) {
            l.onRewardedVideoAdShowFailed(new IronSourceError(509, "No ads to show"));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            l.onRewardedVideoAdRewarded(new Placement(placementName, "coins", 10));
        });
    }
}
