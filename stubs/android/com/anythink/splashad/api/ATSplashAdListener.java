// Stand-in for the TopOn/AnyThink ad SDK: the splash ad callbacks.
package com.anythink.splashad.api;

import com.anythink.core.api.AdError;

public interface ATSplashAdListener {
    void onNoAdError(AdError error);

    void onAdDismiss();
}
