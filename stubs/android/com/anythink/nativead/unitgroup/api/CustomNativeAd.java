// Stand-in for the TopOn/AnyThink ad SDK: a loaded native ad's data (a placeholder ad here).
package com.anythink.nativead.unitgroup.api;

import android.content.Context;
import android.view.View;

public class CustomNativeAd {
    private final String mainImageUrl;
    private final String description;

    // 加载器以匿名子类创建
    protected CustomNativeAd(Context context, String placementId) {
        mainImageUrl = "android.resource://" + context.getPackageName() + "/drawable/ad_placeholder";
        description = "Placeholder native ad for " + placementId;
    }

    public View getAdMediaView(Object... args) {
        return null;
    }

    public String getMainImageUrl() {
        return mainImageUrl;
    }

    public String getTitle() {
        return "Sample ad";
    }

    public String getDescriptionText() {
        return description;
    }
}
