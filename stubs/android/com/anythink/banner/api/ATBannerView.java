// Stand-in for the TopOn/AnyThink ad SDK: a banner that shows a placeholder "AD" strip.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.AdPlaceholder;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the SDK, nothing is fetched. After one main-looper post, an empty placement id fails
     * and any other id shows the placeholder.
     */
    public void loadAd() {
        AdPlaceholder.load(placementId, () -> {
            TextView ad = AdPlaceholder.view(getContext());
            removeAllViews();
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onBannerLoaded();
        }, listener::onBannerFailed);
    }
}
