// Stand-in for the TopOn/AnyThink ad SDK: loads a placeholder native ad for a placement.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdPlaceholder;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Unlike the SDK, no network request is made. After one main-looper post, a placeholder native
     * ad is built unless the placement id is empty.
     */
    public void makeAdRequest() {
        AdPlaceholder.load(placementId, () -> {
            nativeAd = new NativeAd(new CustomNativeAd(context, placementId) { });
            listener.onNativeAdLoaded();
        }, listener::onNativeAdLoadFail);
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
