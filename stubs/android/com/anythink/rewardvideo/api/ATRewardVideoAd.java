// Stand-in for the TopOn/AnyThink ad SDK: a rewarded video shown as a full-screen placeholder dialog.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onRewardedVideoAdFailed(new AdError(-1, "empty placement id"));
                return;
            }
            ready = true;
            listener.onRewardedVideoAdLoaded();
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) {
            return;
        }
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackgroundColor(0xFFFFB300);
        TextView ad = new TextView(activity);
        ad.setText("AD");
        ad.setTextColor(Color.BLACK);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> dialog.dismiss());
        box.addView(ad);
        box.addView(close);
        dialog.setContentView(box);
        // 看完（关闭）即发奖励
        dialog.setOnDismissListener(d -> {
            ready = false;
            listener.onReward();
            listener.onRewardedVideoAdClosed();
        });
        dialog.show();
        listener.onRewardedVideoAdPlayStart();
    }
}
