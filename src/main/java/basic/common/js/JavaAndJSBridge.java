/*
 * Exposes two entry points that page script can call and forwards each call to the game activity.
 * native_launchFunc takes a function name and a JSON string, parses the JSON, and chooses an
 * activity method by the name's prefix. It passes the full name on, together with any fields that
 * branch reads. native_launchFunc_v2 wraps its arguments in a CommandRequest and hands it to the
 * ApiDispatchHandler built in the constructor, which sends the reply to the page. Both entry
 * points move their work onto the UI thread with runOnUiThread, because WebView calls bridge
 * methods on a background thread.
 */
package basic.common.js;

import android.webkit.JavascriptInterface;

import basic.common.log.LoggerUtil;

import com.lanterel.instantgame.config.Config;
import com.lanterel.instantgame.ui.common.GameWebViewJsActivity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * js的接口声明
 */
public class JavaAndJSBridge {

	/**
	 * getClass gives the runtime class, so a subclass logs under its own name.
	 */
	private final String TAG = this.getClass().getName();
	private final WebView mWebView;
	private final GameWebViewJsActivity mContext;
	/**
	 * Set once in initialize, and every v2 request passes through it.
	 */
	private ApiMessageHandler messageHandler;

	public JavaAndJSBridge(WebView mWebView, GameWebViewJsActivity mContext) {
		this.mWebView = mWebView;
		this.mContext = mContext;
		this.initialize();
	}

	/**
	 * Both handler objects are scanned here. If the same API name were declared in both,
	 * IllegalArgumentException would be thrown and construction of the bridge would fail.
	 */
	private void initialize() {
		ApiDispatchHandler dispatchHandler = new ApiDispatchHandler();
		dispatchHandler.setGameActivity(this.mContext);
		dispatchHandler.addHandler(new FirebaseMessageHandler());
		dispatchHandler.addHandler(new FacebookMessageHandler());
		this.messageHandler = dispatchHandler;
	}

	// js获取java方法声明
	@JavascriptInterface
	public void native_launchFunc(String funcName, String jsonStr) {
		// The parsing and dispatch below run later on the UI thread, so the script caller returns
		// at once and gets no return value.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoggerUtil.d(TAG, "funcName=" + funcName + ";jsonStr=" + jsonStr);
				JSONObject jsonObject;
				try {
					// The JSON is parsed before any name check, so even branches that read no
					// field need jsonStr to be valid JSON. If it is not, the catch below runs and
					// no activity method is called.
					jsonObject = new JSONObject(jsonStr);

					// Names are tested with startsWith in this order and the first match wins. A
					// new name beginning with an earlier one, say getIDList, would land in the
					// getID branch. A name that matches no prefix is dropped without any reply.
					if (funcName.startsWith("initializeAsync")) {
						mContext.initializeAsync(funcName);
					} else if (funcName.startsWith("setLoadingProgress")) {
						// 设置加载进度
						int progress = (int) jsonObject.optDouble("progress");
						// The cast above turns a missing progress (optDouble gives NaN) into 0 and
						// truncates 57.9 to 57.
						mContext.setLoadingProgress(funcName, progress);
					} else if (funcName.startsWith("startGameAsync")) {
						// 游戏开始
						mContext.startGameAsync(funcName);
					} else if (funcName.startsWith("shareAsync")) {
						// 分享
						String text = jsonObject.optString("text");
						// optString never returns null here, so a missing text field is passed on
						// as an empty string.
						mContext.shareAsync(funcName, text);
					} else if (funcName.startsWith("getID")) {
						// 获取userid
						mContext.getID(funcName);
					} else if (funcName.startsWith("getName")) {
						// 获取username
						mContext.getName(funcName);
					} else if (funcName.startsWith("getPhoto")) {
						// 获取userphoto
						mContext.getPhoto(funcName);
					} else if (funcName.startsWith("getInfoAsync")) {
						// 获取用户信息
						mContext.getInfoAsync(funcName);
					} else if (funcName.startsWith("getInterstitialAdAsync")) {
						// 初始化插屏广告
						mContext.getInterstitialAdAsync(funcName);
					} else if (funcName.startsWith("getRewardedVideoAsync")) {
						// 初始化激励广告
						mContext.getRewardedVideoAsync(funcName);
					} else if (funcName.startsWith("showBannerAdAsync")) {
						// 用來初始化banner广告
						LoggerUtil.d(TAG, "banner广告初始化=" + funcName + ";jsonStr=" + jsonStr);
						// optInt gives 0 for missing fields and truncates fractions, so {"x":12.7}
						// yields x = 12 and an absent h yields 0. The id field supplies the ad
						// code.
						int x = jsonObject.optInt("x");
						int y = jsonObject.optInt("y");
						int w = jsonObject.optInt("w");
						int h = jsonObject.optInt("h");
						int gsWidth = jsonObject.optInt("gsWidth");
						String bannerCode = jsonObject.optString("id");
						// In this call and the native one below, the ad code comes before
						// funcName, unlike the other branches.
						mContext.showBannerAdAsync(bannerCode, funcName, x, y, w, h, gsWidth);
					} else if (funcName.startsWith("showNativeAdAsync")) {
						// 用來初始化Native广告
						LoggerUtil.d(TAG, "Native广告初始化=" + funcName + ";jsonStr=" + jsonStr);
						String nativeCode = jsonObject.optString("id");
						int x = jsonObject.optInt("x");
						int y = jsonObject.optInt("y");
						int w = jsonObject.optInt("w");
						int h = jsonObject.optInt("h");
						int gsWidth = jsonObject.optInt("gsWidth");
						mContext.showNativeAdAsync(nativeCode, funcName, x, y, w, h, gsWidth);
					} else if (funcName.startsWith("loadAsync")) {
						// 加载广告信息
						String id = jsonObject.optString("id");
						String type = jsonObject.optString("type");
						mContext.loadAsync(funcName, id, type);
					} else if (funcName.startsWith("showAsync")) {
						// 广告播放
						String id = jsonObject.optString("id");
						mContext.showAsync(funcName, id);
					} else if (funcName.startsWith("isReadyIronSourceAdAsync")) {
						// 获取是否有可用广告
						mContext.isReadyIronSourceAdAsync(funcName);
					} else if (funcName.startsWith("showIronSourceAd")) {
						// 展示ironsource广告
						String placementName = jsonObject.optString("placementName");
						mContext.showIronSourceAd(funcName, placementName);
					} else if (funcName.startsWith("hideBannerAsync")) {
						// 关闭banner广告
						LoggerUtil.d(TAG, "关闭banner广告=" + funcName + ";jsonStr=" + jsonStr);
						// Both hide branches ignore the fields in jsonStr and pass the same
						// configured code for banner and native ads.
						String bannerCode = Config.BANNERCODE260;
						mContext.hideBannerAsync(funcName, bannerCode);
					} else if (funcName.startsWith("hideNativeAdAsync")) {
						// 关闭Native广告
						LoggerUtil.d(TAG, "关闭banner广告=" + funcName + ";jsonStr=" + jsonStr);
						String bannerCode = Config.BANNERCODE260;
						mContext.hideNativeAdAsync(funcName, bannerCode);
					} else if (funcName.startsWith("linkTourl")) {
						// 跳转游戏链接
						LoggerUtil.d(TAG, "linkTourl=" + funcName + ";jsonStr=" + jsonStr);
						String url = jsonObject.optString("url");
						mContext.linkTourl(funcName, url);
					} else if (funcName.startsWith("getLeaderboardAsync")) {
						// 获取小游戏的排行榜实例
						LoggerUtil.d(TAG, "获取小游戏的排行榜实例=" + funcName + ";jsonStr=" + jsonStr);
						mContext.getLeaderboardAsync(funcName);

					} else if (funcName.startsWith("getEntryCountAsync")) {
						// 获取排行榜的总数量
						LoggerUtil.d(TAG, "获取排行榜的总数量=" + funcName + ";jsonStr=" + jsonStr);
						mContext.getEntryCountAsync(funcName);
					} else if (funcName.startsWith("setScoreAsync")) {
						// 设置当前玩家排行榜分数
						LoggerUtil.d(TAG, "设置当前玩家排行榜分数=" + funcName + ";jsonStr=" + jsonStr);
						// A score sent as 1234.8 becomes 1234, and a missing score becomes 0.
						int score = jsonObject.optInt("score");
						String extra = jsonObject.optString("extra");
						mContext.setScoreAsync(funcName, score, extra);
					} else if (funcName.startsWith("getPlayerEntryAsync")) {
						// 获取当前玩家的排名信息
						LoggerUtil.d(TAG, "获取当前玩家的排名信息=" + funcName + ";jsonStr=" + jsonStr);
						// A missing isDescend defaults to true here, but to false in
						// getEntriesAsync below, which uses the one-argument optBoolean.
						boolean isDescend = jsonObject.optBoolean("isDescend", true);
						mContext.getPlayerEntryAsync(funcName, isDescend);
					} else if (funcName.startsWith("getEntriesAsync")) {
						// 检索一组排行榜上榜分数，并按排行榜上的得分名次排序
						LoggerUtil.d(TAG, "检索一组排行榜上榜分数，并按排行榜上的得分名次排序=" + funcName + ";jsonStr=" + jsonStr);
						// count and offset default to 0 when absent.
						int count = jsonObject.optInt("count");
						int offset = jsonObject.optInt("offset");
						boolean isDescend = jsonObject.optBoolean("isDescend");
						mContext.getEntriesAsync(funcName, count, offset, isDescend);
					} else if (funcName.startsWith("setDataAsync")) {
						// 设置要保存到指定云存储的当前玩家 的数据
						LoggerUtil.d(TAG, "设置要保存到指定云存储的当前玩家 的数据=" + funcName + ";jsonStr=" + jsonStr);
						String key = jsonObject.optString("key");
						String value = jsonObject.optString("value");
						mContext.setDataAsync(funcName, key, value);
					} else if (funcName.startsWith("getDataAsync")) {
						// 从指定的云存储中检索当前玩家的数据
						LoggerUtil.d(TAG, "从指定的云存储中检索当前玩家的数据=" + funcName + ";jsonStr=" + jsonStr);
						String key = jsonObject.optString("key");
						mContext.getDataAsync(funcName, key);
					} else if (funcName.startsWith("paymentReady")) {
						// 支付初始化
						LoggerUtil.d(TAG, "支付初始化=" + funcName + ";jsonStr=" + jsonStr);
						mContext.paymentReady(funcName);
					} else if (funcName.startsWith("getCatalogAsync")) {
						// 获取商品列表
						LoggerUtil.d(TAG, "获取商品列表=" + funcName + ";jsonStr=" + jsonStr);
						mContext.getCatalogAsync(funcName);
					} else if (funcName.startsWith("purchaseAsync")) {
						// 购买商品
						LoggerUtil.d(TAG, "购买商品=" + funcName + ";jsonStr=" + jsonStr);
						// price is read as a string, so a JSON number such as 0.99 is passed as
						// the text "0.99".
						String productID = jsonObject.optString("productID");
						String price = jsonObject.optString("price");
						String developerPayload = jsonObject.optString("developerPayload");
						mContext.purchaseAsync(funcName, productID, price, developerPayload);
					} else if (funcName.startsWith("getPurchasesAsync")) {
						// 获得所有未消耗的商品列表
						LoggerUtil.d(TAG, "获得所有未消耗的商品列表=" + funcName + ";jsonStr=" + jsonStr);
						mContext.getPurchasesAsync(funcName);
					} else if (funcName.startsWith("consumePurchaseAsync")) {
						// 消耗购买的商品
						LoggerUtil.d(TAG, "消耗购买的商品=" + funcName + ";jsonStr=" + jsonStr);
						String purchaseToken = jsonObject.optString("purchaseToken");
						mContext.consumePurchaseAsync(funcName, purchaseToken);
					} else if (funcName.startsWith("getOpenId")) {
						// 获取openID
						mContext.getOpenId(funcName);
					} else if (funcName.startsWith("logout")) {
						// 退出登录
						mContext.logout(funcName);
					} else if (funcName.startsWith("wxloginAsync")) {
						// 获取微信登录信息
						mContext.wxloginAsync(funcName);
					} else if (funcName.startsWith("wxshareAsync")) {
						// 微信分享
						String title = jsonObject.optString("title");
						String desc = jsonObject.optString("desc");
						String thumb = jsonObject.optString("thumb");
						String link = jsonObject.optString("link");
						mContext.wxshareAsync(funcName, title, desc, thumb, link);
					} else if (funcName.startsWith("getStartInfo")) {
						// 获取启动信息
						mContext.getStartInfo(funcName);
					} else if (funcName.startsWith("getFValue")) {
						mContext.getFValue(funcName);
					} else if (funcName.startsWith("fbloginAsync")) {
						// 获取facebook登录信息
						mContext.fbloginAsync(funcName);
					} else if (funcName.startsWith("fbshareAsync")) {
						// facebook分享
						String title = jsonObject.optString("title");
						String desc = jsonObject.optString("desc");
						String thumb = jsonObject.optString("thumb");
						String link = jsonObject.optString("link");
						mContext.fbshareAsync(funcName, title, desc, thumb, link);
					} else if (funcName.startsWith("gotoAndroidScore")) {
						// 跳转安卓评分
						mContext.gotoAndroidScore(funcName);
					}
				} catch (JSONException e) {
					// Only JSON parse errors are caught; they are printed and the call goes no
					// further. A runtime exception from an activity method is not caught and
					// propagates on the UI thread.
					e.printStackTrace();
				}
			}
		});
	}

	@JavascriptInterface
	public void native_launchFunc_v2(final String requestId, String apiName, String rawParams) throws Exception {
		// This log line runs on the calling bridge thread, before the hop to the UI thread.
		LoggerUtil.d(TAG, String.format("requestId:[%s], apiName:[%s], rawParams:[%s]", requestId, apiName, rawParams));

		// The request is filled in before the hop and declared final so the Runnable can capture
		// it. The dispatcher later uses its API name to find a handler and its request id to
		// address the reply.
		final CommandRequest request = new CommandRequest();
		request.setRequestId(requestId);
		request.setApiName(apiName);
		request.setRawParameters(rawParams);

		// Unlike native_launchFunc, every outcome here, including an unknown name, is answered
		// through sendResponseToJs under the given requestId, unless a handler throws.
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				doNativeLaunchRequest(request);
			}
		});
	}


	private void doNativeLaunchRequest(CommandRequest request) {
		// Exceptions from the dispatcher or a handler are not caught here.
		this.messageHandler.handleMessage(request);
	}
}
