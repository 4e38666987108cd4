package com.lanterel.instantgame.ui.common;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import basic.common.config.StaticResourceUrl;
import basic.common.widget.activity.AbsBaseFragmentActivity;
import basic.common.widget.application.LXApplication;
import basic.common.widget.view.Topbar;

import com.lanterel.instantgame.R;
import com.lanterel.instantgame.helper.IntentHelper;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 帮助与反馈
 */

public class HelpFeedBackAct extends AbsBaseFragmentActivity {

    private static String TAG = HelpFeedBackAct.class.getSimpleName();

    private WebView mWebView;
    private Topbar topbar;

    @Override
    protected int getInflateLayout() {
        // Shares the withdraw-introductions layout, so that layout must contain views with the ids
        // topbar and web_view, which setUpView looks up.
        return R.layout.activity_withdraw_introductions;
    }

    @Override
    protected void setUpView(View rootView) {
        topbar = $(R.id.topbar);
        mWebView = $(R.id.web_view);
        // initView must run after both lookups because it uses topbar and mWebView straight away.
        initView();
    }

    private void initView() {
        topbar.setTitle("帮助反馈");
        topbar.setmListener(new Topbar.TopBarListener() {
            @Override
            public void onButton1Click(View view) {
                finish();
            }

            @Override
            public void onButton2Click(View view) {

            }

            @Override
            public void onButton3Click(View view) {

            }
        });
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript must be enabled both for the bridge registered below and for the getToken
        // call made in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存
        // The page calls these methods through this global name, e.g. helpFeedBack.toHelpWindow(),
        // so renaming it breaks the page's calls.
        mWebView.addJavascriptInterface(new HelpFeedBackCallback(), "helpFeedBack");
        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.loadUrl(StaticResourceUrl.HELP_FEEDBACK_URL);
    }

    class HelpFeedBackCallback {

        /**
         * 跳转到版权投诉页面
         */
        @JavascriptInterface
        public void toCopyrightWindow() {
            IntentHelper.gotoCopyrightIntroductionsAct(context);
        }

        /**
         * 跳转到帮助反馈页面
         */
        @JavascriptInterface
        public void toHelpWindow() {
            IntentHelper.gotoFeedBackAct(context);
        }

    }


    /**
     * Web视图
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading every requested URL in this same view and returning true keeps links inside
            // the WebView, and onPageFinished then runs again for each new page.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.e(TAG, "loadfinish" + url);
            // Pages from any other origin return early here, so a link that leaves the help site
            // never receives the token.
            if (!isHelpFeedBackOrigin(url)) {
                return;
            }
            // Below API 18 the script runs through a javascript: URL; newer versions use
            // evaluateJavascript, and the empty callback discards the result. The token is placed
            // inside single quotes in the script text.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWebView.loadUrl("javascript:getToken('" + LXApplication.getInstance().getToken() + "')");
            } else {
                mWebView.evaluateJavascript("javascript:getToken('" + LXApplication.getInstance().getToken() + "')", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        }

        private boolean isHelpFeedBackOrigin(String url) {
            if (url == null) {
                return false;
            }
            Uri page = Uri.parse(url);
            Uri base = Uri.parse(StaticResourceUrl.HELP_FEEDBACK_URL);
            return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
                    && page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
                    && page.getPort() == base.getPort();
        }
    }

}
