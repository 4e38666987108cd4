/*
 * Shows a reward screen after a mission. It plays a rotating light animation and shows the gold
 * just earned, read from an intent extra, along with the user's gold total and its cash value.
 * onResume and onDestroy set UserModel's dialog flag to true and then false, marking when this
 * screen is up. ButterKnife fills the view fields in onCreate before initView reads them, and the
 * close icon finishes without a transition. Banner ads loaded through mTTAdNative go into
 * bannerContainer, which is cleared on a load error or when the user dislikes the ad; in landscape
 * the container is hidden.
 */
package com.lanterel.instantgame.ui.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import basic.common.util.UiUtil;
import basic.common.widget.application.LXApplication;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.lanterel.instantgame.R;
import com.lanterel.instantgame.config.Config;
import com.lanterel.instantgame.model.manager.UserModel;

public class MissionCompleteActivity extends Activity {
    /**
     * Intent extra keys. A missing reward reads as 0 and a missing task id as -1.
     */
    public static final String GAMEREWARD = "game_reward";

    public static final String TASKID = "task_id";

    @BindView(R.id.iv_light)
    ImageView ivLight;
    @BindView(R.id.tv_gold_num)
    TextView tvGoldNum;
    @BindView(R.id.tv_total_gold)
    TextView tvTotalGold;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.banner_container)
    FrameLayout bannerContainer;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private TTAdNative mTTAdNative;
    /**
     * Set on the first download-progress callback and never reset.
     */
    private boolean mHasShowDownloadActive = false;
    private TTAdDislike mTTAdDislike;
    private int gameReward;
    private int taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mission_complete);
        // Must come before initView, because binding is what fills the @BindView fields that
        // initView uses.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.iv_del)
    public void onViewClicked(View view) {
        // Only iv_del is wired to this handler, so the switch has one case.
        switch (view.getId()) {
            case R.id.iv_del:
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again on every resume but cleared only in onDestroy, so pausing leaves it true.
        UserModel.setIsShowDialog(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ivLight != null) {
            ivLight.clearAnimation();//页面销毁时停止动画
        }
        UserModel.setIsShowDialog(false);
    }

    private void initView() {
        if (!UiUtil.isScreenOriatationPortrait(this)) {
            // 横屏时不显示广告
            bannerContainer.setVisibility(View.GONE);
        }

        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.light_rotate);//加载动画资源文件
        LinearInterpolator lin = new LinearInterpolator();//设置插值器
        operatingAnim.setInterpolator(lin);
        if (operatingAnim != null) {
            ivLight.startAnimation(operatingAnim);
        } else {
            ivLight.setAnimation(operatingAnim);
            ivLight.startAnimation(operatingAnim);
        }

        // Requires a cached cloud contact with gold info; if either is null, initView throws here.
        int gold = LXApplication.getInstance().getCloudContact().getGoldInfo().getTotal();
        gameReward = getIntent().getIntExtra(GAMEREWARD, 0);
        taskId = getIntent().getIntExtra(TASKID, -1);
        // Task ids listed in Config.REGISTERMISSIONID switch the title to the new-user red packet
        // text.
        if (Config.REGISTERMISSIONID.contains(taskId)) {
            tvTitle.setText("新人红包");
        }
        tvGoldNum.setText("+ " + gameReward);
        tvTotalGold.setText("我的金币 " + gold + "   =  ");
        // Below 100 gold the result would truncate to 0.00 anyway, e.g. 99 gold is 0.0099. Under
        // 10 gold, Double.toString would also give forms such as 9.0E-4.
        if (gold < 100) {
            tvTotalMoney.setText("¥ 0.00");
        } else {
            double balance = gold;
            String temp = "0.00";
            try {
                // 金币换算为元，保留两位小数（截断）
                balance /= 10000.0;
                // Truncates to two decimals by string cutting. 12345 gold gives 1.2345, longer
                // than indexOf(".")+2 = 3 characters, so it is cut to "1.23". 15000 gold gives
                // "1.5", which is not longer than 3, so it is padded to "1.50000" and cut to
                // "1.50". 100 gold gives "0.01".
                if (Double.toString(balance).length() > Double.toString(balance).indexOf(".") + 2) {
                    temp = Double.toString(balance).substring(0, Double.toString(balance).indexOf(".") + 3);
                } else {
                    temp = Double.toString(balance) + "0000";
                    temp = temp.substring(0, temp.indexOf(".") + 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
                temp = "0.00";
            }
            tvTotalMoney.setText("¥ " + temp);
        }
    }

    private void ttadInit(Context context) {
    }

    /**
     * 加载Banner广告
     */
    private void loadBannerAd(String codeId) {
        //创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 400)
                .build();
        //请求广告，调用Banner广告异步请求接口
        mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load clears the container, so no stale banner stays on the screen.
                loadError();
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                // A null ad is ignored and the container keeps its current content.
                if (ad == null) {
                    return;
                }
                showBannerAd(ad);
            }
        });
    }

    /**
     * Puts the banner view into bannerContainer with a 30000 ms (30 second) slide interval, then
     * attaches the interaction, download and dislike listeners. A null banner view leaves the
     * container as it was.
     */
    public void showBannerAd(TTBannerAd ad) {
        //展示广告，并且将广告需要绑定的布局容器传递给SDK
        View bannerView = ad.getBannerView();
        if (bannerView == null) {
            return;
        }

        //设置轮播的时间间隔
        ad.setSlideIntervalTime(30 * 1000);

        // Clearing first keeps at most one banner in the container.
        bannerContainer.removeAllViews();

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A view can have only one parent, and addView throws if bannerView is still attached.
        // Note that this clears every child of the old parent, not only the banner.
        ViewGroup parent = (ViewGroup) bannerView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        bannerContainer.addView(bannerView,param);

        //设置广告互动监听回调
        ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }
        });
        bindDownloadListener(ad);

        //设置Banner广告关闭监听
        ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value) {
                // Choosing any dislike reason removes the banner at once.
                bannerContainer.removeAllViews();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void loadError() {
        bannerContainer.removeAllViews();
    }

    /**
     * 绑定下载监听器
     */
    private void bindDownloadListener(TTBannerAd bannerAd) {
        bannerAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first active-download callback changes the flag; later progress calls
                // leave it true.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }


        });

    }
}
