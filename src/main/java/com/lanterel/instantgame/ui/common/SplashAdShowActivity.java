/*
 * Shows a splash ad for the placement passed as the unitId extra inside splash_container, and
 * closes itself when the ad is dismissed or none is available.
 */
package com.lanterel.instantgame.ui.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdListener;
import com.lanterel.instantgame.R;

/**
 * 开屏广告：展示 unitId 对应的广告，关闭或无广告时结束
 */
public class SplashAdShowActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_ad);
        ViewGroup container = findViewById(R.id.splash_container);
        // The listener handles only the two outcomes that end this screen, and both call finish.
        new ATSplashAd(this, container, getIntent().getStringExtra("unitId"), new ATSplashAdListener() {
            @Override
            public void onNoAdError(AdError error) {
                finish();
            }

            @Override
            public void onAdDismiss() {
                finish();
            }
        });
    }
}
