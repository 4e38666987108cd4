/*
 * Drives the game screen the way a page would. launch() starts GameWebViewJsActivity through
 * GameUtil.toWebView, and call() hands a function and JSON to the page's JavaAndJSBridge, then
 * waits for the "javascript:NAME(json)" reply. Tests cover player data, leaderboards, cloud data,
 * payments, links, v2 calls, ads, splash, share and sign-in. Most server-backed calls first need
 * initializeAsync, because payments shows the server's 401 before it.
 */
package com.lanterel.instantgame.ui.common;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import basic.common.js.JavaAndJSBridge;
import basic.common.model.CloudContact;
import basic.common.util.GameUtil;
import basic.common.widget.application.LXApplication;

import com.android.billingclient.api.BillingClient;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.lanterel.instantgame.AppProperties;
import com.lanterel.instantgame.R;
import com.lanterel.instantgame.TestSupport;
import com.lanterel.instantgame.model.game.RecommendGame;
import com.lanterel.instantgame.model.manager.GameModel;
import com.lanterel.instantgame.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.smtt.sdk.WebView;

import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    /**
     * Game page URL from app properties; each launch loads it, and launchLoadsGameWithBridge
     * checks the load.
     */
    private static final String URL = AppProperties.getInstance().getGameUrl() + "?_t=1";
    private GameWebViewJsActivity act;
    private ShadowWebView wv;
    private JavaAndJSBridge bridge;
    /**
     * Suffix counter that makes every callback name unique, so a wait cannot match an earlier
     * reply.
     */
    private int n;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
    }

    /**
     * Screen 2 is the value for which the test later sees landscape orientation. The Intent
     * consumed here is the one toWebView started.
     */
    private void launch(int gameId) {
        RecommendGame g = new RecommendGame();
        g.setId(gameId);
        g.setScreen(2);
        g.setPlay_url(URL);
        Application app = RuntimeEnvironment.getApplication();
        GameUtil.toWebView(app, g);
        act = Robolectric.buildActivity(GameWebViewJsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        wv = shadowOf((android.webkit.WebView) ((WebView) act.findViewById(R.id.web_view)).getView());
        bridge = (JavaAndJSBridge) wv.getJavascriptInterface("JavaAndJSBridge");
    }

    // 像页面一样调用，等待并返回回复的 json
    private JSONObject call(String func, String json) throws Exception {
        // With n at 0, call("getID", "{}") sends "getID1" and waits for "javascript:getID1(". The
        // JSON is then cut out between that prefix and the final ")".
        String f = "javascript:" + func + ++n + "(";
        bridge.native_launchFunc(func + n, json);
        // String.valueOf turns a null (nothing evaluated yet) into "null", so startsWith never
        // throws.
        assertTrue(TestSupport.waitFor(() -> String.valueOf(wv.getLastEvaluatedJavascript()).startsWith(f)));
        String js = wv.getLastEvaluatedJavascript();
        return new JSONObject(js.substring(f.length(), js.length() - 1));
    }

    private String msg(String func, String json) throws Exception {
        return call(func, json).getString("msg");
    }

    @Test
    public void launchLoadsGameWithBridge() throws Exception {
        launch(10150);
        assertEquals(URL, wv.getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, act.getRequestedOrientation());
        // GameModel is a singleton, so the value is reset afterwards to keep other tests from
        // seeing it.
        GameModel.getInstance().entryPointData = "abc";
        assertEquals("abc", msg("getStartInfo", "{}"));
        GameModel.getInstance().entryPointData = "";
    }

    @Test
    public void lifecycle() throws Exception {
        launch(10150);
        // The reply's msg is an object whose accessToken must be non-empty.
        assertFalse(call("initializeAsync", "{}").getJSONObject("msg").getString("accessToken").isEmpty());
        // org.json accepts the single-quoted keys and strings used throughout.
        call("setLoadingProgress", "{'progress':40}");
        assertEquals("40%", ((TextView) act.findViewById(R.id.loading_text)).getText().toString());
        assertEquals(40, ((ProgressBar) act.findViewById(R.id.loading_progress)).getProgress());
        call("startGameAsync", "{}");
        assertEquals(View.GONE, act.findViewById(R.id.loading_cover).getVisibility());
    }

    @Test
    public void player() throws Exception {
        launch(10150);
        // Before any contact is stored, the name is empty.
        assertEquals("", msg("getName", "{}"));
        LXApplication.getInstance().updateToken("t");
        // The bridge answers player calls from what LXApplication holds, so setting the token and
        // contact here changes the next replies.
        LXApplication.getInstance().updateCloudContact(new CloudContact(
                new JSONObject("{'id':5,'name':'Ann','photo':'p','openid':'o'}")));
        assertEquals("5", msg("getID", "{}"));
        assertEquals("Ann", msg("getName", "{}"));
        assertEquals("p", msg("getPhoto", "{}"));
        assertEquals("o", msg("getOpenId", "{}"));
        JSONObject info = call("getInfoAsync", "{}").getJSONObject("msg");
        assertEquals("5 Ann p o", info.getInt("id") + " " + info.getString("name") + " "
                + info.getString("photo") + " " + info.getString("openid"));
        assertEquals(80.0, call("getFValue", "{}").getDouble("msg"), 0);
        // Logout clears the stored token, and the ID then reads "0".
        assertEquals(200, call("logout", "{}").getInt("code"));
        assertEquals("", LXApplication.getInstance().getToken());
        assertEquals("0", msg("getID", "{}"));
    }

    @Test
    public void leaderboard() throws Exception {
        // Launches game 777 twice, initializing and posting one score each time, so the board has
        // two entries. After the loop, the fields refer to the second launch.
        for (int score : new int[] {30, 70}) {
            launch(777);
            call("initializeAsync", "{}");
            assertEquals(200, call("setScoreAsync", "{'score':" + score + "}").getInt("code"));
        }
        assertEquals(200, call("getLeaderboardAsync", "{}").getInt("code"));
        assertEquals(2, call("getEntryCountAsync", "{}").getInt("msg"));
        String q = "{'count':1,'offset':0,'isDescend':";
        // With count 1, descending order returns 70 first and ascending returns 30.
        assertEquals(70, call("getEntriesAsync", q + "true}").getJSONArray("msg").getJSONObject(0).getInt("score"));
        assertEquals(30, call("getEntriesAsync", q + "false}").getJSONArray("msg").getJSONObject(0).getInt("score"));
        assertEquals(1, call("getPlayerEntryAsync", "{}").getJSONObject("msg").getInt("rank"));
    }

    @Test
    public void cloudData() throws Exception {
        launch(10150);
        call("initializeAsync", "{}");
        assertEquals(200, call("setDataAsync", "{'key':'k','value':'v'}").getInt("code"));
        assertEquals("v", msg("getDataAsync", "{'key':'k'}"));
        assertEquals("", msg("getDataAsync", "{'key':'other'}"));
    }

    @Test
    public void payments() throws Exception {
        launch(10150);
        // 未初始化：服务器的 401 原样到达页面
        assertEquals(401, call("getCatalogAsync", "{}").getInt("code"));
        String token = call("initializeAsync", "{}").getJSONObject("msg").getString("accessToken");
        String pid = call("getCatalogAsync", "{}").getJSONArray("msg").getJSONObject(0).getString("productID");
        assertEquals(200, call("paymentReady", "{}").getInt("code"));
        String buy = "{'productID':'" + pid + "','developerPayload':'d'}";
        // purchaseAsync answers "unpaid" unless BillingClient's test flag is set. The flag is
        // reset after the paid purchase.
        assertEquals("unpaid", msg("purchaseAsync", buy));
        BillingClient.setPaidForTest(true);
        assertEquals("d", call("purchaseAsync", buy).getJSONObject("msg").getString("developerPayload"));
        BillingClient.setPaidForTest(false);
        // 支付方通知服务器
        HttpURLConnection c = (HttpURLConnection) new URL(AppProperties.getInstance().getServerUrl() + "pay/notify")
                .openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("accessToken=" + token + "&productID=" + pid).getBytes("UTF-8"));
        String oid = new JSONObject(new String(c.getInputStream().readAllBytes(), "UTF-8"))
                .getJSONObject("msg").getString("oid");
        JSONArray list = call("getPurchasesAsync", "{}").getJSONArray("msg");
        assertEquals(oid, list.getJSONObject(0).getString("oid"));
        String consume = "{'purchaseToken':'" + oid + "'}";
        assertEquals(200, call("consumePurchaseAsync", consume).getInt("code"));
        // Consuming the same token a second time yields 404, and the list is then empty.
        assertEquals(404, call("consumePurchaseAsync", consume).getInt("code"));
        assertEquals(0, call("getPurchasesAsync", "{}").getJSONArray("msg").length());
    }

    @Test
    public void links() throws Exception {
        launch(10150);
        call("linkTourl", "{'url':'http://127.0.0.1/x'}");
        Intent i = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " http://127.0.0.1/x", i.getAction() + " " + i.getDataString());
        call("gotoAndroidScore", "{}");
        i = shadowOf(act).getNextStartedActivity();
        // gotoAndroidScore opens the market details page for the app's package.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.lanterel.instantgame",
                i.getAction() + " " + i.getDataString());
    }

    @Test
    public void v2AndBadCalls() throws Exception {
        launch(10150);
        // v2 replies take the form native_response_v2(ID, result); this call's result is null. The
        // test idles the looper itself because it does not use waitFor.
        bridge.native_launchFunc_v2("7", "Firebase_setUserProperty", "[\"a\",\"b\"]");
        shadowOf(Looper.getMainLooper()).idle();
        String last = "javascript:native_response_v2(7, null)";
        assertEquals(last, wv.getLastEvaluatedJavascript());
        // 未知接口、坏的参数：回复错误；坏的 json：不回复，不崩溃
        bridge.native_launchFunc_v2("8", "Nope", "[]");
        shadowOf(Looper.getMainLooper()).idle();
        last = "javascript:native_response_v2(8, {\"code\":-1,\"msg\":\"not found\"})";
        assertEquals(last, wv.getLastEvaluatedJavascript());
        // The bad argument string gets an error reply. The malformed JSON to the old entry point
        // gets no reply, so the last script is still the reply to call 9.
        bridge.native_launchFunc_v2("9", "Firebase_setUserProperty", "x");
        bridge.native_launchFunc("getID1", "{bad");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(wv.getLastEvaluatedJavascript().startsWith("javascript:native_response_v2(9, {\"code\":-1,"));
    }

    @Test
    public void ads() throws Exception {
        launch(10150);
        // Position and size are in page units of a 750-wide design. The scale is widthPixels /
        // 750, so on a 1500-pixel-wide screen, w 300 becomes 600 pixels and x 10 becomes a
        // 20-pixel margin.
        String at = "{'id':'b1','x':10,'y':20,'w':300,'h':50,'gsWidth':750}";
        ViewGroup banner = act.findViewById(R.id.banner_container), ad = act.findViewById(R.id.native_container);
        assertEquals("ok ok 1", msg("showBannerAdAsync", at) + " " + msg("showNativeAdAsync", at) + " "
                + banner.getChildCount());
        ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) banner.getChildAt(0).getLayoutParams();
        float s = act.getResources().getDisplayMetrics().widthPixels / 750f;
        assertEquals((int) (300 * s) + " " + (int) (10 * s), p.width + " " + p.leftMargin);
        assertEquals("Sample ad", ad.<TextView>findViewById(R.id.native_ad_title).getText().toString());
        assertTrue(ad.<ViewGroup>findViewById(R.id.native_ad_content_image_area).getChildAt(0) instanceof ImageView);
        // Renders a bare CustomNativeAd into a view from createView, which yields three clickable
        // views.
        NativeAdRender r = new NativeAdRender(act);
        r.renderAdView(r.createView(act, 0), new CustomNativeAd(act, "n") {});
        assertEquals(3, r.getClickView().size());
        call("hideBannerAsync", "{}");
        call("hideNativeAdAsync", "{}");
        assertEquals(0, banner.getChildCount() + ad.getChildCount());
        // loadAsync answers with the id it was given.
        assertEquals("ok ok i1", msg("getInterstitialAdAsync", "{}") + " " + msg("getRewardedVideoAsync", "{}")
                + " " + msg("loadAsync", "{'id':'i1','type':'interstitial'}"));
        call("loadAsync", "{'id':'r1','type':'rewarded'}");
        // 关闭排在调用之后
        Runnable close = () -> ShadowDialog.getLatestDialog().dismiss();
        act.getMainExecutor().execute(close);
        assertEquals("close", msg("showAsync", "{'id':'i1'}"));
        act.getMainExecutor().execute(close);
        // A rewarded ad closed this way reports a reward; an interstitial reports "close", and an
        // unknown id gives code -1.
        assertEquals("{\"reward\":true}", msg("showAsync", "{'id':'r1'}"));
        assertEquals(-1, call("showAsync", "{'id':'x'}").getInt("code"));
        assertEquals("true p", msg("isReadyIronSourceAdAsync", "{}") + " "
                + call("showIronSourceAd", "{'placementName':'p'}").getJSONObject("msg").getString("placementName"));
    }

    @Test
    public void splash() {
        // A non-empty unitId keeps the screen and puts one child in splash_container. An empty one
        // finishes at once. Either way, running the queued tasks finishes the screen.
        for (String u : new String[] {"u1", ""}) {
            SplashAdShowActivity s = Robolectric.buildActivity(SplashAdShowActivity.class,
                    new Intent().putExtra("unitId", u)).setup().get();
            assertEquals(u.isEmpty() ? "true 0" : "false 1",
                    s.isFinishing() + " " + s.<ViewGroup>findViewById(R.id.splash_container).getChildCount());
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            assertTrue(s.isFinishing());
        }
    }

    @Test
    public void shareAndSignIn() throws Exception {
        launch(10150);
        assertEquals("ok", msg("shareAsync", "{'text':'hi'}"));
        // shareAsync starts a chooser whose wrapped Intent carries the text.
        assertEquals("hi", ((Intent) shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));
        // With no WeChat package installed, the call returns -1 and shows a toast.
        assertEquals("-1 未能启动微信，请先安装微信客户端",
                call("wxloginAsync", "{}").getInt("code") + " " + ShadowToast.getTextOfLatestToast());
        shadowOf(act.getPackageManager()).addPackage("com.tencent.mm");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c1";
        // Queued so the WXEntryActivity response arrives after wxloginAsync has started waiting.
        // Its code "c1" becomes the reply.
        act.getMainExecutor().execute(() -> Robolectric.buildActivity(WXEntryActivity.class).create().get().onResp(resp));
        assertEquals("c1", msg("wxloginAsync", "{}"));
        assertEquals("snsapi_userinfo", shadowOf(act).getNextStartedActivity()
                .getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("ok com.tencent.mm", msg("wxshareAsync", "{'link':'http://g'}") + " "
                + shadowOf(act).getNextStartedActivity().getComponent().getPackageName());
        // Without test results set, both Facebook calls return code 1. After the results are set,
        // they return the token and post id, and both are reset at the end.
        assertEquals("1 1", call("fbloginAsync", "{}").getInt("code") + " " + call("fbshareAsync", "{}").getInt("code"));
        LoginManager.setResultForTest(new LoginResult(new AccessToken("t", "u")));
        ShareDialog.setResultForTest(new Sharer.Result("p1"));
        assertEquals("{\"accessToken\":\"t\",\"userId\":\"u\"}", msg("fbloginAsync", "{}"));
        assertEquals("{\"postId\":\"p1\"}", msg("fbshareAsync", "{}"));
        LoginManager.setResultForTest(null);
        ShareDialog.setResultForTest(null);
    }
}
