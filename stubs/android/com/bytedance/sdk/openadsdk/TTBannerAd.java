// Stand-in for Pangle (bytedance openadsdk) TTBannerAd: a loaded banner ad.
package com.bytedance.sdk.openadsdk;

import android.view.View;

public interface TTBannerAd {
    View getBannerView();

    void setSlideIntervalTime(int interval);

    void setBannerInteractionListener(AdInteractionListener listener);

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    void setDownloadListener(TTAppDownloadListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
