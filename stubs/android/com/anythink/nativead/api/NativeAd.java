// Stand-in for the TopOn/AnyThink ad SDK: a loaded native ad, rendered by the app's renderer.
package com.anythink.nativead.api;

import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public class NativeAd {
    private final CustomNativeAd ad;

    NativeAd(CustomNativeAd ad) {
        this.ad = ad;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        view.removeAllViews();
        View v = renderer.createView(view.getContext(), 0);
        renderer.renderAdView(v, ad);
        view.addView(v);
    }
}
