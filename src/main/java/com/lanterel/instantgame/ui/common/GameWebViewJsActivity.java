/*
 * Hosts a web game in an X5 WebView and serves the page's bridge calls. Each public method takes
 * the name of a JavaScript callback, does local work, an SDK call or an SDKHandler server request,
 * and answers by evaluating funcName(json) in the page. Local answers use code 200 with msg, or an
 * error code with a reason. Server replies pass through unchanged via Reply. Results that arrive
 * later (purchase, IronSource video, WeChat login, ad close) keep their callback name in a field
 * or map until the SDK callback or EventBus event answers it.
 */
package com.lanterel.instantgame.ui.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import basic.common.http.FunHttpResponseListener;
import basic.common.js.JavaAndJSBridge;
import basic.common.model.CloudContact;
import basic.common.share.ShareUtils;
import basic.common.util.GameUtil;
import basic.common.util.UiUtil;
import basic.common.widget.activity.AbsBaseFragmentActivity;
import basic.common.widget.application.LXApplication;
import basic.common.wx.WXUtil;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import com.lanterel.instantgame.R;
import com.lanterel.instantgame.config.Config;
import com.lanterel.instantgame.helper.SDKHandler;
import com.lanterel.instantgame.model.game.RecommendGame;
import com.lanterel.instantgame.model.manager.GameModel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 游戏页：X5 WebView 加载游戏，页面通过 JavaAndJSBridge 调用，结果以 javascript:<funcName>(<json>) 回复
 */
public class GameWebViewJsActivity extends AbsBaseFragmentActivity implements PurchasesUpdatedListener {
    // WXEntryActivity 收到微信授权结果后在 EventBus 上发的 action（extras: errCode int, code String）
    public static final String ACTION_WX_AUTH = "com.lanterel.instantgame.wx.auth";

    /**
     * Read from the EXTRA_GAME extra in setUpView; its id goes with every server request and its
     * screen value picks the orientation.
     */
    private RecommendGame game;
    private WebView webView;
    private View loadingCover;
    private ProgressBar loadingProgress;
    private TextView loadingText;
    private FrameLayout bannerContainer;
    private FrameLayout nativeContainer;
    private BillingClient billingClient;
    /**
     * Null until initializeAsync gets a reply whose msg object holds accessToken; the ranking,
     * storage and goods calls send whatever value is here at call time.
     */
    private String accessToken;
    /**
     * Holds only one purchase callback, so a second purchaseAsync before the first result sends
     * that result to the newer callback.
     */
    private String purchaseFunc;
    /**
     * Set by showIronSourceAd and read by the listener registered in setUpView, so overlapping
     * shows answer the last caller.
     */
    private String ironSourceFunc;
    /**
     * Non-null only while a WeChat login waits; onEventMainThread answers and clears it, so auth
     * events without a pending login are dropped.
     */
    private String wxLoginFunc;
    /**
     * Kept as a field because onNativeAdLoaded reads the loaded ad from it; each showNativeAdAsync
     * replaces it.
     */
    private ATNative atNative;
    // 插屏/激励广告按 id 保存，播放时的回调名按 id 保存
    private final Map<String, Object> ads = new HashMap<>();
    /**
     * Callback name given to showAsync, keyed by ad id; the close listener removes it in order to
     * answer.
     */
    private final Map<String, String> showFuncs = new HashMap<>();
    /**
     * Ad ids whose onReward fired during the current show; showAsync clears the id before showing
     * and the close listener consumes it.
     */
    private final Set<String> rewarded = new HashSet<>();

    @Override
    protected int getInflateLayout() {
        return R.layout.activity_game_webview;
    }

    @Override
    protected void setUpView(View rootView) {
        game = (RecommendGame) getIntent().getSerializableExtra(GameUtil.EXTRA_GAME);
        // Only screen value 2 forces landscape; any other value leaves the orientation as
        // configured.
        if (game.getScreen() == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        webView = $(R.id.web_view);
        loadingCover = $(R.id.loading_cover);
        loadingProgress = $(R.id.loading_progress);
        loadingText = $(R.id.loading_text);
        bannerContainer = $(R.id.banner_container);
        nativeContainer = $(R.id.native_container);
        // JavaScript and the bridge object are set before loadUrl so the first page load already
        // has JavaAndJSBridge available.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JavaAndJSBridge(webView, this), "JavaAndJSBridge");
        webView.loadUrl(game.getPlay_url());

        // IronSource gets one rewarded-video listener for this activity; only the reward and
        // show-failure events are answered, each to ironSourceFunc.
        IronSource.init(this, Config.IRONSOURCE_APP_KEY);
        IronSource.setRewardedVideoListener(new RewardedVideoListener() {
            @Override
            public void onRewardedVideoAdRewarded(Placement placement) {
                answerOk(ironSourceFunc, obj("placementName", placement.getPlacementName(),
                        "rewardName", placement.getRewardName(), "rewardAmount", placement.getRewardAmount()));
            }

            @Override
            public void onRewardedVideoAdShowFailed(IronSourceError error) {
                answerError(ironSourceFunc, error.getErrorCode(), error.getErrorMessage());
            }
        });
        // The billing client is only built here; paymentReady opens its connection, and purchase
        // results come back to onPurchasesUpdated.
        billingClient = BillingClient.newInstance(this, this);
    }

    @Override
    public void registerComponent() {
        // Without this registration onEventMainThread does not receive the WeChat auth events
        // posted by WXEntryActivity.
        eventBus.register(this);
    }

    @Override
    public void unRegisterComponet() {
        eventBus.unregister(this);
    }

    @Override
    public void onEventMainThread(Intent busEvent) {
        // Events with another action, or arriving when no login is pending, are ignored; a missing
        // errCode reads as -1 and so counts as failure.
        if (ACTION_WX_AUTH.equals(busEvent.getAction()) && wxLoginFunc != null) {
            int errCode = busEvent.getIntExtra("errCode", -1);
            // errCode 0 is the WeChat SDK's success code; the auth code goes to the page as the
            // msg string.
            if (errCode == 0) {
                answerOk(wxLoginFunc, busEvent.getStringExtra("code"));
            } else {
                answerError(wxLoginFunc, errCode, "wechat auth failed");
            }
            // Cleared so a repeated event cannot answer the same callback twice.
            wxLoginFunc = null;
        }
    }

    private void callJs(String funcName, String json) {
        // The JSON text is pasted in as the call's argument, e.g. funcName cb1 with
        // {"code":200,"msg":"ok"} runs javascript:cb1({"code":200,"msg":"ok"}), so server replies
        // must be valid JavaScript expressions; the evaluation result is discarded.
        webView.evaluateJavascript("javascript:" + funcName + "(" + json + ")", null);
    }

    // 本地成功结果 {"code":200,"msg":value}
    private void answerOk(String funcName, Object value) {
        callJs(funcName, obj("code", 200, "msg", value).toString());
    }

    // 本地失败结果 {"code":code,"msg":"reason"}
    private void answerError(String funcName, int code, String reason) {
        callJs(funcName, obj("code", code, "msg", reason).toString());
    }

    /**
     * Arguments alternate String key and value, so their count must be even; a null value removes
     * the key, so answerOk(f, null) yields {"code":200}. A JSONException is only logged, and the
     * pairs put so far are returned.
     */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) {
                o.put((String) kv[i], kv[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return o;
    }

    // 服务器的返回原样交给页面
    private class Reply implements FunHttpResponseListener {
        final String funcName;

        Reply(String funcName) {
            this.funcName = funcName;
        }

        @Override
        public void onSuccess(String tag, String result) {
            callJs(funcName, result);
        }

        @Override
        public void onFailure(String tag, String error) {
            // Network failures become code -1 with the listener's error text as msg, in the same
            // shape as local errors.
            answerError(funcName, -1, error);
        }
    }

    public void sendResponseToJs(String requestId, Object value) {
        // requestId and value are joined as text, so a String value goes in without quotes and
        // must already be JavaScript source such as JSON.
        webView.evaluateJavascript("javascript:native_response_v2(" + requestId + ", " + value + ")", null);
    }

    public void initializeAsync(String funcName) {
        // Overrides Reply.onSuccess to keep the token before forwarding the unchanged reply; a
        // reply without a msg object leaves accessToken as it was, and a msg without accessToken
        // stores an empty string.
        SDKHandler.getAccessToken(game.getId(), new Reply(funcName) {
            @Override
            public void onSuccess(String tag, String result) {
                try {
                    JSONObject msg = new JSONObject(result).optJSONObject("msg");
                    if (msg != null) {
                        accessToken = msg.optString("accessToken");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                super.onSuccess(tag, result);
            }
        });
    }

    public void setLoadingProgress(String funcName, int progress) {
        // Progress 45 shows 45% and answers {"code":200,"msg":45}.
        loadingProgress.setProgress(progress);
        loadingText.setText(progress + "%");
        answerOk(funcName, progress);
    }

    public void startGameAsync(String funcName) {
        // Hiding the cover reveals the WebView; nothing in this class shows it again.
        loadingCover.setVisibility(View.GONE);
        answerOk(funcName, "ok");
    }

    public void getID(String funcName) {
        // The profile getters read the application's current CloudContact at call time, so a
        // contact replaced later is seen.
        answerOk(funcName, LXApplication.getInstance().getCloudContact().getId());
    }

    public void getName(String funcName) {
        answerOk(funcName, LXApplication.getInstance().getCloudContact().getName());
    }

    public void getPhoto(String funcName) {
        answerOk(funcName, LXApplication.getInstance().getCloudContact().getPhoto());
    }

    public void getOpenId(String funcName) {
        answerOk(funcName, LXApplication.getInstance().getCloudContact().getOpenid());
    }

    public void getInfoAsync(String funcName) {
        // Sends the same fields as the single getters, as one nested object under msg.
        CloudContact c = LXApplication.getInstance().getCloudContact();
        answerOk(funcName, obj("id", c.getId(), "name", c.getName(), "photo", c.getPhoto(), "openid", c.getOpenid()));
    }

    public void logout(String funcName) {
        // The token becomes the empty string and the contact null; the profile getters read that
        // new state.
        LXApplication.getInstance().updateToken("");
        LXApplication.getInstance().updateCloudContact(null);
        answerOk(funcName, "ok");
    }

    public void getStartInfo(String funcName) {
        answerOk(funcName, GameModel.getInstance().entryPointData);
    }

    public void getFValue(String funcName) {
        answerOk(funcName, GameModel.getInstance().liuhai);
    }

    /**
     * Answers ok at once; the entries themselves are fetched by getEntriesAsync and
     * getPlayerEntryAsync.
     */
    public void getLeaderboardAsync(String funcName) {
        answerOk(funcName, "ok");
    }

    public void getEntryCountAsync(String funcName) {
        SDKHandler.getRankCount(accessToken, game.getId(), new Reply(funcName));
    }

    public void setScoreAsync(String funcName, int score, String extra) {
        // The server receives score, the token and the game id.
        SDKHandler.setRankListScore(accessToken, game.getId(), score, new Reply(funcName));
    }

    public void getPlayerEntryAsync(String funcName, boolean isDescend) {
        // isDescend becomes the integer flag 1 for true and 0 for false, as in getEntriesAsync.
        SDKHandler.getUserRank(accessToken, game.getId(), isDescend ? 1 : 0, new Reply(funcName));
    }

    public void getEntriesAsync(String funcName, int count, int offset, boolean isDescend) {
        SDKHandler.getRankList(accessToken, game.getId(), count, offset, isDescend ? 1 : 0, new Reply(funcName));
    }

    public void setDataAsync(String funcName, String key, String value) {
        SDKHandler.setCacheData(accessToken, game.getId(), key, value, new Reply(funcName));
    }

    public void getDataAsync(String funcName, String key) {
        SDKHandler.getCacheData(accessToken, game.getId(), key, new Reply(funcName));
    }

    public void paymentReady(final String funcName) {
        // Each call opens a new billing connection; OK answers ok, and any other code answers that
        // code with the debug message.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    answerOk(funcName, "ok");
                } else {
                    answerError(funcName, result.getResponseCode(), result.getDebugMessage());
                }
            }
        });
    }

    public void getCatalogAsync(String funcName) {
        SDKHandler.getGoodsInfo(accessToken, game.getId(), new Reply(funcName));
    }

    public void purchaseAsync(String funcName, String productID, String price, String developerPayload) {
        purchaseFunc = funcName;
        // Only the callback name is stored; the outcome arrives in onPurchasesUpdated.
        billingClient.launchBillingFlow(this, productID, developerPayload);
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        // On OK only the first purchase in the list is reported; any other response, a user cancel
        // included, is sent as its billing response code.
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            Purchase p = purchases.get(0);
            answerOk(purchaseFunc, obj("productID", p.getProductId(), "purchaseToken", p.getPurchaseToken(),
                    "developerPayload", p.getDeveloperPayload()));
        } else {
            answerError(purchaseFunc, result.getResponseCode(), result.getDebugMessage());
        }
    }

    public void getPurchasesAsync(String funcName) {
        SDKHandler.getUnwasteGoods(accessToken, game.getId(), new Reply(funcName));
    }

    public void consumePurchaseAsync(String funcName, String purchaseToken) {
        SDKHandler.wasteGoods(accessToken, game.getId(), purchaseToken, new Reply(funcName));
    }

    public void getInterstitialAdAsync(String funcName) {
        // Both ad getters answer ok at once; the ads are created and loaded in loadAsync.
        answerOk(funcName, "ok");
    }

    public void getRewardedVideoAsync(String funcName) {
        answerOk(funcName, "ok");
    }

    public void loadAsync(final String funcName, final String id, String type) {
        // Only type "interstitial" builds an interstitial; every other type, null included, builds
        // a rewarded video. The ad replaces any earlier one under the same id, the load result
        // answers funcName with the id, and the close answers the callback saved by showAsync.
        if ("interstitial".equals(type)) {
            ATInterstitial ad = new ATInterstitial(this, id);
            ad.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    answerOk(funcName, id);
                }

                @Override
                public void onInterstitialAdLoadFail(AdError error) {
                    answerError(funcName, error.getCode(), error.getDesc());
                }

                @Override
                public void onInterstitialAdClose() {
                    // remove returns the callback saved by showAsync and drops it, so each show is
                    // answered once.
                    answerOk(showFuncs.remove(id), "close");
                }
            });
            ads.put(id, ad);
            ad.load();
        } else {
            ATRewardVideoAd ad = new ATRewardVideoAd(this, id);
            ad.setAdListener(new ATRewardVideoListener() {
                @Override
                public void onRewardedVideoAdLoaded() {
                    answerOk(funcName, id);
                }

                @Override
                public void onRewardedVideoAdFailed(AdError error) {
                    answerError(funcName, error.getCode(), error.getDesc());
                }

                @Override
                public void onReward() {
                    // Recorded so the close can report whether a reward was earned.
                    rewarded.add(id);
                }

                @Override
                public void onRewardedVideoAdClosed() {
                    // rewarded.remove returns true only if onReward fired since showAsync, so a
                    // video closed early answers {"code":200,"msg":{"reward":false}}.
                    answerOk(showFuncs.remove(id), obj("reward", rewarded.remove(id)));
                }
            });
            ads.put(id, ad);
            ad.load();
        }
    }

    public void showAsync(String funcName, String id) {
        // An unknown id, or an ad not yet loaded, gets error -1 with "ad not ready: " plus the id,
        // and nothing is stored in showFuncs.
        Object ad = ads.get(id);
        if (ad instanceof ATInterstitial && ((ATInterstitial) ad).isAdReady()) {
            showFuncs.put(id, funcName);
            ((ATInterstitial) ad).show(this);
        } else if (ad instanceof ATRewardVideoAd && ((ATRewardVideoAd) ad).isAdReady()) {
            showFuncs.put(id, funcName);
            // Clears any reward left over from an earlier show of the same id.
            rewarded.remove(id);
            ((ATRewardVideoAd) ad).show(this);
        } else {
            answerError(funcName, -1, "ad not ready: " + id);
        }
    }

    // 按 屏幕宽度 / gsWidth 缩放游戏坐标
    private FrameLayout.LayoutParams place(int x, int y, int w, int h, int gsWidth) {
        // With a 1080-pixel-wide screen and gsWidth 720 the scale is 1.5, so x 100, y 50, w 300, h
        // 100 become margins 150 and 75 and a 450 by 150 box; the casts truncate, and gsWidth must
        // be positive because float division by zero gives an infinite scale, not an exception.
        float scale = getResources().getDisplayMetrics().widthPixels / (float) gsWidth;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (w * scale), (int) (h * scale));
        params.leftMargin = (int) (x * scale);
        params.topMargin = (int) (y * scale);
        return params;
    }

    public void showBannerAdAsync(String bannerCode, final String funcName, int x, int y, int w, int h, int gsWidth) {
        ATBannerView banner = new ATBannerView(this);
        banner.setPlacementId(bannerCode);
        banner.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                answerOk(funcName, "ok");
            }

            @Override
            public void onBannerFailed(AdError error) {
                answerError(funcName, error.getCode(), error.getDesc());
            }
        });
        // The banner is placed before loading so it holds its slot when filled; each call adds one
        // more banner to the container.
        bannerContainer.addView(banner, place(x, y, w, h, gsWidth));
        banner.loadAd();
    }

    public void hideBannerAsync(String funcName, String bannerCode) {
        // Removes every banner in the container, whatever bannerCode is passed.
        bannerContainer.removeAllViews();
        answerOk(funcName, "ok");
    }

    public void showNativeAdAsync(String nativeCode, final String funcName, final int x, final int y, final int w,
                                  final int h, final int gsWidth) {
        atNative = new ATNative(this, nativeCode, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                // The view is built and added only after the load succeeds, at the game
                // coordinates captured from the call.
                ATNativeAdView adView = new ATNativeAdView(GameWebViewJsActivity.this);
                atNative.getNativeAd().renderAdView(adView, new NativeAdRender(GameWebViewJsActivity.this));
                nativeContainer.addView(adView, place(x, y, w, h, gsWidth));
                answerOk(funcName, "ok");
            }

            @Override
            public void onNativeAdLoadFail(AdError error) {
                answerError(funcName, error.getCode(), error.getDesc());
            }
        });
        atNative.makeAdRequest();
    }

    public void hideNativeAdAsync(String funcName, String nativeCode) {
        // Removes all native views regardless of nativeCode.
        nativeContainer.removeAllViews();
        answerOk(funcName, "ok");
    }

    public void isReadyIronSourceAdAsync(String funcName) {
        // msg is the availability as a boolean, e.g. {"code":200,"msg":true}.
        answerOk(funcName, IronSource.isRewardedVideoAvailable());
    }

    public void showIronSourceAd(String funcName, String placementName) {
        // The callback name is stored before showing so the listener from setUpView can answer it.
        ironSourceFunc = funcName;
        IronSource.showRewardedVideo(placementName);
    }

    public void shareAsync(String funcName, String text) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(send, null));
        // ok is sent as soon as the chooser opens, not after the user shares; wxshareAsync,
        // linkTourl and gotoAndroidScore answer the same way.
        answerOk(funcName, "ok");
    }

    public void wxshareAsync(String funcName, String title, String desc, String thumb, String link) {
        ShareUtils.shareWeChat(this, false, link, title, desc, thumb);
        answerOk(funcName, "ok");
    }

    public void wxloginAsync(String funcName) {
        if (!WXUtil.isWeixinAvilible(this)) {
            // Without WeChat installed the page gets error -1 at once and no request is sent.
            UiUtil.toast("未能启动微信，请先安装微信客户端");
            answerError(funcName, -1, "wechat not installed");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, Config.WX_APP_ID, false);
        api.registerApp(Config.WX_APP_ID);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Set before sendReq so the answer routed through WXEntryActivity and EventBus finds a
        // pending callback.
        wxLoginFunc = funcName;
        api.sendReq(req);
    }

    // facebook 回调：取消回复 1，失败回复 -1
    private abstract class FbCallback<T> implements FacebookCallback<T> {
        final String funcName;

        FbCallback(String funcName) {
            this.funcName = funcName;
        }

        @Override
        public void onCancel() {
            answerError(funcName, 1, "cancelled");
        }

        @Override
        public void onError(FacebookException error) {
            answerError(funcName, -1, error.getMessage());
        }
    }

    public void fbloginAsync(String funcName) {
        // On success the answer carries the access token string and the user id.
        LoginManager.getInstance().registerCallback(new FbCallback<LoginResult>(funcName) {
            @Override
            public void onSuccess(LoginResult result) {
                answerOk(funcName, obj("accessToken", result.getAccessToken().getToken(),
                        "userId", result.getAccessToken().getUserId()));
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
    }

    public void fbshareAsync(String funcName, String title, String desc, String thumb, String link) {
        ShareDialog dialog = new ShareDialog(this);
        dialog.registerCallback(new FbCallback<Sharer.Result>(funcName) {
            @Override
            public void onSuccess(Sharer.Result result) {
                answerOk(funcName, obj("postId", result.getPostId()));
            }
        });
        // The link becomes the content URL and the title becomes the quote; on success the
        // dialog's callback answers with postId.
        dialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(link)).setQuote(title).build());
    }

    public void linkTourl(String funcName, String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        answerOk(funcName, "ok");
    }

    public void gotoAndroidScore(String funcName) {
        // Opens the store entry for this app's own package id.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        answerOk(funcName, "ok");
    }
}
